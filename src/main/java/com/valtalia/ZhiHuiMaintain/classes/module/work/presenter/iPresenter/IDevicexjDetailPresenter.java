/*
 * Declares a single void operation taking one string.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

public interface IDevicexjDetailPresenter {
    void getXjDetail(String param);
}
