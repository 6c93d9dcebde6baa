/*
 * Connects the material-order view to the shared request callbacks. Error messages go to the
 * view's showErroeMsg, and onBefore and onAfter mark the start and end of a request for the view.
 * onAfter also stops the refresh widget set up in initXrfreshView.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IMaterialOrderView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IMaterialOrderPresenter;

public class MaterialOrderPresenter extends BasePresenterCompl implements IMaterialOrderPresenter {

    IMaterialOrderView iMaterialOrderView;

    public MaterialOrderPresenter(IMaterialOrderView iMaterialOrderView) {
        this.iMaterialOrderView = iMaterialOrderView;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {
        // Only the error's message text reaches the view, and the request id is not used.
        iMaterialOrderView.showErroeMsg(error.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }

    /**
     * Stores the widget for onAfter, so this must run before any request completes. Pull-down and
     * pull-up are both enabled, and automatic load-more is turned off.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Assigned only in initXrfreshView, and onAfter dereferences it.
     */
    private XRefreshView xRefreshView;
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore(boolean isSilence) {

        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    @Override
    public void getMaterialList(int pageNum) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iMaterialOrderView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both animations are stopped after every request, whichever gesture started it.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMaterialOrderView.onRequestEnd();
    }
}
