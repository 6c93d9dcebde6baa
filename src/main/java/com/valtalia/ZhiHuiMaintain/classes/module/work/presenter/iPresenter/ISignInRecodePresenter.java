/*
 * Presenter contract that binds a refresh view and loads records between a start and end time, one
 * page per call.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ISignInRecodePresenter {
    void initXrfreshView(XRefreshView mXRefreshView);

    void getRecodeList(String startTime,String endTime,int currentPage);
}
