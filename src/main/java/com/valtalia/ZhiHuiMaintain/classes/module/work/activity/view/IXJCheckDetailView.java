/*
 * Callbacks a check-detail screen implements. It hears of request start and end and errors,
 * receives an XJCheckDetailBean to fill, and is told to go back and to set up its status and
 * buttons.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XJCheckDetailBean;

public interface IXJCheckDetailView {


    void onRequestStart(boolean loadMode);

    void onRequestEnd();

    void showErrorMsg(String errorMsg);

    void fillData(XJCheckDetailBean data);

    void back();

    void initStatus(String status);

    void initButton(boolean isXJ);
}
