/*
 * Declares a fetch and an examine action on one visitor application id.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

public interface IVisitorApplyPresenter {
    void getInfo(String visitorAppyId);
    void examine(String visitorAppyId);

}
