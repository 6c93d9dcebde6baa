/*
 * Declares an item fetch keyed by an order id, an XRefreshView setup and a parameterless submit,
 * all returning nothing.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ICheckOrderItemPresenter {
    void getRepairItemList(String orderId);
    void initXrfreshView(XRefreshView refreshView);

    void submit();
}
