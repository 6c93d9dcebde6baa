/*
 * Sets a new password in the forgotten-password flow. The verification code and phone number come
 * from the intent extras read in initPresenterComple. goNext checks the two password entries, then
 * builds a ForgetPwdBean with fixed app type, user type and tenant code and both passwords
 * encrypted by AESUtil, serializes it to JSON and passes it to the presenter's forgetPassword. The
 * presenter calls back for the dialog, messages and navigation. The step bar is hidden on this
 * screen.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AESUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ForgetPwdBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView.ISetPasswordView;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.SetPasswordPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter.ISetPasswordPresenter;

@Head(R.layout.public_back_title)
@Layout(R.layout.activity_set_password)
public class SetPasswordActivity extends BaseActivity implements ISetPasswordView{
	
	@Click
	@Id(R.id.title_back_iv)
	private ImageView title_back_iv;
	
	@Id(R.id.top_title_tv)
	private TextView top_title_tv;
	
	@Id(R.id.act_new_password)
	private EditText act_new_password;
	
	@Id(R.id.act_confirm_password)
	private EditText act_confirm_password;
	private ISetPasswordPresenter iSetPasswordPresenter;

	@Click("goNext")
	@Id(R.id.act_next_btn)
	private Button register;
	/**
	 * Keep their empty defaults only when there are no extras; if the bundle exists but lacks a
	 * key, Bundle.getString returns null.
	 */
	private String validateCode = "", phoneNumber = "";			//验证码，手机号

	@Id(R.id.state_lv)
	LinearLayout state_lv;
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

	@Override
	public void onInitActivity(Bundle savedInstanceState) {
		super.onInitActivity(savedInstanceState);
	}

	@Override
	public void initPresenterComple() {
		// The keys here are "validateCode" and "phoneNumber", not the "phone" and "vercode" used
		// by the registration flow.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			validateCode = bundle.getString("validateCode");// 验证码
			phoneNumber = bundle.getString("phoneNumber");
		}
		iSetPasswordPresenter = new SetPasswordPresenter(this);
	}

	@Override
	public void onSetPasswordStart() {
		AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
	}

	@Override
	public void onSetPasswordEnd() {
		AlertDialogUtil.cancelDlg(this);
	}

	@Override
	public void initView() {
		top_title_tv.setText("设置新密码");
		mResources = getResources();
		updateProgress(2);
		// The indicators are still set to step 2 just above, but the whole bar is hidden.
		state_lv.setVisibility(View.GONE);
	}

	/**
	 * 改变忘记密码步骤导航控件的状态
	 */

	public void updateProgress(int step) {
		// Step 0 highlights the first indicator, 1 the first two, 2 all three; other values change
		// nothing.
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

	public void goNext(View view){
		// Created before the checks, so an early return simply discards it.
		ForgetPwdBean forgetPwdBean = new ForgetPwdBean();
		String pwd, pwd1;
		// The trimmed entries are captured in pwd and pwd1 inside the conditions so they can be
		// encrypted below.
		if(StringUtil.isEmpty(pwd = getString(act_new_password))){
			ToastUtil.show(this, "请输入新密码");
			return;
		}
		if(StringUtil.isEmpty(pwd1 = getString(act_confirm_password))){
			ToastUtil.show(this, "请输入确认密码");
			return;
		}
		// Re-reads both fields; once this passes, pwd and pwd1 hold the same text.
		if (!getString(act_new_password).equals(getString(act_confirm_password))) {
			ToastUtil.show(this, "新密码和确认密码不一致");
			return;
		}
		// If encryption or serialization throws, the trace is printed and nothing is sent; no
		// message is shown to the user.
		try {
			forgetPwdBean.setAppType("APP");
			forgetPwdBean.setPhoneNumber(phoneNumber);
			forgetPwdBean.setVerificationCode(validateCode);
			// These fixed values, "APP", "5" and "01", go out with every reset request.
			forgetPwdBean.setUserType("5");
			forgetPwdBean.setTenantCode("01");
			forgetPwdBean.setNewPassword(AESUtil.encrypt(pwd));
			// Each entry is encrypted on its own, so both ciphertexts are sent.
			forgetPwdBean.setConfirmNewPassword(AESUtil.encrypt(pwd1));
			iSetPasswordPresenter.forgetPassword(JSON.toJSONString(forgetPwdBean));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转到指定的Activity
	 */

	@Override
	public void getToActivity(Class<? extends BaseActivity> goActivity, Bundle bundle) {
		Intent intent = new Intent(SetPasswordActivity.this, goActivity);
		if(bundle != null){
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

	private String getString(EditText et){
		return et.getText().toString().trim();
	}

	@Override
	public void onLick(View v) {
		// Only the back arrow is handled here, and it closes the screen.
		if(v.getId() == R.id.title_back_iv){
			finish();
		}
	}
}
