/*
 * Presenter contract that loads details or a received form by check id and sets a boolean status.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

public interface IXJCheckItemListPresenter {
    void getXjDetail(String checkId);

    void initStatus(boolean flag);

    void getReceivedForm(String checkId);
}
