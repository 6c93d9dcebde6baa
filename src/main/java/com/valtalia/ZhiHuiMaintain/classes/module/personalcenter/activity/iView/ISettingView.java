/*
 * Declares the callbacks for a settings screen. They cover swapping an ImageView's icon,
 * navigation, messages, request hooks, going back, and showing or hiding an update dialog.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView;

import android.os.Bundle;
import android.widget.ImageView;

import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;

public interface ISettingView {
    void switch_icon(ImageView imageView);
    void getToActivity(Class<? extends BaseActivity> toActivity, Bundle bundle);
    void showMession(String mess);
    void onRequestStart();
    void onRequestEnd();
    void goBack();
    void  showUpdateDialog(boolean isShow);
}
