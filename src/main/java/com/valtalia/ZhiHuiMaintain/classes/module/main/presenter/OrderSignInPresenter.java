/*
 * Sets up a pull-to-refresh view for the order sign-in screen: it turns on pull-down refresh and
 * pull-up load-more, turns off automatic loading and attaches a listener. All four listener
 * callbacks are empty, so the gestures load nothing, and the class sends no requests.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IOrderSignInView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IOrderSignInPresenter;

public class OrderSignInPresenter  extends BasePresenterCompl implements IOrderSignInPresenter{

    IOrderSignInView iOrderSignInView;
    /**
     * Set only by initXrfreshView and stays null until that call.
     */
    XRefreshView xRefreshView;
    public OrderSignInPresenter(IOrderSignInView iOrderSignInView){
        this.iOrderSignInView=iOrderSignInView;
    }

    @Override
    public void showEmptyView(int i) {
    }

    @Override
    public void showErrorMsg(int i, ErrorBean errorBean) {

    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView=xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists whenever
     * initXrfreshView attaches it.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    };

}
