/*
 * Declares getQrcode, taking a community id and an isNoChecked flag as strings.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

public interface IqrcodePresenter {
    void getQrcode(String communityId, String isNoChecked);
}
