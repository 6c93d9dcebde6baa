/*
 * Sends one of two password requests. A forgot-password reset (1000010) posts a body string built
 * by the caller. A logged-in password change (2000004) posts old, new and confirm values as
 * separate parameters. onBefore and onAfter wrap either request with the view's start and end
 * states. onCall does not check the id, so any successful response shows the same message and
 * opens LoginActivity.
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.LoginActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView.ISetPasswordView;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter.ISetPasswordPresenter;

public class SetPasswordPresenter extends BasePresenterCompl implements ISetPasswordPresenter {
    private ISetPasswordView iSetPasswordView;
    
    @Override
    public void loginTimeOut(int requestId) {
	
    }

    @Override
    public void showEmptyView(int requestId) {
	
    }

    @Override
    public void showErrorMsg(int requestId,ErrorBean bean) {
	iSetPasswordView.showMessage(bean.getErrorMessage());
    }
    
    /**
     * Ids 1000010 and 2000004 pair these paths with the getParameter calls in forgetPassword and
     * modifyPassword.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000010)
    @Method(AppBaseConfig.Method.POST)
    private String forget_password = "/cyberway-msf-user/api/phone/forgetPassword";//忘记密码，用于未登录状态，通过电话、验证码修改密码
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000004)
    @Method(AppBaseConfig.Method.POST)
    private String ID_modify_PASSWORD = "/cyberway-msf-user/api/user/password/update";//修改密码 修改密码，用于用户使用原来的密码和新密码来修改密码，用户必须为登录状态


    
    public SetPasswordPresenter( ISetPasswordView iSetPasswordView) {
	this.iSetPasswordView = iSetPasswordView;
    }


    
    @Override
    public void forgetPassword(String body){
	Parameter forgetPasswordParams = getParameter(1000010, this);
	// The body string goes out unchanged under the key "body". Any JSON building is up to the
	// caller.
	forgetPasswordParams.addBodyParameter("body", body);
	OKHttpImple.getInstance().execute(forgetPasswordParams);
    }
    @Override
    public void modifyPassword(String oldPwd, String newPwd, String confirmPwd){
	Parameter params =  getParameter(2000004, this);
	params.addBodyParameter("oldPwd", oldPwd);
	params.addBodyParameter("newPwd", newPwd);
	// All three values are sent as given. Any comparison of newPwd with confirmPwd is not done
	// here.
	params.addBodyParameter("confirmPwd", confirmPwd);
	OKHttpImple.getInstance().execute(params);
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean){
	super.onFalue(requestId,errorBean);
	// errorBean may be null here. A null or empty message shows nothing.
	if(errorBean != null ){
	    if(!StringUtil.isEmpty(errorBean.getErrorMessage()))
	    iSetPasswordView.showMessage(errorBean.getErrorMessage());
	}
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
	super.onCall(responseBean);
	//响应后的回调
	iSetPasswordView.showMessage("重置成功");
	iSetPasswordView.getToActivity(LoginActivity.class,null);
    }
    @Override
    public void onBefore(int requestId) {
	super.onBefore(requestId);
	// Runs for both request ids, so the view enters its busy state for either request.
	iSetPasswordView.onSetPasswordStart();
    }
    @Override
    public void onAfter(int requestId) {
	super.onAfter(requestId);
	iSetPasswordView.onSetPasswordEnd();
    }
    
}
