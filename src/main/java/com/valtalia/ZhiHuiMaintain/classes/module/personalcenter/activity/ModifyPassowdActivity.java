/*
 * Changes the signed-in user's password. onLick routes the three clickable views: the back icon
 * closes the screen, 忘记密码 opens ForgetPasswordActivity, and the confirm button runs
 * toModifyPassword. That method validates the three fields in order, then AES-encrypts each
 * trimmed value. It packs the results with the user id from getUserBean into an UpdataPwd, which
 * fastjson turns into JSON for the presenter's modifyPasswordOtp. The remaining overrides are view
 * callbacks for the progress dialog, toasts and finishing the screen.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AESUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView.IModifyPasswordView;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UpdataPwd;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.ModifyPasswordPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter.IModifypasswordPresenter;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_modify_password)
public class ModifyPassowdActivity extends BaseActivity implements IModifyPasswordView{
    @Id(R.id.id_title)
    private TextView top_title_tv;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView title_back_iv;
    @Click
    @Id(R.id.id_over)
    private TextView id_over;//忘记密码
    @Id(R.id.act_old_password)
    private EditText  act_old_password;//旧密码
    @Id(R.id.act_new_password)
    private EditText  act_new_password;//新密码
    @Id(R.id.act_confirm_password)
    private EditText   act_confirm_password;//确认密码
    @Click
    @Id(R.id.act_next_btn)
    private Button act_next_btn;//确认

    IModifypasswordPresenter iModifypasswordPresenter;

    @Override
    public void initPresenterComple() {
        iModifypasswordPresenter=new ModifyPasswordPresenter(this);
    }

    @Override
    public void initView() {
        top_title_tv.setText("修改密码");
        id_over.setText("忘记密码");
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void toModifyPassword() {
        // Checks run in field order and stop at the first failure with a toast, so a tap reports
        // at most one problem.
        if(StringUtil.isEmpty(getString(act_old_password))){
            ToastUtil.show(this,"请输入旧密码");
            return;
        }
        if(StringUtil.isEmpty(getString(act_new_password))){
            ToastUtil.show(this,"请输入新密码");
            return;
        }
        if(StringUtil.isEmpty(getString(act_confirm_password))){
            ToastUtil.show(this,"请输入确认密码");
            return;
        }
        // Equality compares the raw text while the values sent are trimmed: "abc " and "abc" are
        // rejected here as a mismatch, even though both would be encrypted from "abc".
        if(!getString(act_new_password).equals(getString(act_confirm_password))){
            ToastUtil.show(this,"新密码和确认密码不一致");
            return;
        }
        // Any exception from encryption, the user lookup or serialization is only printed, so no
        // request is sent and the user sees no message.
        try {
            SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_userid");
            UpdataPwd upd_password=new UpdataPwd();
            upd_password.setOldPassword(AESUtil.encrypt(act_old_password.getText().toString().trim()));
            upd_password.setNewPassword(AESUtil.encrypt(act_new_password.getText().toString().trim()));
            upd_password.setConfirmNewPassword(AESUtil.encrypt(act_confirm_password.getText().toString().trim()));
            upd_password.setUserId(getUserBean().getId());
            iModifypasswordPresenter.modifyPasswordOtp(JSON.toJSONString(upd_password));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the untrimmed text, which is what the emptiness and match checks above compare.
     */
    private String getString(TextView textView){
        return textView.getText().toString();
    }

    @Override
    public void getToActivity(Class<? extends BaseActivity> activity, Bundle bundle) {
        Intent intent=new Intent(this,activity);
        // A null bundle is allowed and simply starts the activity with no extras, as the
        // forget-password route does.
        if (null!=bundle){
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this,msg);
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()){
            case R.id.id_title_menu:
                goBack();
                break;
            case R.id.id_over://忘记密码
                getToActivity(ForgetPasswordActivity.class,null);
                break;
            case R.id.act_next_btn://下一步
                toModifyPassword();
                break;
        }
    }

}
