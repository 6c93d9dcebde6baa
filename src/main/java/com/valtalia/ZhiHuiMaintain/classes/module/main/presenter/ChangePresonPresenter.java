/*
 * Reassigns a maintenance form's worker or checker. changWorker and changChecker each post a
 * prebuilt JSON body under the "body" parameter, as ids 300042 and 300043. On success, onCall
 * shows a confirmation, asks the view to send its refresh broadcast, and closes the view. onBefore
 * and onAfter wrap every request in a loading indicator.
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
import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IChangePresonView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IChangePresonPresenter;

import okhttp3.MediaType;

public class ChangePresonPresenter extends BasePresenterCompl implements IChangePresonPresenter {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Worker change, id 300042; unlike id 300043 below, it is declared without the MJFilter
     * filter.
     */
    @Id(300042)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    private String change_worker = "/cyberway-property-maintain/api/maintainForm/changeWorker";

    @Id(300043)
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    private String change_checker = "/cyberway-property-maintain/api/maintainForm/changeChecker";

    private IChangePresonView iChangePresonView;
    Gson gson = new Gson();

    public ChangePresonPresenter(IChangePresonView iChangePresonView) {
        this.iChangePresonView = iChangePresonView;
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
        // The error text comes from the bean and is shown through the view's generic message
        // method.
        iChangePresonView.showErroeMsg(bean.getErrorMessage());
    }

    @Override
    public void changWorker(String body) {
        Parameter parameter = getParameter(300042, this);
        parameter.addBodyParameter("body", body);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void changChecker(String body) {
        Parameter parameter = getParameter(300043, this);
        parameter.addBodyParameter("body", body);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        // A worker change counts as success only when the response body has text, so an empty body
        // shows nothing and leaves the screen open. A checker change succeeds on any response, and
        // both success paths show the same message meaning "changed successfully".
        if (bean.getId() == 300042) {

            if (!StringUtil.isEmpty(bean.getBean().toString())) {
                iChangePresonView.showErroeMsg("更换成功");
                iChangePresonView.sendRefreshBroadCastReceiver();
                iChangePresonView.back();
            }
        } else if (bean.getId() == 300043) {
            iChangePresonView.showErroeMsg("更换成功");
            iChangePresonView.sendRefreshBroadCastReceiver();
            iChangePresonView.back();
        }


    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // The indicator is shown with true for both request ids, and onAfter clears it whatever
        // the outcome.
        iChangePresonView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iChangePresonView.onRequestEnd();
    }
}
