/*
 * Declares an XRefreshView setup bound to a user id and four order-keyed operations; workSignIn
 * also passes its time as a String.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IExecuteWorkPresenter {
    void initXrfreshView(XRefreshView refreshView, String userId);
    void orderDetail(String orderId);
    void workSignIn(String orderId,String time);
    void submitSpot(String orderId);
    void submitWork(String orderId);
}
