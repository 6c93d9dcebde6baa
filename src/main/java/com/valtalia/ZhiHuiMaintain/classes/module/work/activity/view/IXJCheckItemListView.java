/*
 * Callbacks a screen implements for request start and end and for errors. It receives an
 * XJCheckItemListBean to display and a flag passed to initStatus saying whether submitting is
 * allowed.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XJCheckItemListBean;

public interface IXJCheckItemListView {

    void onRequestStart(boolean loadMode);

    void onRequestEnd();

    void fillData(XJCheckItemListBean data);

    void showErrorMsg(String errorMsg);

    void initStatus(boolean canSubmit);
}
