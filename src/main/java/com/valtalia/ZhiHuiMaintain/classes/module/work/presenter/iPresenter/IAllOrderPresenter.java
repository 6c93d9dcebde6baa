/*
 * Declares three void operations: a list request taking a purchaseStatus string and an int page,
 * an XRefreshView setup, and a call with no arguments.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IAllOrderPresenter {
    void getManageOrderList(String purchaseStatus, int page);
    void initXrfreshView(XRefreshView xrfreshview);
    void getManageOrderListnum();

}
