/*
 * Declares the contract a login screen fulfils for the code that drives it. The screen reports its
 * login state, flips the login button, brackets each request with start and end hooks, and caches
 * credentials and user data.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;

public interface ILoginView {
    // 获取新行为验证码
    void handlerXrfv(boolean isVerCode, boolean hasNet);

    // 校验图形验证码
    void checkVerCode(Bitmap bitmap);

    // 登陆成功
    void loginSuccess(String token, String userId, String communityId);

    // 选择社区
    void selectCommunity();

    // 获取登录状态
    int onLoginState();

    // 登录按钮状态
    void onLoginButtonState(boolean isTrue);

    // 登录请求开始
    void onLoginStart(boolean hasNet);

    // 登录请求结束
    void onLoginEnd();

    /**
     * Navigates to the given BaseActivity subclass, passing along the supplied bundle.
     */
    void getToActivity(Class<? extends BaseActivity> toActivity, Bundle bundle);

    void goBack();

    void showModifyPwdDialog();

    void toLogin();

    // 缓存账号密码
    void saveAccountAndPassword();

    // 缓存登录信息
    void cacheLoginData(UserInfoBean info, String acc, String pass);

    // 重置登录按钮状态
    void resetBtnState();

    // 提示信息
    void showMession(String mess);
}
