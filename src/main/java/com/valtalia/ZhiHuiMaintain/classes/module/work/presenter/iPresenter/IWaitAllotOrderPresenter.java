/*
 * Presenter contract that binds a refresh view, then fetches two kinds of order lists, each call
 * taking a skip count.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IWaitAllotOrderPresenter {

    void initXrfreshView(XRefreshView mXRefreshView);

    void getWaitAllotOrder(int skipCount);

    void getWaitCkeckOrder(int skipCount);
}
