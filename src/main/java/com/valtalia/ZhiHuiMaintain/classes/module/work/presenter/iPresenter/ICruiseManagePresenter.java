/*
 * Declares two void operations, getlist and getSubmitInfo, neither of which takes arguments.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

public interface ICruiseManagePresenter {
    void getlist();

    void getSubmitInfo();
}
