/*
 * Declares callbacks through which an audit screen receives error text, request progress and a
 * list of AdvisorBean options, and a back action that takes no arguments.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.AdvisorBean;

import java.util.List;

public interface IClubAuditView {
    void showErrorMsg(String message);
    void initOptionData(List<AdvisorBean> data);
    void back();
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
}
