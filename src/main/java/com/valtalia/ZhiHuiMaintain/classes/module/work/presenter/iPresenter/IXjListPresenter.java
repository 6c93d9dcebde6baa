/*
 * Presenter contract that sets a state string, binds a refresh view, and loads the list with no
 * arguments.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IXjListPresenter {
    void getXjList();

    void initOrderState(String state);

    void initXrfreshView(XRefreshView mXRefreshView);
}
