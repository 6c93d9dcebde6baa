/*
 * Ties an IStandardDetailView to the base presenter's request lifecycle without building or
 * sending any request itself. onBefore and onAfter first run the base hooks and then tell the view
 * to start and end its loading state. onCall and onFalue only defer to the base class, and the
 * empty-view and error callbacks do nothing.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IStandardDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IStandardDetailPresenter;

public class StandardDetailPresenter extends BasePresenterCompl implements IStandardDetailPresenter {
    IStandardDetailView iStandardDetailView;

    public StandardDetailPresenter(IStandardDetailView iStandardDetailView) {
        this.iStandardDetailView = iStandardDetailView;
    }

    @Override
    public void showEmptyView(int requestCode) {

    }

    @Override
    public void showErrorMsg(int requestCode, ErrorBean errorBean) {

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
        // The view is notified only after super.onBefore returns, and onRequestEnd in onAfter is
        // its counterpart.
        iStandardDetailView.onRequestStart(true);
    }

    @Override
    public void onAfter(int requestCode) {
        super.onAfter(requestCode);
        iStandardDetailView.onRequestEnd();
    }
}
