/*
 * Declares view setup from a Context and separate sign-in and clock-out uploads that take the same
 * account, city code and position parameters.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import android.content.Context;

/**
 * 解释：考勤打卡的Presenter
 */

public interface ISigninPresenter {
    void initView(Context context);
    void uploadSignIn(String accountId, String citycode, String positionName);
    void uploadClockOut(String accountId, String citycode, String positionName);
}
