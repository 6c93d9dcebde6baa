/*
 * Declares callbacks for a maintenance item audit screen, which receives request progress, error
 * text and an ArrayList of MaintainItemAuditItem through isEmptyView.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.MaintainItemAuditItem;

import java.util.ArrayList;

public interface IMaintainItemAuditView {
    void showErrorMsg(String message);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();
    void isEmptyView(ArrayList<MaintainItemAuditItem> maintianitemList);
}
