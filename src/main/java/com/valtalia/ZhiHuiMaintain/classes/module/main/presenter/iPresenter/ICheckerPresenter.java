/*
 * Declares an XRefreshView setup and a department fetch keyed by a community id.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ICheckerPresenter {
    void initXrfreshView(XRefreshView refreshView);

    void getDepartmentList(String communityId);
}
