/*
 * Second step of registration: the user types a password twice, and once both entries are
 * non-empty and equal, the phone and code from the intent extras go to the presenter's register
 * call. The presenter drives the loading dialog, messages, button state and navigation. After a
 * successful login it calls cacheLoginData to store the token and user data in shared preferences.
 * The layout is the same one SetPasswordActivity uses, but here the step bar is shown fully
 * advanced.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView.IRegisterSetpasswordView;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.RegisterSetPasswordPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter.IRegisterSetpasswordPresenter;

/**
 * @category 注册第二步，设置密码
 */

@Head(R.layout.public_back_title)
@Layout(R.layout.activity_set_password)
public class RegisterSetPasswordActivity extends BaseActivity implements IRegisterSetpasswordView {

    @Click
    @Id(R.id.title_back_iv)
    private ImageView title_back_iv;

    @Id(R.id.top_title_tv)
    private TextView top_title_tv;

    @Id(R.id.act_new_password)
    private EditText act_new_password;

    @Id(R.id.act_confirm_password)
    private EditText act_confirm_password;

    /**
     * Assigned in initPresenterComple; goNext depends on it being set.
     */
    IRegisterSetpasswordPresenter iRegisterSetpasswordPresenter;
    @Click("goNext")
    @Id(R.id.act_next_btn)
    private Button register;

    @Id(R.id.state_lv)
    LinearLayout state_lv;
    /**
     * Assigned in initView before updateProgress, which reads colors from it.
     */
    public android.content.res.Resources mResources;
    @Id(R.id.iv1)
    ImageView iv1;
    @Id(R.id.iv2)
    ImageView iv2;
    @Id(R.id.iv3)
    ImageView iv3;

    @Id(R.id.tv1)
    TextView tv1;
    @Id(R.id.tv2)
    TextView tv2;
    @Id(R.id.tv3)
    TextView tv3;
    /**
     * Holds the phone from the extras at the most recent accepted submit; it stays empty until
     * goNext passes its checks.
     */
    String phoneString = "";

    @Override
    public void initPresenterComple() {
        iRegisterSetpasswordPresenter = new RegisterSetPasswordPresenter(this);
    }


    @Override
    public void initView() {
        top_title_tv.setText("设置密码");
        mResources = getResources();
        updateProgress(2);
        // Shown on this screen; the password-reset screen sharing this layout hides it.
        state_lv.setVisibility(View.VISIBLE);
    }

    @Override
    public void verButton(int btn_id, boolean enabled) {
        // Lets the presenter enable or disable the next button as it sees fit.
        register.setEnabled(enabled);
    }

    @Override
    public void onRegisterStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRegisterEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    public void goNext(View view) {
        // getString trims, so "abc " and "abc" count as equal and the trimmed password is what
        // gets sent.
        if (StringUtil.isEmpty(getString(act_new_password))) {
            ToastUtil.show(this, "请输入新密码");
            return;
        }
        if (StringUtil.isEmpty(getString(act_confirm_password))) {
            ToastUtil.show(this, "请输入确认密码");
            return;
        }
        if (!getString(act_new_password).equals(getString(act_confirm_password))) {
            ToastUtil.show(this, "新密码和确认密码不一致");
            return;
        }
        // Reads the "phone" and "vercode" keys that RegisterActivity.getToActivity put into the
        // extras.
        Bundle bundle = getIntent().getExtras();
        phoneString = bundle.getString("phone");
        // The arguments go in this order: phone, password, verification code.
        iRegisterSetpasswordPresenter.register(phoneString, getString(act_new_password), bundle.getString("vercode"));
        Log.e("tag", "phone=" + bundle.getString("phone"));
    }


    private String getString(EditText et) {
        return et.getText().toString().trim();
    }

    /**
     * 跳转到指定的Activity
     */

    @Override
    public void getToActivity(Class<? extends BaseActivity> goActivity, Bundle bundle) {
        Intent intent = new Intent(RegisterSetPasswordActivity.this, goActivity);
        // Any bundle from the presenter is forwarded unchanged; with null, the target starts
        // without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 弹出消息
     */

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;

        }
    }

    /**
     * 再次设置按钮可点击
     */

    @Override
    public void resetBtnState() {
        register.setEnabled(true);
    }

    @Override
    public void cacheLoginData(String tokenKey, String loginStr) {
        // The token goes under "sp_token_key" and the raw login string under "sp_userinfo"; code
        // that reads them must use the same keys.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_token_key", tokenKey);
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_userinfo", loginStr);
    }

    public void updateProgress(int step) {
        // Same mapping as in RegisterActivity: 0 highlights one step, 1 two, 2 all three.
        switch (step) {
            case 0:
                iv1.setImageResource(R.drawable.step1);
                tv1.setTextColor(mResources.getColor(R.color.register_progress));
                iv2.setImageResource(R.drawable.step2_grey);
                tv2.setTextColor(mResources.getColor(R.color.gray_99));
                iv3.setImageResource(R.drawable.step3_grey);
                tv3.setTextColor(mResources.getColor(R.color.gray_99));
                break;
            case 1:
                iv1.setImageResource(R.drawable.step1);
                tv1.setTextColor(mResources.getColor(R.color.register_progress));
                iv2.setImageResource(R.drawable.step2);
                tv2.setTextColor(mResources.getColor(R.color.register_progress));
                iv3.setImageResource(R.drawable.step3_grey);
                tv3.setTextColor(mResources.getColor(R.color.gray_99));
                break;
            case 2:
                iv1.setImageResource(R.drawable.step1);
                tv1.setTextColor(mResources.getColor(R.color.register_progress));
                iv2.setImageResource(R.drawable.step2);
                tv2.setTextColor(mResources.getColor(R.color.register_progress));
                iv3.setImageResource(R.drawable.step3);
                tv3.setTextColor(mResources.getColor(R.color.register_progress));
                break;
        }
    }
}
