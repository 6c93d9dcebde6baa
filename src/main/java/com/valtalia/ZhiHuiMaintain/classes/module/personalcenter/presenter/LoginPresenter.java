/*
 * Runs the login screen for an ILoginView: it routes clicks, enables the login button from field
 * lengths, sends requests through OKHttpImple and handles double-back exit. A login proceeds as a
 * chain keyed by request id. The login response (1000006) parses a UserInfoBean, stores it and
 * requests user info (2000008). That response is saved to shared preferences and triggers the
 * forced-password check (1006). A result of "1" shows the change-password dialog; anything else
 * opens MainActivity and leaves this screen. The userInfoBean field carries the user id between
 * these steps, so the info branch must follow a successful login branch.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter;

import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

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
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.OnClickUntils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MainActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.ForgetPasswordActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.RegisterActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView.ILoginView;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter.ILoginPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.H5Activity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 功能：登录模块presenter
 */

public class LoginPresenter extends BasePresenterCompl implements ILoginPresenter {
    private ILoginView iLogin;
    /**
     * Latest validity flag for each watched EditText; the map is created on the first text change
     * and never cleared, so each field keeps its most recent result.
     */
    private HashMap<EditText, Boolean> hashMap;
    /**
     * 账户
     */
    private int accountLength = 6;
    /**
     * 密码
     */
    private int pwdLength = 5;
    public UserInfoBean userInfoBean;
    /**
     * Time in milliseconds of the last back press that showed the exit prompt; it starts at 0, so
     * the first press always prompts.
     */
    private long exitTime;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000006)
    @Method(value = AppBaseConfig.Method.POST)
    private String userLogin = "/cyberway-msf-user/api/admin/login";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000008)
    @Method(value = AppBaseConfig.Method.GET)
    private String saveUserInfo = "/cyberway-msf-user/api/user/userInfo/";
    /**
     * Push-registration path; uploadJpush adds the shared request headers before sending.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300019)
    @Method(value = AppBaseConfig.Method.POST)
    private String Jpush = "/cyberway-msf-ms/push/user/register";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(value = AppBaseConfig.Method.GET)
    private String forcedChangePassword = "/cyberway-msf-user/api/user/forcedChangePassword/";

    public LoginPresenter(ILoginView iLogin) {
        this.iLogin = iLogin;
    }

    @Override
    public void initXrfreshView() {
        iLogin.handlerXrfv(false,false);
    }

    @Override
    public void onLick(View view) {
        // Ids with no case are ignored; only the agreements link is throttled by
        // OnClickUntils.isFastClick().
        switch (view.getId()) {
            case R.id.tv_agreements:
                if (OnClickUntils.isFastClick()) {
                    Bundle bundle=new Bundle();
                    bundle.putString("titleName", "用户协议与隐私政策");
                    bundle.putString("url", "https://www.portal.example/ic/admin/dev/#/previewing?code=PRIVACY_POLICY_WG");
                    iLogin.getToActivity(H5Activity.class, bundle);
                }

                break;
            case R.id.act_login_forgetpassword:
                iLogin.getToActivity(ForgetPasswordActivity.class, null);
                break;
            case R.id.ll_rent:
                iLogin.selectCommunity();
                break;
            case R.id.act_btn_login:
                // Login button state is set to true before the view's toLogin runs; onFalue later
                // calls resetBtnState on failure.
                iLogin.onLoginButtonState(true);
                iLogin.toLogin();
                break;
            case R.id.id_title_menu:
                iLogin.goBack();
                break;
            case R.id.tv_register:
                iLogin.getToActivity(RegisterActivity.class,null);
                break;
        }
    }

    @Override
    public void onTextWatcher(EditText editText, Editable s) {
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        // Keys are EditText instances, so repeated edits to one field replace its flag instead of
        // adding entries.
        hashMap.put(editText, verification(editText, s));
        // Fewer than two distinct fields seen keeps the button off; verification treats any
        // field besides account and password as false, so a third field in the map keeps the
        // button off too.
        if (hashMap.size() < 2) {
            iLogin.onLoginButtonState(false);
            return;
        }
        // Every stored flag must be true; with the account and password fields, that means at
        // least 7 and 6 characters respectively.
        Iterator<EditText> iterator = hashMap.keySet().iterator();
        while (iterator.hasNext()) {
            if (!hashMap.get(iterator.next())) {
                iLogin.onLoginButtonState(false);
                return;
            }
        }
        iLogin.onLoginButtonState(true);
    }

    @Override
    public void toLogin(String json) {
        Parameter parameter = getParameter(1000006, this);
        // Sends the whole JSON string as a single body parameter named body.
        parameter.addBodyParameter("body",json);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void uploadJpush(String body) {
        Parameter parameter = getParameter(300019, this);
        parameter.addBodyParameter("body",body);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 修改密码
     */
    public void forcedChangePassword(String userId) {
        // Rebuilt from the base literal on each call, so the suffix is replaced rather than
        // appended again; for example, userId 42 gives .../forcedChangePassword/42.
        forcedChangePassword = "/cyberway-msf-user/api/user/forcedChangePassword/" + userId;
        Parameter parameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 功能描述:保存用户信息
     */
    @Override
    public void saveUserInfo(String userId) {
        // Same rebuild as forcedChangePassword, giving the userInfo path followed by the user id
        // for request id 2000008.
        saveUserInfo = "/cyberway-msf-user/api/user/userInfo/" + userId;
        Parameter parameter = getParameter(2000008, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**功能描述:小区列表 */
    @Override
    public void communityList(String companyId) {
        // Uses request id 1005, which onCall has no branch for, with the company id as a body
        // parameter.
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("companyId",companyId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Login passes true and the user-info request passes false to onLoginStart; other ids show
        // nothing here, while onAfter ends loading for every id.
        if (id == 1000006) {
            iLogin.onLoginStart(true);
        } else if (id == 2000008) {
            iLogin.onLoginStart(false);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iLogin.onLoginEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> value) {
        super.onCall(value);
        if (value.getId() == 1000006) {
            // Account and password are saved as soon as the login id succeeds, before the body is
            // checked; an empty body stops the chain, so no user-info or password check follows.
            iLogin.saveAccountAndPassword();
            String json = (String) value.getBean();
            if (!StringUtil.isEmpty(json)) {
                Type typeZomeDetail = new TypeToken<UserInfoBean>() {}.getType();
                userInfoBean = new Gson().fromJson(json, typeZomeDetail);
                // The user id goes to shared preferences under sp_userid before the full user JSON
                // is cached through the view.
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_userid", userInfoBean.getId());
                iLogin.cacheLoginData(userInfoBean, userInfoBean.getToken(), new Gson().toJson(userInfoBean));
                saveUserInfo(userInfoBean.getId());
            }
        } else if (value.getId() == 1006) {
            String bean = (String) value.getBean();
            // Compares as a string, so only exactly "1" shows the dialog; null or any other value
            // leads to MainActivity.
            if ("1".equals(bean)) {
                //修改密码提示
                iLogin.showModifyPwdDialog();
            } else {
                iLogin.getToActivity(MainActivity.class,null);
                iLogin.goBack();
            }
        } else if (value.getId() == 2000008) {
            String json = (String) value.getBean();
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_user_info", json);
            // Uses userInfoBean from the login branch, so this depends on a prior non-empty login
            // response.
            this.forcedChangePassword(userInfoBean.getId());
        } else if (value.getId() == 300019) {
            String bean = (String) value.getBean();
            StringUtil.isEmpty(bean);
        }
    }

    @Override
    public void onFalue(int id, ErrorBean value) {
        super.onFalue(id, value);
        // The message is shown only when present, but the button state is reset on every failure.
        if (value != null && !StringUtil.isEmpty(value.getErrorMessage())) {
            iLogin.showMession(value.getErrorMessage());
        }
        iLogin.resetBtnState();
    }

    private Boolean verification(EditText editText, Editable s) {
        boolean flag = false;
        switch (editText.getId()) {
            case R.id.act_login_account:
                // Strictly greater than: an account needs 7 or more characters and a password 6 or
                // more, and any other field id stays false.
                if (s.length() > accountLength) {
                    flag = true;
                }
                break;
            case R.id.act_login_pwd:
                if (s.length() > pwdLength) {
                    flag = true;
                }
                break;
        }
        return flag;
    }
    /**
     * 功能：双击退出
     */
    @Override
    public boolean isKeyDown(int keyCode, KeyEvent event) {
        // 双击退出程序
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a prompt at 10000 ms stores that time; a second press at 11500 ms is 1500
            // apart, not over 2000, so the app exits.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                exitTime = System.currentTimeMillis();
                iLogin.showMession("再按一次退出程序");
            } else {
                ActivityTask.getInstance().exitApk();
                System.exit(0);

            }
            // Back key-down events are consumed whether they prompt or exit; every other key or
            // action returns false.
            return true;
        }
        return false;
    }
    @Override
    public void loginTimeOut(int id) {

    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean volue) {
    }

    @Override
    public void showEmptyView(int requestId) {

    }
}
