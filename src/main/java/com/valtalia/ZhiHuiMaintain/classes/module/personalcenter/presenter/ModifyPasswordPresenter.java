/*
 * Presenter for the change-password screen. modifyPasswordOtp posts a body built by the caller to
 * the password-update path under id 2000004, and a successful reply shows a success message and
 * closes ModifyPassowdActivity through ActivityTask. Error messages go to the same showMessage
 * call on the view, and onBefore and onAfter bracket each request with the view's loading hooks.
 * onClearCache blanks stored session values and is not called from within this class.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.ModifyPassowdActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView.IModifyPasswordView;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter.IModifypasswordPresenter;

public class ModifyPasswordPresenter extends BasePresenterCompl implements IModifypasswordPresenter{

    /**
     * POST path tied to id 2000004, the same id that modifyPasswordOtp passes to getParameter and
     * that onCall checks.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000004)
    @Method(AppBaseConfig.Method.POST)
    private String mModifypasswordSubmitUrl = "/cyberway-msf-user/api/user/password/update";

    private IModifyPasswordView iModifyPasswordView;

    public ModifyPasswordPresenter(IModifyPasswordView iModifyPasswordView){
        this.iModifyPasswordView = iModifyPasswordView;
    }

    @Override
    public void modifyPasswordOtp(String body) {
        // The body is passed through as given; its content is built by the caller.
        Parameter parameter = getParameter(2000004, this);
        parameter.addBodyParameter("body",body);
        AddRequestHeader.addHeaderParamer(parameter);

        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        iModifyPasswordView.onRequestStart();
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        iModifyPasswordView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // The reply body is not read; reaching onCall with this id counts as success.
        if (responseBean.getId() == 2000004) {
            iModifyPasswordView.showMessage("修改密码成功");
            ActivityTask.getInstance().finishActivity(ModifyPassowdActivity.class);
        }
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);
    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {
        // Failure text is shown through the same showMessage call as the success text.
        iModifyPasswordView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int requestId) {

    }

    @Override
    public void loginTimeOut(int requestId) {

    }

    /**
     * 清除缓存
     */
    public void onClearCache() {
        // Writes empty strings over the token, user-info and validation keys instead of removing
        // them, so later reads get empty values.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_token_key", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_userinfo", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_userIsValidate", "");
    }
}
