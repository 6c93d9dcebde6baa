/*
 * Declares three void operations: an init taking a key string and an int type, an XRefreshView
 * setup, and a list request whose createStartTime and createEndTime are passed as strings.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ICruiseProblemPresenter {
    void init(String keyString, int type);

    void initXrfreshView(XRefreshView xRefreshView);

    void getCruiseProblemList(int taskSort, String searchKey, String createStartTime, String createEndTime);
}
