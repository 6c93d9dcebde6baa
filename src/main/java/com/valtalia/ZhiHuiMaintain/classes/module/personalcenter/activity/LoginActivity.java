/*
 * Login screen that checks the typed credentials, hashes the password and passes a JSON LoginBean
 * to LoginPresenter. Clicks and key presses go to the presenter first. After a successful login,
 * the presenter can use the view callbacks cacheLoginData, loginSuccess and showModifyPwdDialog.
 * These cache the token, user info, default community and avatar in shared preferences, upload the
 * push registration id, and sign in to JMessage. Shared preferences also carry state across runs:
 * the organisation picked through SelectOrgActivity (request code 100) is stored under sp_company
 * and shown at startup, and saved credentials under sp_accountinfo refill the fields in every
 * onResume.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.LoginBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.jpush.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.DialogUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.MD5Util;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPreferencesUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.VersionUtils;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.SelectOrgActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.JpushBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.OrgBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView.ILoginView;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.LoginPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter.ILoginPresenter;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;

import java.io.File;
import java.util.List;

import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;
import jiguang.chat.utils.ThreadUtil;

@Layout(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements ILoginView {
    @Id(R.id.act_login_account)
    private EditText account;
    @Id(R.id.act_login_pwd)
    private EditText pwd;
    @Click
    @Id(R.id.act_login_forgetpassword)
    private TextView forgetpassword;
    @Click
    @Id(R.id.tv_register)
    private TextView tv_register;
    /**
     * Its checked state becomes the 1 or 0 returned by onLoginState.
     */
    @Id(R.id.act_login_rb01)
    private RadioButton autoLogin;
    @Id(R.id.act_login_rg)
    private RadioGroup mRadioGroup;
    /**
     * When it is checked at save time, saveAccountAndPassword keeps the account and password;
     * onResume ticks it again whenever saved data exists.
     */
    @Id(R.id.act_login_rb02)
    private CheckBox savePasswordRb;
    @Id(R.id.tv_version)
    private TextView tv_version;
    @Click
    @Id(R.id.act_btn_login)
    private Button loginBtn;
    /**
     * Created in initPresenterComple; initView, onLick, toLogin and onKeyDown all dereference it,
     * so they depend on that having run first.
     */
    private ILoginPresenter iLoginPresenter;
    @Id(R.id.tv_rent_account)
    private TextView rent_account;
    @Click
    @Id(R.id.ll_rent)
    private LinearLayout ll_rent;
    @Click
    @Id(R.id.act_agreement)
    private CheckBox act_agreement;
    @Click
    @Id(R.id.tv_agreements)
    private TextView tv_agreements;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initPresenterComple() {
        iLoginPresenter = new LoginPresenter(this);
        // sp_company holds the JSON that onActivityResult writes after an organisation is picked,
        // so an earlier choice reappears on the label.
        String companyInfo = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_company");
        if (!StringUtil.isEmpty(companyInfo)) {
            // Parsed as OrgBean.RowBean, the same type that onActivityResult serialises; a null
            // result leaves the label untouched.
            orgBean = new Gson().fromJson(companyInfo, new TypeToken<OrgBean.RowBean>() {
            }.getType());
            if (orgBean != null)
                rent_account.setText(orgBean.getName());
        }
    }

    @Override
    public void initView() {
        tv_version.setText("V"+ VersionUtils.getVersionName(this));
        iLoginPresenter.initXrfreshView();
        loginBtn.setEnabled(true);
    }

    @Override
    public void onLick(View btn) {
        // Every click from the @Click-annotated views is forwarded without filtering, so click
        // routing lives in the presenter.
        iLoginPresenter.onLick(btn);
    }

    @Override
    public void getToActivity(Class<? extends BaseActivity> actClass, Bundle bundle) {
        Intent intent = new Intent(this, actClass);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showMession(String str) {
        ToastUtil.show(this, str);
    }

    @Override
    public void checkVerCode(Bitmap bitmap) {
    }

    @Override
    public void onLoginStart(boolean isActive) {
        if (isActive)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onLoginEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void onLoginButtonState(boolean isEnable) {
        loginBtn.setEnabled(isEnable);
    }

    @Override
    public int onLoginState() {
        // Checked gives 1 and unchecked gives 0.
        return autoLogin.isChecked() ? 1 : 0;
    }

    @Override
    public void handlerXrfv(boolean isRefresh, boolean isLoadMore) {
    }

    @Override
    public void toLogin() {
        // Checks run in order (account, password, agreement) and stop at the first failure, so
        // only one toast appears and nothing is sent.
        if (StringUtil.isEmpty(account.getText().toString().trim())) {
            ToastUtil.show(this, "用户名不能为空");
        } else if (StringUtil.isEmpty(pwd.getText().toString().trim())) {
            ToastUtil.show(this, "密码不能为空");
        } else if (!act_agreement.isChecked()) {
            ToastUtil.show(this, "请同意用户协议和隐私协议");
        } else {

            LoginBean loginBean = new LoginBean();
            loginBean.setUsername(account.getText().toString().trim());
            // Only the MD5 digest of the trimmed password goes into the request JSON;
            // saveAccountAndPassword reads the trimmed text from the field.
            loginBean.setPassword(MD5Util.encrypt32(pwd.getText().toString().trim()));
            // Tenant code and user type are fixed values for every login.
            loginBean.setTenantCode("01");//租户id
            loginBean.setUserType("5");
            iLoginPresenter.toLogin(new Gson().toJson(loginBean));
        }
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void cacheLoginData(UserInfoBean bean, String token, String userinfoBean) {
        // The community is cached first, then the token and the raw user-info string, each under
        // its own key.
        cacheCommunity(bean);
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_token_key", token);
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_userinfo", userinfoBean);
        // The field keeps the latest id; when it is empty, nothing is uploaded.
        idString = JPushInterface.getRegistrationID(this);
        if (!StringUtil.isEmpty(idString)) {
            JpushBean jpushBean = new JpushBean();
            jpushBean.setRegisterId(idString);
            jpushBean.setAppkey("YOUR_JPUSH_APP_KEY");

            jpushBean.setAppType("wuguanApp");
            iLoginPresenter.uploadJpush(new Gson().toJson(jpushBean));
        }

        if (!StringUtil.isEmpty(bean.getAvatar())) {
            String imgUrl = bean.getAvatar();
            // contains matches anywhere in the string, not only at the start; for example,
            // "/img/a.png" becomes AppConfig.baseURL + "/img/a.png", while any value containing
            // "http" is kept as it is.
            if (!imgUrl.contains("http")) {
                imgUrl = AppConfig.baseURL + bean.getAvatar();
            }
            SharedPreferencesUtils.setParam(this, "userHeadImg", imgUrl);
            // The display name is stored only inside this branch, so a user with no avatar has
            // neither value written.
            SharedPreferencesUtils.setParam(this, "userName", bean.getFullName());
        }

    }

    /**
     * 缓存默认社区：先取第一个，若之前选中的社区仍在列表中则保留它；没有社区时清除缓存。
     */
    private void cacheCommunity(UserInfoBean bean) {

        // Read before the list's first entry is written below, so it holds whatever getCommunity
        // returned before this login.
        UserInfoBean.Community community = getCommunity();
        if (bean != null && bean.getCommunitys() != null && bean.getCommunitys().size() > 0) {
            // The first community is the default and is overwritten only when the earlier choice
            // is found again.
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_zhujiang_community", new Gson().toJson(bean.getCommunitys().get(0)));
            if (community != null) {
                for (int k = 0; k < bean.getCommunitys().size(); k++) {
                    // Each match rewrites the key, so with duplicate ids the last match wins; with
                    // no match the first entry stays.
                    if (community.getId().equals(bean.getCommunitys().get(k).getId())) {
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_zhujiang_community", new Gson().toJson(bean.getCommunitys().get(k)));
                    }
                }
            }
        } else {
            // Runs for a null bean, a null list or an empty list; commit writes synchronously, so
            // the key is gone before this returns.
            MApplication.sharedPreferences.edit().remove("sp_zhujiang_community").commit();
        }
    }

    //登录极光
    @Override
    public void loginSuccess(final String username, final String password, final String name) {
        // The callback reports status 0 for success; the caching steps below run only in that
        // case.
        JMessageClient.login(username, password, new BasicCallback() {
            @Override
            public void gotResult(final int status, final String desc) {
                // Shows the status code followed directly by the description on every result,
                // success or not.
                ToastUtil.show(LoginActivity.this, status + desc);
                if (status == 0) {
                    //更新信息
                    updateInfo(name);
                    //缓存密码、头像路径，并记录用户
                    SharePreferenceManager.setCachedPsw(password);
                    // Read after a successful login; the avatar path is cached as null when there
                    // is no avatar file, so no earlier path is kept.
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    File avatarFile = myInfo.getAvatarFile();

                    if (avatarFile != null) {
                        SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }
                    String userName = myInfo.getUserName();
                    String appKey = myInfo.getAppKey();
                    // Looked up by user name and app key together, so repeated logins by the same
                    // user save no duplicate entry.
                    UserEntry user = UserEntry.getUser(userName, appKey);
                    if (user == null) {
                        UserEntry entry = new UserEntry(userName, appKey);
                        entry.save();
                    }
                }
            }
        });
    }

    /**
     * 更新用户的昵称
     */
    private void updateInfo(final String name) {
        // Runs on a background thread; the nickname update's result callback does nothing with the
        // outcome.
        ThreadUtil.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty name, or no current user info, skips the update.
                    if (!StringUtil.isEmpty(name)) {
                        UserInfo myInfo = JMessageClient.getMyInfo();
                        if (myInfo != null) {
                            myInfo.setNickname(name);
                            JMessageClient.updateMyInfo(UserInfo.Field.nickname, myInfo, new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {

                                }
                            });
                        }
                    }


                } catch (Exception e) {
                    // Exceptions are only printed, so a failed nickname update never stops the
                    // login flow.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void saveAccountAndPassword() {
        // Stored as account + "&" + password; unchecked stores an empty string, which onResume
        // treats as nothing saved.
        if (savePasswordRb.isChecked())
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_accountinfo", account.getText().toString().trim() + "&" + pwd.getText().toString().trim());
        else
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_accountinfo", "");
    }

    protected String TAG = "LoginActivity";
    String idString = "";
    Dialog dialog;

    @Override
    protected void onResume() {
        super.onResume();
        String accountInfo = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_accountinfo");
        if (!StringUtil.isEmpty(accountInfo)) {
            // Ticked whenever saved data exists, even when the split below fails and the fields
            // stay empty.
            savePasswordRb.setChecked(true);
            // Fields are refilled only when there are exactly two parts: "user&pw" works, but
            // "user&p&w" gives three parts and "user&" gives one (the trailing empty part is
            // dropped), so neither refills.
            String[] infos = accountInfo.split("&");
            if (infos != null && infos.length == 2) {
                account.setText(infos[0]);
                pwd.setText(infos[1]);
            }
        }
    }

    @Override
    public void resetBtnState() {
        loginBtn.setEnabled(true);
    }

    private OrgBean.RowBean orgBean;

    @Override
    public void selectCommunity() {
        Intent intent = new Intent(this, SelectOrgActivity.class);
        // Request code 100 matches the case handled in onActivityResult.
        startActivityForResult(intent, 100);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The presenter gets the first chance at every key; returning true consumes the event
        // before the default handling.
        if (iLoginPresenter.isKeyDown(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // Only a result code of 100 from the picker is accepted; any other result leaves
                // the current organisation unchanged.
                if (requestCode == 100 && resultCode == 100) {
                    if (data != null) {
                        orgBean = (OrgBean.RowBean) data.getSerializableExtra("bean");
                        if (orgBean != null) {
                            // Persisted under the key initPresenterComple reads, so the choice
                            // survives restarts.
                            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_company", new Gson().toJson(orgBean));
                            rent_account.setText(orgBean.getName());
                        }
                    }
                }
                break;
        }
    }

    private Handler saveHuanXinInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };


    @Override
    public void showModifyPwdDialog() {
        // Built lazily and reused: repeated calls show the same dialog until OK clears the field.
        if (dialog == null) {
            dialog = DialogUtil.showForceUpdateCustomDialog(this, "", "密码已过期，请修改后才能正常使用", "确定", okClickListener);
            // Not cancelable, so the only way out is the OK button, which leads to
            // ModifyPassowdActivity.
            dialog.setCancelable(false);
        }
        showDialog(dialog);
    }

    /**
     * 密码过期弹框的点击事件
     */
    View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (dialog != null) {
                dialog.dismiss();
                // Cleared so the next showModifyPwdDialog builds a fresh dialog.
                dialog = null;
            }
            getToActivity(ModifyPassowdActivity.class,null);

        }
    };

    /**
     * 展示dialog
     */
    public void showDialog(Dialog dialog) {

        // The parameter shadows the field; the isShowing check keeps an already visible dialog
        // from being shown again.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

    }
}
