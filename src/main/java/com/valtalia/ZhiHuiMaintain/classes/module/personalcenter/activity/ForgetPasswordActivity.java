/*
 * Runs the phone-verification step of password recovery: the user enters a phone number, requests
 * a code, types it in and moves on to SetPasswordActivity. obtainVer checks the number, starts a
 * 60-second countdown on the request checkbox and asks ForgetPasswordPresenter to send the code.
 * The IForgetPasswordView callbacks (field colour, button state, progress dialog, timer cancel,
 * messages) are the hooks the presenter can use, since it receives this activity when it is built.
 * goNext and getToActivity both write the phone and code into the same outgoing Bundle. initView
 * hides the password-setting section, so this screen shows only the phone and code fields.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.TimeCount;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView.IForgetPasswordView;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.ForgetPasswordPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter.IForgetPasswordPresenter;

@Head(R.layout.public_back_title)
@Layout(R.layout.activity_phoneno_validate)
public class ForgetPasswordActivity extends BaseActivity implements IForgetPasswordView {
    @Id(R.id.act_phoneno)
    private EditText et_phone;
    @Id(R.id.act_register_ver)
    private EditText et_validate;
    @Id(R.id.act_setpwd_ll)
    LinearLayout act_setpwd_ll;
    @Click("obtainVer")
    @Id(R.id.act_regaccount_ver)
    private CheckBox ver;
    @Click
    @Id(R.id.title_back_iv)
    private ImageView title_back_iv;
    @Id(R.id.top_title_tv)
    private TextView top_title_tv;
    @Click("goNext")
    @Id(R.id.act_next_btn)
    private Button goNextBtn;
    /**
     * Built in initPresenterComple with this activity as its view; obtainVer uses it to request
     * the code.
     */
    private IForgetPasswordPresenter iForgetPasswordPresenter;
    /**
     * Assigned only in obtainVer, once for each accepted request, so cancelTimer relies on
     * obtainVer having run first.
     */
    private TimeCount timeCount;

    @Override
    public void initPresenterComple() {
        iForgetPasswordPresenter = new ForgetPasswordPresenter(this);
    }

    /**
     * 获取校验码
     */
    public void obtainVer(View v) {
        // checkPhoneNo shows its own toast on failure, so a bad number ends here with no timer and
        // no request.
        if (checkPhoneNo()) {
            // A 60000 ms countdown ticking every 1000 ms, given the request checkbox and the phone
            // field; each accepted request builds a new instance that replaces the previous one.
            timeCount = new TimeCount(60000, 1000, ver, et_phone);
            timeCount.startTime();
            // The countdown starts before the request is sent, so it runs whether or not the
            // request succeeds.
            iForgetPasswordPresenter.obtainVer(et_phone.getText().toString());
        }
    }

    @Override
    public void cancelTimer() {
        // onFinish runs first, then cancel stops any further ticks.
        timeCount.onFinish();
        timeCount.cancel();
    }

    /**
     * 进入下一步
     */
    public void goNext(View v) {
        // Phone is checked before code, so only the first empty field is reported; unlike
        // obtainVer, no length check is made here.
        if (StringUtil.isEmpty(et_phone.getText().toString().trim())) {
            ToastUtil.show(this, "手机号为空");
        } else if (StringUtil.isEmpty(et_validate.getText().toString().trim())) {
            ToastUtil.show(this, "验证码为空");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("phoneNumber", et_phone.getText().toString().trim());
            bundle.putString("validateCode", et_validate.getText().toString().trim());
            // getToActivity adds phone, vercode and businessType to this same bundle, so
            // SetPasswordActivity receives the phone and code under both pairs of keys.
            getToActivity(SetPasswordActivity.class, bundle);
        }
    }

    @Override
    public void initView() {
        top_title_tv.setText("短信验证");
        act_setpwd_ll.setVisibility(View.GONE);
    }

    @Override
    public void verEditText(EditText et, boolean isNumber) {
        // Black marks valid input and red marks invalid input.
        et.setTextColor(Color.parseColor(isNumber ? "#000000" : "#ff0000"));
        switch (et.getId()) {
            // Only the phone field controls whether the code-request checkbox is enabled; for any
            // other field only the colour changes.
            case R.id.act_phoneno:
                ver.setEnabled(isNumber);
                break;
        }
    }

    /**
     * 检查手机号码是否合法
     */
    public boolean checkPhoneNo() {
        if (StringUtil.isEmpty(et_phone.getText().toString().trim())) {
            ToastUtil.show(this, "手机号为空");
            return false;
        } else if (et_phone.getText().toString().trim().length() != 11) {
            ToastUtil.show(this, "手机号长度错误");
            return false;
        }
        return true;
    }

    @Override
    public void verButton(int eidtSize, boolean isEnable) {
        // eidtSize is ignored; only isEnable decides the button state.
        goNextBtn.setEnabled(isEnable);
    }

    @Override
    public void toBack() {
        finish();
    }

    @Override
    public void onValidateStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onValidateEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void getToActivity(Class<? extends BaseActivity> actClass, Bundle bundle) {
        Intent intent = new Intent(this, actClass);
        // With a null bundle the Intent carries no extras at all, including none of the keys added
        // below.
        if (bundle != null) {
            bundle.putString("phone", et_phone.getText().toString().trim());
            bundle.putString("vercode", et_validate.getText().toString().trim());
            bundle.putString("businessType", "2");
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void shouMessage(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void onLick(View btn) {
        // super.onLick is not called, so the back icon is the only click handled here.
        if (btn.getId() == R.id.title_back_iv) {
            toBack();
        }
    }

}
