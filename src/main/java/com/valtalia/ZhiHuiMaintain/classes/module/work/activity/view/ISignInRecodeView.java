/*
 * Callbacks a screen implements to hear when a request starts and ends, to receive lists of
 * SignInRecodeBean, and to show an error message.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.SignInRecodeBean;

import java.util.List;

public interface ISignInRecodeView {

    void onRequestStart(boolean loadMode);

    void onRequestEnd();

    void loadMoreData(List<SignInRecodeBean> data);

    void updateData(List<SignInRecodeBean> data);

    void showErrorMsg(String errorMsg);
}
