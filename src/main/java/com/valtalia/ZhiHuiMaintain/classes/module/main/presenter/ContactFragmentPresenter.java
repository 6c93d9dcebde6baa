/*
 * Holds the contact fragment's view reference and fills the presenter base type. It sends no
 * requests, and both its error and empty-view callbacks are empty, so any failure reported to it
 * produces no visible change.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.module.main.fragement.iView.IContactFragmentView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IContactFragmentPresenter;

public class ContactFragmentPresenter extends BasePresenterCompl implements IContactFragmentPresenter {
    IContactFragmentView iContactFragmentView;

    public ContactFragmentPresenter(IContactFragmentView iContactFragmentView){
        this.iContactFragmentView = iContactFragmentView;
    }
    @Override
    public void showErrorMsg(int requestId, ErrorBean bean) {

    }

    @Override
    public void showEmptyView(int requestId) {

    }
}
