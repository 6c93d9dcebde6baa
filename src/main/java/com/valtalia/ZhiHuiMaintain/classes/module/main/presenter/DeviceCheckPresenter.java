/*
 * Attaches a pull-to-refresh control and turns on pull-down refresh and pull-up load-more, with
 * automatic load-more switched off. initXrfreshView stores the control and installs
 * xRefreshViewListener, but every listener callback has an empty body and the class sends no
 * requests, so the gestures start no loading from here.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IDeviceCheckView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IDeviceCheckPresenter;

public class DeviceCheckPresenter extends BasePresenterCompl implements IDeviceCheckPresenter {

    IDeviceCheckView iDeviceCheckView;

    XRefreshView xRefreshView;

    public DeviceCheckPresenter(IDeviceCheckView iDeviceCheckView) {
        this.iDeviceCheckView = iDeviceCheckView;
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore(boolean b) {

        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };

    @Override
    public void initXrfreshView(XRefreshView xrfreshView) {
        this.xRefreshView = xrfreshView;
        //允许上拉加载更多
        xRefreshView.setPullLoadEnable(true);
        //允许下拉刷新
        xRefreshView.setPullRefreshEnable(true);
        //禁止自动加载更多
        xRefreshView.setAutoLoadMore(false);
        // The listener field is set when the presenter is constructed, so it is never null by the
        // time it is installed here.
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Empty: empty-result and error callbacks leave the view unchanged.
     */
    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {

    }
}
