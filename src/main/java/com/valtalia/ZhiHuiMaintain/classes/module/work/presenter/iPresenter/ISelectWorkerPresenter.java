/*
 * Declares a single void operation taking a keyword string and a type string.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

public interface ISelectWorkerPresenter {
    void getAddPersonList(String keyword, String type);
}
