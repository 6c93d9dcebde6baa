/*
 * Declares a single putUserInfo call that writes one key and value pair.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

/**
 * 个性签名presenter
 */

public interface IPersonalSignaturePresenter {
    void putUserInfo(String key,String value);

}
