/*
 * Declares an XRefreshView setup, a status setter and a list fetch that takes no parameters.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IComplaintRecodePresenter {
    void initXrfreshView(XRefreshView refreshView);
    void initStatus(String status);
    void getRecodeList();
}
