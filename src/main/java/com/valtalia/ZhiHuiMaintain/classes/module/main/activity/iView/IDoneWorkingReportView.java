/*
 * Callbacks for a completed work report: success and plain messages, going back, a refresh
 * broadcast and request signals. Two separate image lists arrive, one for general images and one
 * for bill images.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AttachInfosBean;

import java.util.List;

public interface IDoneWorkingReportView {

    void showSuccess(String s);

    void showMessage(String temp);

    void goBack();

    void onRequestEnd();

    void sendRefreshBroadCastReceiver();

    void onRequestStart(boolean b);

    void setImage(List<AttachInfosBean> datas);

    void setBillImage(List<AttachInfosBean> datas);
}
