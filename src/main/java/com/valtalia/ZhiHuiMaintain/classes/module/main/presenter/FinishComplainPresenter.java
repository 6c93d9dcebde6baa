/*
 * Presenter for closing a complaint or adding a follow-up to it. getFinish posts an id and an
 * opinion to the complete endpoint as request 1005. get_complaint_follow posts the same two fields
 * to the follow endpoint as request 1006. Both share one success path, which shows a success
 * message and leaves the screen, and one failure path, which shows the error text. onBefore and
 * onAfter bracket every request with start and end notices to the view.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IFinishComplainView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IFinishComplainPresenter;

public class FinishComplainPresenter extends BasePresenterCompl implements IFinishComplainPresenter {
    private IFinishComplainView iFinishComplainView;


    /**
     * Request 1005, used by getFinish; onCall handles its reply in the same branch as 1006.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String get_complaint = "/cyberway-property-customer/api/complaint/complete";

    /**
     * Request 1006, used by get_complaint_follow; it takes the same id and opinion fields as 1005.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    private String get_complaint_follow = "/cyberway-property-customer/api/complaint/follow";

    public FinishComplainPresenter(IFinishComplainView iFinishComplainView) {
        this.iFinishComplainView = iFinishComplainView;
    }

    @Override
    public void getFinish(String id, String opinion) {
        Parameter parameter = getParameter(1005, this);
        parameter.addBodyParameter("id",id );
        parameter.addBodyParameter("opinion", opinion);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void get_complaint_follow(String id, String opinion) {
        Parameter parameter = getParameter(1006, this);
        parameter.addBodyParameter("id",id );
        parameter.addBodyParameter("opinion", opinion);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // Both ids get the same message and navigation, so the view cannot tell from this callback
        // whether the complaint was completed or followed up.
        if (responseBean.getId() == 1005 || responseBean.getId() == 1006) {
            iFinishComplainView.showErroeMsg("提交成功");
            iFinishComplainView.back();

        }
    }
    @Override
    public void onFalue(int id, ErrorBean errorbean) {
        super.onFalue(id, errorbean);
        // With a null error bean no message is shown, but onAfter still ends the request in the
        // view.
        if (errorbean != null) {
            iFinishComplainView.showErroeMsg(errorbean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int id) {
        // The view is told a request is starting only after the base class has done its own setup.
        super.onBefore(id);
        iFinishComplainView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iFinishComplainView.onRequestEnd();
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorbean) {

    }
}
