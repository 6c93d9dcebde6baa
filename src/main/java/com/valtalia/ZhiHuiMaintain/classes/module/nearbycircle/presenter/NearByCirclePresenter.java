/*
 * Presenter for the nearby-circle fragment that keeps the view given to its constructor. It
 * overrides the three base-presenter callbacks for login timeout, error messages and empty views,
 * each with an empty body, so none of those events changes the screen through this class.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.presenter;

import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.iview.INearbyCircle;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.presenter.ipresenter.INearByCirclePresenter;

public class NearByCirclePresenter extends BasePresenterCompl implements INearByCirclePresenter{
    private INearbyCircle iNearbyCircle;

    public NearByCirclePresenter(INearbyCircle iNearbyCircle) {
        this.iNearbyCircle = iNearbyCircle;
    }
    @Override
    public void loginTimeOut(int reqCode) {

    }

    @Override
    public void showErrorMsg(int reqCode, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int reqCode) {

    }
}
