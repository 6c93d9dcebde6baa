/*
 * Presenter type for the nearby-circle screen, declaring no methods.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.presenter.ipresenter;

public interface INearByCirclePresenter {
}
