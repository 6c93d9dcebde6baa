/*
 * Drives the forgot-password flow for an IForgetPasswordView: obtainVer requests an SMS code, and
 * validatePhoneNo submits the phone number and code. Each builds a Parameter from getParameter
 * with a numeric id and sends it through the OKHttpImple singleton. The ids, 2000002 for the code
 * request and 2000003 for validation, match the @Id on the annotated path fields and route each
 * lifecycle callback to the right branch. A successful validation opens SetPasswordActivity with
 * an empty Bundle. The view's timer is cancelled when validation starts or when the code request
 * fails.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter;

import android.os.Bundle;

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
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.SetPasswordActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView.IForgetPasswordView;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter.IForgetPasswordPresenter;

/**
 * 功能：忘记登录密码 PRESENTER
 */

public class ForgetPasswordPresenter extends BasePresenterCompl implements IForgetPasswordPresenter {
    private IForgetPasswordView iForgetPassword;
    /**
     * Path for sending the verification SMS; the body fields obtainVer adds mark it as a
     * forget_password request with tenant code 01 and user type 5.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000002)
    @Method(value = AppBaseConfig.Method.GET)
    private String toOto = "/cyberway-msf-user/api/phone/sendSms";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000003)
    @Method(value = AppBaseConfig.Method.POST)
    private String validatePhoenNoUrl="/cyberway-msf-user/api/phone/forgetPassword";
    public ForgetPasswordPresenter(IForgetPasswordView iForgetPassword) {
        this.iForgetPassword = iForgetPassword;
    }

    @Override
    public void obtainVer(String PhoneNo) {
        Parameter parameter = getParameter(2000002, this);
        parameter.addBodyParameter("phoneNumber",PhoneNo);
        parameter.addBodyParameter("businessType","forget_password");
        parameter.addBodyParameter("tenantCode","01");
        parameter.addBodyParameter("userType","5");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void validatePhoneNo(String phoneNo, String code) {
        Parameter parameter = getParameter(2000003, this);
        parameter.addBodyParameter("phone",phoneNo);
        parameter.addBodyParameter("authCode",code);
        // Business type here is the string 2, unlike the forget_password value sent with the code
        // request.
        parameter.addBodyParameter("businessType","2");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> value) {
        // A successful code request (2000002) needs no action; only a successful validation
        // (2000003) navigates.
        if (value.getId() != 2000002) {
            if (value.getId() == 2000003) {
                Bundle bundle=new Bundle();
                iForgetPassword.getToActivity(SetPasswordActivity.class,bundle);
            }
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        if (id == 2000003) {
            iForgetPassword.onValidateEnd();
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        if (id == 2000003) {
            iForgetPassword.onValidateStart();
            iForgetPassword.cancelTimer();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean value) {
        super.onFalue(id, value);
        // Only a failed code request stops the timer here; for validation, onBefore has already
        // cancelled it.
        if (id == 2000002) {
            iForgetPassword.cancelTimer();
        }
    }

    @Override
    public void loginTimeOut(int id) {

    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean value) {
        // Reads the message without a null check, so value must be non-null.
        iForgetPassword.shouMessage(value.getErrorMessage());
    }

    @Override
    public void showEmptyView(int requestId) {
    }
}
