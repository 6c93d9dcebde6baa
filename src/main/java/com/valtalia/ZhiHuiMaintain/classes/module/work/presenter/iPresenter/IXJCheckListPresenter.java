/*
 * Presenter contract that binds a refresh view, fetches per-status numbers, and loads one page of
 * the list per status and page call.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IXJCheckListPresenter {
    void GET_status_Number();

    void initXrfreshView(XRefreshView mXRefreshView);

    void getXJCheckList(String status,int page);
}
