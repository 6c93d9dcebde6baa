/*
 * Declares three void operations; init takes status as a String and whoSubmit as an int, and
 * getCruiseTaskList also takes status as a String.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ICruiseAuditPresenter {
    void getCruiseTaskList(String status, String taskName);
    void init(String status, int whoSubmit);
    void initXrfreshView(XRefreshView xRefreshView);

}
