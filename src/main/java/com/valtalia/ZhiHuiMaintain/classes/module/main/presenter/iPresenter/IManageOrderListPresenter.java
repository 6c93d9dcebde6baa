/*
 * Declares an XRefreshView setup and two list fetches that take no parameters.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IManageOrderListPresenter {
    void initXrfreshView(XRefreshView refreshView);

    void getManageOrderList();

    void getInspectionAppFormList();
}
