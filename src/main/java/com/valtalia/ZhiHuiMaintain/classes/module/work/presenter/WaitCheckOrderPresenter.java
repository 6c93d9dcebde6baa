/*
 * Connects an IWaitCheckOrderView to the base presenter's request lifecycle: onBefore and onAfter
 * toggle the view's loading state after running the base hooks, and showErrorMsg passes an error's
 * message text to the view. No method here builds or sends a request. onCall and onFalue only
 * defer to the base class.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IWaitCheckOrderView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IWaitCheckOrderPresenter;

public class WaitCheckOrderPresenter extends BasePresenterCompl implements IWaitCheckOrderPresenter {
    IWaitCheckOrderView iWaitCheckOrderView;

    public WaitCheckOrderPresenter(IWaitCheckOrderView iWaitCheckOrderView) {
        this.iWaitCheckOrderView = iWaitCheckOrderView;
    }

    @Override
    public void showErrorMsg(int requestCode, ErrorBean errorBean) {
        // Only the message text reaches the view, not the request code or the rest of the
        // ErrorBean.
        iWaitCheckOrderView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void agress(String orderId) {

    }

    @Override
    public void disagress(String orderId) {

    }

    @Override
    public void getWaitCheckOrder(String orderId) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
    }

    @Override
    public void onFalue(int requestCode, ErrorBean errorBean) {
        super.onFalue(requestCode, errorBean);
    }

    @Override
    public void onBefore(int requestCode) {
        super.onBefore(requestCode);
        iWaitCheckOrderView.onRequestStart(true);

    }

    @Override
    public void onAfter(int requestCode) {
        super.onAfter(requestCode);
        iWaitCheckOrderView.onRequestEnd();
    }

    @Override
    public void showEmptyView(int requestCode) {

    }
}
