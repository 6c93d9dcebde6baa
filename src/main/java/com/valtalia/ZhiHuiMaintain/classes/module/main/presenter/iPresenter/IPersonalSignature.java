package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

/**
 * 个性签名页面presenter
 */

public interface IPersonalSignature {
}
