/*
 * Holds the work-order view passed to its constructor and gives empty bodies for removeAllViews,
 * showEmptyView and showErrorMsg; it sends no requests.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IMyWorkOrderView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IMyWordOrderPresenter;

public class MyWorkOrderPresenter extends BasePresenterCompl implements IMyWordOrderPresenter {
    /**
     * Set once by the constructor; no method shown here reads it.
     */
    IMyWorkOrderView iMyWordOrderView;

    public MyWorkOrderPresenter(IMyWorkOrderView iMyWordOrderView) {
        this.iMyWordOrderView = iMyWordOrderView;
    }
    public void removeAllViews(){

    }
    @Override
    public void showEmptyView(int requestId) {

    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean error) {

    }

}
