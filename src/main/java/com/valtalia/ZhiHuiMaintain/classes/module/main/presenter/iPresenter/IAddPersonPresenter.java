/*
 * Declares three void operations that take only Strings, so any fetched list or commit result has
 * to reach the caller some other way.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

public interface IAddPersonPresenter {

    void getAddPersonList(String address,String name);

    void getAddWorker(String departmentId,String address,String name);

    void commitWorker(String detail, String orderItemIds, String number, String totalPrice,String workerId);
}
