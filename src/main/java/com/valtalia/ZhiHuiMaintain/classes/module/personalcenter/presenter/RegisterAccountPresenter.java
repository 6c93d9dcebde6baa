/*
 * Drives the phone-number step of registration. It requests an SMS code (1000005) and then checks
 * the code the user entered (1000007). Both GET requests send the phone number with businessType
 * "register" and tenantCode "01". The send-code response is kept in sms_code for obVer, and a
 * successful check opens RegisterSetPasswordActivity. The before, after and failure callbacks
 * switch the view's progress display, button and countdown timer according to the request id.
 * onCall handles responses itself without passing them to the base class.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter;

import android.os.Bundle;
import android.widget.EditText;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.RegisterSetPasswordActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView.IRegisterAccountView;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter.IRegisterAccountPresenter;

import java.util.Map;

public class RegisterAccountPresenter extends BasePresenterCompl implements IRegisterAccountPresenter {
    private IRegisterAccountView iRegisterAccountView;
    

    @Override
    public void loginTimeOut(int requestId) {
	
    }

    @Override
    public void showEmptyView(int requestId) {
	
    }

    @Override
    public void showErrorMsg(int requestId,ErrorBean bean) {
	iRegisterAccountView.shouMessage(bean.getErrorMessage());
    }
    
    /**
     * Ids 1000005 and 1000007 tie these paths to the getParameter calls in obtainVer and
     * validatePhoneNo. They also tie them to the id branches in onCall, onBefore, onAfter and
     * onFalue.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000005)
    @Method(AppBaseConfig.Method.GET)
    private String getRegisterValidateCodeUrl = "/cyberway-msf-user/api/phone/sendSms";//注册获取验证码
    
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000007)
    @Method(AppBaseConfig.Method.GET)
    private String validatePhoenNoUrl = "/cyberway-msf-user/api/phone/checkSmsCode";//验证验证码是否正确
    
    public RegisterAccountPresenter(IRegisterAccountView view) {
	this.iRegisterAccountView = view;
    }
    
    /**
     * Holds the bean of the latest 1000005 response, cast to String, and stays null until one
     * arrives. A later send-code response overwrites it.
     */
    private String sms_code;//验证码
    private Map <EditText, Boolean> map_edit = null;//用来存放EditText的map
    private int mapSize = 2;
    
    @Override
    public void obtainVer(String phone) {
	// No AddRequestHeader call is made for either request in this presenter. Only the body
	// parameters set here are added before execute.
	Parameter obtainVerParam = getParameter(1000005, this);
	obtainVerParam.addBodyParameter("phoneNumber", phone);
	obtainVerParam.addBodyParameter("businessType", "register");
	obtainVerParam.addBodyParameter("tenantCode", "01");
	OKHttpImple.getInstance().execute(obtainVerParam);
    }
    
    @Override
    public void validatePhoneNo(String phoneNumber, String verCode){
	Parameter mNextParam = getParameter(1000007, this);
	mNextParam.addBodyParameter("phoneNumber", phoneNumber);
	mNextParam.addBodyParameter("businessType", "register");
	mNextParam.addBodyParameter("tenantCode", "01");
	// Sends the same phone number, business type and tenant as the send-code request, plus the
	// code the user typed.
	mNextParam.addBodyParameter("verificationCode", verCode);
	
	OKHttpImple.getInstance().execute(mNextParam);
    }
    
    @Override
    public void verEditText(EditText editText, boolean b) {
	// Neither argument is read. Every call enables the next button.
	iRegisterAccountView.verButton(R.id.act_next_btn, true);
    }
    
    @Override
    public String obVer() {
	return this.sms_code;
    }
    
    
    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
	//响应后的回调
	if (responseBean.getId() == 1000005) {
	    this.sms_code = (String) responseBean.getBean();
	} else if (responseBean.getId() == 1000007) {
	    // An empty Bundle is passed, so the password screen gets no phone number or code from this
	    // presenter.
	    Bundle bundle = new Bundle();
	    iRegisterAccountView.getToActivity(RegisterSetPasswordActivity.class, bundle);
	}
    }
    @Override
    public void onAfter(int requestId) {
	super.onAfter(requestId);
	if(requestId == 1000007){
	    iRegisterAccountView.onRegisterEnd();
	}
    }
    @Override
    public void onBefore(int requestId) {
	super.onBefore(requestId);
	// Before the check is sent, the view shows its progress state and cancels its countdown timer.
	if (requestId == 1000007) {
	    iRegisterAccountView.onRegisterStart();
	    iRegisterAccountView.cancelTimer();
	}
    }
    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
	super.onFalue(requestId, errorBean);
	// Every failure resets the button. Only a failed send-code request also cancels the timer.
	iRegisterAccountView.resetBtnState();
	if (requestId == 1000005) {
	    iRegisterAccountView.cancelTimer();
	}
    }
}
