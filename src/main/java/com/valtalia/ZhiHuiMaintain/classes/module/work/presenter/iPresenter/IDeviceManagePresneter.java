/*
 * Declares two void operations with no arguments, with the same names as those in
 * ICruiseManagePresenter.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

public interface IDeviceManagePresneter {
    void getlist();

    void getSubmitInfo();
}
