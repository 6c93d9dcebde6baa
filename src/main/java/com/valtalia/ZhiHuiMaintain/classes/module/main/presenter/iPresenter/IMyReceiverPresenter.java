/*
 * Declares one void operation taking a single String id.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

public interface IMyReceiverPresenter {
    void loadLeaseDetail(String id);
}
