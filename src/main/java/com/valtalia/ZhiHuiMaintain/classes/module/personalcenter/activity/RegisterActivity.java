/*
 * First step of registration: takes a phone number and a verification code, checks them on the
 * device, and hands them to a RegisterAccountPresenter. The presenter reports back through the
 * view methods: the progress dialog, messages, the timer reset, button re-enable and the move to
 * the next screen. Widgets are bound from the layout by @Id. Tapping a widget with a named @Click
 * calls the method of that name; title_back_iv has a bare @Click and its id is handled in onLick.
 * mResources must be set before updateProgress runs, because that method reads its colors.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView.IRegisterAccountView;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.RegisterAccountPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter.IRegisterAccountPresenter;

/**
 * @category 注册第一步，验证手机号码和验证码
 */

@Head(R.layout.public_back_title)
@Layout(R.layout.activity_register)
public class RegisterActivity extends BaseActivity implements IRegisterAccountView {

    @Click
    @Id(R.id.title_back_iv)
    private ImageView title_back_iv;

    @Id(R.id.top_title_tv)
    private TextView top_title_tv;
    @Id(R.id.act_phoneno)
    private EditText et_phone;

    @Id(R.id.act_register_ver)
    private EditText et_validate;
    /**
     * Built in initPresenterComple; both the submit and the code request go through it, so neither
     * can run before it is assigned.
     */
    IRegisterAccountPresenter iRegisterAccountPresenter;

    @Click("validatePhoneNo")
    @Id(R.id.act_next_btn)
    private Button validatePhoneNo;

    /**
     * Replaced with a new instance on each accepted code request, so it stays unset until
     * obtainVer has passed checkPhoneNo once.
     */
    private TimeCount timeCount;
    private android.content.res.Resources mResources;

    @Id(R.id.act_setpwd_agree)
    TextView act_setpwd_agree;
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

    @Override
    public void initPresenterComple() {
        iRegisterAccountPresenter = new RegisterAccountPresenter(this);
    }

    @Override
    public void initView() {
        top_title_tv.setText("注册");
        // Must come before updateProgress(0), which calls getColor on mResources.
        mResources = getResources();
        updateProgress(0);
    }

    @Override
    public void verEditText(EditText et, boolean enabled) {
        // Shows a verdict by text color only, black when valid and red when not; the field stays
        // editable either way.
        et.setTextColor(Color.parseColor(enabled ? "#000000" : "#ff0000"));
    }

    @Override
    public void verButton(int btn_id, boolean enabled) {

    }

    @Override
    public void onRegisterStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRegisterEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    /**
     * 提交手机号和验证码进行验证
     */

    public void validatePhoneNo(View view) {
        // Trimming first means a field holding only spaces counts as empty, and the presenter
        // receives the trimmed values.
        if (StringUtil.isEmpty(et_phone.getText().toString().trim())) {
            ToastUtil.show(this, "手机号为空");
            return;
        }

        if (StringUtil.isEmpty(et_validate.getText().toString().trim())) {
            ToastUtil.show(this, "验证码为空");
            return;
        }
        // Only non-emptiness is checked here; the 11-character rule lives in checkPhoneNo, which
        // this submit path does not call.
        iRegisterAccountPresenter.validatePhoneNo(et_phone.getText().toString().trim(), et_validate.getText().toString().trim());
    }

    private String getString(TextView et) {
        return et.getText().toString();
    }

    /**
     * 获取验证码的监听事件
     *
     * @param view
     */

    public void obtainVer(View view) {
        // checkPhoneNo shows its own toast on failure, so a rejected number just falls through
        // with no timer and no request.
        if (checkPhoneNo()) {
            // The step bar moves to step two as soon as a code is requested, before the presenter
            // replies.
            updateProgress(1);
            // A 60000 ms countdown ticking every 1000 ms, which is 60 one-second ticks; it is
            // given the code checkbox and the phone field.
            timeCount = new TimeCount(60000, 1000, ver, et_phone);
            timeCount.startTime();
            iRegisterAccountPresenter.obtainVer(et_phone.getText().toString().trim());
        }
    }

    @Click("obtainVer")
    @Id(R.id.act_regaccount_ver)
    private CheckBox ver;

    /**
     * 检查手机号是否为十一位
     *
     * @return 合法的手机号码true, 非法的手机号码false
     */

    public boolean checkPhoneNo() {

        if (StringUtil.isEmpty(et_phone.getText().toString().trim())) {
            ToastUtil.show(this, "手机号为空");
            return false;
        }

        // Only the ends are trimmed, so " 12345678901 " becomes 11 characters and passes, while
        // "1234567890" (10) or a number with an inner space fails.
        if (et_phone.getText().toString().trim().length() != 11) {
            ToastUtil.show(this, "手机号长度错误");
            return false;
        }
        return true;
    }

    /**
     * 清除计时器
     */

    @Override
    public void cancelTimer() {
        // Runs the countdown's finish handling at once, then cancel stops any ticks still pending.
        timeCount.onFinish();
        timeCount.cancel();
    }

    /**
     * 跳转到注册第二步的Activity
     */

    @Override
    public void getToActivity(Class<? extends BaseActivity> goActivity, Bundle bundle) {
        Intent intent = new Intent(RegisterActivity.this, goActivity);
        // The phone, code and businessType "1" are added only when the presenter supplies a
        // bundle; with null, the next screen starts with no extras. RegisterSetPasswordActivity
        // reads "phone" and "vercode".
        if (bundle != null) {
            bundle.putString("phone", et_phone.getText().toString().trim());
            bundle.putString("vercode", et_validate.getText().toString().trim());
            //业务类型
            bundle.putString("businessType", "1");
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 弹出消息
     */

    @Override
    public void shouMessage(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * 改变注册步骤导航控件的状态
     */

    public void updateProgress(int step) {
        // Step 0 highlights the first indicator, 1 the first two, 2 all three; any other value
        // leaves the views as they are.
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

    /**
     * 返回
     */

    @Override
    public void toBack() {
        finish();
    }


    @Override
    public void onLick(View v) {
        // Only the back arrow reaches this handler, and it closes the screen.
        switch (v.getId()) {
            case R.id.title_back_iv:
                toBack();
                break;
        }
    }

    /**
     * 再次设置按钮可点击
     */

    @Override
    public void resetBtnState() {
        // Called by the presenter to make the next button tappable again after a request.
        validatePhoneNo.setEnabled(true);
    }
}
