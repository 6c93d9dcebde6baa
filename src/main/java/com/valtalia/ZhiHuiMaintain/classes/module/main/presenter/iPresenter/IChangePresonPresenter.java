/*
 * Declares two void operations, each taking a single String id.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

public interface IChangePresonPresenter {
    void changWorker(String workid);

    void changChecker(String checkerId);
}
