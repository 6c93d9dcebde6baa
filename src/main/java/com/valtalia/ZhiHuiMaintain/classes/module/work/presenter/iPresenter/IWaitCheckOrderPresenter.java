/*
 * Presenter contract that fetches orders filtered by a search term, plus two calls that each act
 * on one order id.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

public interface IWaitCheckOrderPresenter {
    void getWaitCheckOrder(String searchTerm);

    void agress(String workerOrderId);

    void disagress(String workerOrderId);
}
