/*
 * Callbacks a task-detail screen implements for request start, request end and errors, and to
 * receive an XjFormItem to fill.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XjFormItem;

public interface IXJCheckTaskDetailView {


    void onRequestStart(boolean loadMode);

    void onRequestEnd();

    void showErrorMsg(String msg);

    void fillData(XjFormItem data);
}
