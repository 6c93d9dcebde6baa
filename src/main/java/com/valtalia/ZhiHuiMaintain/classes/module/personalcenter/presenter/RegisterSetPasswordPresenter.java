/*
 * Completes registration by posting the phone number, password and SMS code as one JSON body in
 * request 2000000. On success, onCall parses the returned UserInfoBean and has the view cache its
 * access token and JSON form. It then opens MainActivity and finishes both registration
 * activities. onBefore and onAfter surround the request with the view's start and end states, and
 * any failure resets the button.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MainActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.RegisterActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.RegisterSetPasswordActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView.IRegisterSetpasswordView;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter.IRegisterSetpasswordPresenter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class RegisterSetPasswordPresenter extends BasePresenterCompl implements IRegisterSetpasswordPresenter {

    @Override
    public void loginTimeOut(int requestId) {

    }

    @Override
    public void showEmptyView(int requestId) {

    }

    @Override
    public void showErrorMsg(int requestId,ErrorBean bean) {
	// Uses the framework's StringUtil singleton, not the app's static StringUtil used in onCall. A
	// null or empty message shows nothing.
	if(!com.cn.zendalio.cyberwayframework2_0.classes.utils.StringUtil.getInstance().isEmpty(bean.getErrorMessage()))
	iRegisterSetpasswordView.showMessage(bean.getErrorMessage());
    }

    private IRegisterSetpasswordView iRegisterSetpasswordView;
    
    /**
     * Id 2000000 pairs this path with the getParameter call in register and the id checks in
     * onCall, onBefore and onAfter.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000000)
    @Method(AppBaseConfig.Method.POST)
    private String registerUrl = "/cyberway-msf-user/api/phone/register";//注册
    
    public RegisterSetPasswordPresenter( IRegisterSetpasswordView view) {
	this.iRegisterSetpasswordView = view;
    }
    
    @Override
    public void register(String phoneNumber, String newPassword, String verificationCode){
	Parameter params = getParameter(2000000, this);
	// The fields are collected in a map, serialised by Gson and sent as a single "body" parameter.
	// Key order in that JSON follows HashMap iteration, not the order of the put calls.
	Map<String, String> map = new HashMap<String, String>();
	map.put("appType","APP");
	// The single newPassword argument fills both newPassword and confirmNewPassword, so the two
	// values always match in the request.
	map.put("confirmNewPassword",newPassword);
	map.put("newPassword",newPassword);
	map.put("phoneNumber",phoneNumber);
	map.put("tenantCode","01");
	map.put("verificationCode",verificationCode);
	// appType, tenantCode and userType are fixed values sent with every registration.
	map.put("userType","5");
	params.addBodyParameter("body",new Gson().toJson(map));
	OKHttpImple.getInstance().execute(params);
    }
    
    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
	//响应后的回调
	if(responseBean.getId() == 2000000){
	    String result = (String) responseBean.getBean();
	    if(!StringUtil.isEmpty(result)){
		Gson gson = new Gson();
		Type type = new TypeToken<UserInfoBean>() {
		}.getType();
		UserInfoBean userInfoBean = gson.fromJson(result, type);
		// The access token and the whole bean, re-serialised to JSON, are cached in one call, so
		// both come from the same response.
		iRegisterSetpasswordView.cacheLoginData(userInfoBean.getAccessToken(),new Gson().toJson(userInfoBean));
	    }
	    // Navigation runs even when the body was empty and nothing was cached.
	    iRegisterSetpasswordView.getToActivity(MainActivity.class,null);
	    // Finishing RegisterActivity and RegisterSetPasswordActivity removes both registration
	    // screens behind MainActivity.
	    ActivityTask.getInstance().finishActivity(RegisterActivity.class,RegisterSetPasswordActivity.class);
	}
    }
    @Override
    public void onAfter(int requestId) {
	super.onAfter(requestId);
	if(requestId == 2000000){
	    iRegisterSetpasswordView.onRegisterEnd();
	}
    }
    @Override
    public void onBefore(int requestId) {
	super.onBefore(requestId);
	if(requestId == 2000000){
	    iRegisterSetpasswordView.onRegisterStart();
	}
    }
    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
	super.onFalue(requestId, errorBean);
	iRegisterSetpasswordView.resetBtnState();
    }
}
