/*
 * Declares callbacks for a record list screen: request progress, error text, a separate showDialog
 * text channel, and CoachAuditBean.CoachRecordList entries passed to showEmptyView.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CoachAuditBean;

import java.util.ArrayList;

public interface IOppointRecodeView {
    void showErroeMsg(String msg);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void showDialog(String msg);

    void showEmptyView(ArrayList<CoachAuditBean.CoachRecordList> list);


}
