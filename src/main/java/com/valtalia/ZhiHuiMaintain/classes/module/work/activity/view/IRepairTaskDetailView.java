/*
 * Declares callbacks for a repair task detail screen filled from a RepairTaskDetailBean, plus two
 * independent boolean switches, initButton and initStatus.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.RepairTaskDetailBean;

public interface IRepairTaskDetailView {
    void showErrorMsg(String message);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void initData(RepairTaskDetailBean detailBean);

    void initButton(boolean flag);

    void initStatus(boolean flag);

}
