/*
 * Declares three void operations: an init taking a Context and a LinearLayout, a detail request by
 * one string id, and a submit taking three strings.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

public interface IRunTaskDetailPresenter {
    void init(Context mContext,LinearLayout linearLayout);
    void getRunTaskDetail(String urgentInspectionTaskId);
    void submit(String urgentInspectionTaskRecordId, String billid, String remarks);
}
