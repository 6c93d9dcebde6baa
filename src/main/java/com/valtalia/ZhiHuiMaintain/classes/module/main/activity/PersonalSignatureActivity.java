/*
 * Edits the current user's signature text and submits it. The submit button reads the text field
 * and rejects empty input with a toast. updateSign copies the stored user's name, phone, email and
 * login name into an update bean, adds the new text as intro, serializes it with Gson and sends it
 * with the user id through the presenter. The presenter reports back through the view callbacks:
 * the progress dialog is shown and hidden, errors are toasted, and endActivity confirms and
 * closes.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IPersonalSignatureView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.UserInfoMsgBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.PersonalSignaturePresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IPersonalSignaturePresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UpdataUserInfoBean;

/**
 * ================================================
 * 个性签名
 * <p>
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_personal_signature)
public class PersonalSignatureActivity extends BaseActivity implements IPersonalSignatureView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.btn_submit)
    private Button btn_submit;

    @Click
    @Id(R.id.edt_signature)
    private EditText edt_signature;

    IPersonalSignaturePresenter iPersonalSignaturePresenter;
    /**
     * Written in onClick just before updateSign, which reads it as the new intro.
     */
    private String mSign;

    @Override
    public void initPresenterComple() {
        iPersonalSignaturePresenter = new PersonalSignaturePresenter(this,this);
    }

    @Override
    public void initView() {
        id_title.setText("个性签名");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.btn_submit:
                mSign = edt_signature.getText().toString();
                // Empty input returns before any request, so the screen stays open for another
                // try.
                if(StringUtil.isEmpty(mSign)) {
                    showErrorMsg("请输入个性签名");
                    return;
                }
                updateSign();
                break;
        }
    }


    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * 开启加载对话框
     */
    @Override
    public void onRequestStart(boolean isLoading) {
        // The progress dialog appears only when isLoading is true; onRequestEnd always cancels it.
        if(isLoading) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    /**
     * 关闭加载对话框
     */
    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void endActivity() {
        ToastUtil.show(this,"修改成功");
        finish();
    }

    public void updateSign(){
        UpdataUserInfoBean bean = new UpdataUserInfoBean();
        UserInfoMsgBean.UserVo user = getUser_2();
        // Without a stored user nothing is sent and no message is shown.
        if (user != null) {
            // The other profile fields are copied from the stored user, so the update carries
            // their current values alongside the new intro.
            bean.setFullName(user.getFullName());
            bean.setMobileTel(user.getMobileTel());
            bean.setEmail(user.getEmail());
            bean.setLoginName(user.getLoginName());
            bean.setIntro(mSign);
            Gson gson = new Gson();
            String json = gson.toJson(bean);
            // The user id tells the presenter which account to update with the JSON body.
            iPersonalSignaturePresenter.putUserInfo(json,user.getId());
        }
    }


    /**
     * Passes getUserBean's result straight through, so it returns null when no user is stored.
     */
    public UserInfoMsgBean.UserVo getUser_2() {
        UserInfoMsgBean.UserVo user = getUserBean();
        if (user != null) {
            return user;
        }
        return null;
    }
}
