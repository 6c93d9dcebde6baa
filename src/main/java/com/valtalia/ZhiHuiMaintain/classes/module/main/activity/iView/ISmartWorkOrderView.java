package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WorkReportNumBean;

/**
 * View contract for the smart work order menu: upload progress, messages, badge counts and the
 * location permission check before clocking in.
 */
public interface ISmartWorkOrderView {

    void onRequestStart();

    void onRequestEnd();

    void showErrorMsg(String msg);

    /**
     * Shows the counts of the work order entries on their badges.
     */
    void setNum(WorkReportNumBean workReportNumBean);

    /**
     * Answers whether the location permission is already granted. getPersimmions asks for it.
     */
    boolean hasPersimmions();

    void getPersimmions();
}
