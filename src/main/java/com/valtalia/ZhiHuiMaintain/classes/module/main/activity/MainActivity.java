/*
 * Hosts the app's main screen. On start it sends users without a stored token to login. Otherwise
 * it asks the presenter to check for a forced password change and for an update, then selects the
 * first tab so the presenter shows its fragment. MainPresenter drives the screen through the IMain
 * callbacks here, which show or hide fragments, show update and password dialogs, and reconcile
 * locally stored inspection records against a downloaded list. Each resume refreshes the
 * unread-message badge, the current community id, the photo configuration and the offline task
 * data.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jpush.im.android.api.JMessageClient;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseFragment;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.DialogUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IMain;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.InspectionBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.MainPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IMainPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.LoginActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.ModifyPassowdActivity;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;
import com.valtalia.ZhiHuiMaintain.greendao.gen.InspectionBeanDao;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.activity_main)
public class MainActivity extends BaseActivity implements IMain, RadioGroup.OnCheckedChangeListener {
    private IMainPresenter mPresenter;
    private RadioGroup main_rg;

    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo." +
            "MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static boolean isForeground = false;
    private ImageView imageView;
    /**
     * Set on each resume from the stored community bean when its id is non-empty; otherwise it
     * keeps its previous value, which is null until first set. It is passed to both config
     * requests.
     */
    public String communityId;


    /**
     * Scratch lists rebuilt by each deleteOldData call, holding the stored ids and the downloaded
     * ids.
     */
    private ArrayList<String> list1;
    private ArrayList<String> list2;


    /**
     * Forced-update dialog, created on the first showUpdateDialog(String, String) call and reused
     * after that.
     */
    private Dialog dialog;
    /**
     * Download link read by okClickListener; it is captured only when the forced-update dialog is
     * first created.
     */
    private String down_url;

    /**
     * Cached expired-password dialog; okPwdClickListener clears it so the next request builds a
     * new one.
     */
    Dialog modifyPwdDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);



        setContentView(R.layout.activity_main);
        // When this activity is not the task root and was started by a launcher MAIN intent, the
        // task already holds the app's screens. This copy then finishes at once and init is
        // skipped, so a second main screen is not stacked.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        init();

    }

    private void init() {
        mPresenter = new MainPresenter(this, this, getSupportFragmentManager());

        main_rg = (RadioGroup) findViewById(R.id.act_main_rg);
        imageView = (ImageView) findViewById(R.id.imageView);


        //初始化头部标题
        initTitle();
        initMenu();
        // Without a token the login screen is opened and this activity finishes. With one, the
        // presenter checks for a forced password change and an update before the tab listener is
        // attached.
        if (StringUtil.isEmpty(SharedPrefrenceUtil.getToken())) {
            getToActivity(LoginActivity.class, null);
            goback();
        } else {
            mPresenter.forcedChangePassword(getUserId_2());
            mPresenter.checkUpdate();

            main_rg.setOnCheckedChangeListener(this);


            // The presenter is told about the first tab directly, and then the first child is
            // clicked. Because the listener is already attached, the click also reaches
            // onCheckedChanged whenever it changes the checked radio button.
            mPresenter.onCheckedChanged(R.id.act_main_first);

            main_rg.getChildAt(0).performClick();
        }

        // Runs on both branches, including after the no-token path has called finish.
        String comId = getCompanyId();
        if (!StringUtil.isEmpty(comId)) {
            //请求小区列表
            mPresenter.communityList(comId);
        }
    }



    @Override
    protected void onResume() {
        super.onResume();


        // The badge image is visible only while the messaging client reports at least one unread
        // message.
        if (JMessageClient.getAllUnReadMsgCount() > 0) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        CommunitysBean communityBean = getCommunityBean();
        if (communityBean != null) {
            if (!StringUtil.isEmpty(communityBean.getId())) {
                communityId = communityBean.getId();
            }
        }

        // Both photo config values are fetched only when AppConfig.isNewVersion is false, keyed by
        // the community id resolved just above.
        if (!AppConfig.isNewVersion) {
            mPresenter.getConfig("eam_allowSelectPhoto", communityId);
            //          维保参数请求
            mPresenter.getConfig("maintain_allowSelectPhoto", communityId);
        }

        // Offline task data is requested only when getCid returns a non-empty value.
        if (!StringUtil.isEmpty(getCid())) {
            getunlIneData();
        }

    }


    /**
     * 请求离线数据
     */
    public void getunlIneData() {
        mPresenter.getCruiseAllTaskList(getCid(), "", "", getUserId_2());
    }





    @Override
    public void onLick(View v) {
        super.onLick(v);
    }

    @Override
    public void initPresenterComple() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void showFragment(BaseFragment fragment, FragmentManager fragmentManager) {
        // Only shows the given fragment, in its own committed transaction; hiding the other
        // fragments is a separate hideFragment call.
        fragmentManager.beginTransaction()
                .show(fragment)
                .commit();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(MainActivity.this, message);
    }

    @Override
    public void goback() {
        finish();
    }

    @Override
    public void showUpdateDialog(boolean isCheckUpdate, String down_url) {

        // The download URL is shown as a toast before the dialog is built.
        ToastUtil.show(this, down_url);
        // A new dialog is built on every call, unlike the cached forced-update dialog.
        final Dialog dialog = new Dialog(this, R.style.MyDialog);//所用Dialog
        dialog.setContentView(R.layout.item_dialog_property_phone_call); //整个Dialog布局
        TextView tvw_title = (TextView) dialog.findViewById(R.id.tvw_title); //头部
        TextView tvw_msg = (TextView) dialog.findViewById(R.id.tvw_msg); //提示消息
        Button confirm_tv = (Button) dialog.findViewById(R.id.confirm_tv); //确认按钮
        Button cancel_tv = (Button) dialog.findViewById(R.id.cancel_tv); //忽略按钮
        ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close); //关闭
        tvw_title.setText("检查更新");
        confirm_tv.setText("立即更新");
        // When no update is available both buttons are hidden, so only the close icon dismisses
        // the dialog.
        if (isCheckUpdate) {
            tvw_msg.setText("是否立即下载最新版本更新");
        } else {
            tvw_msg.setText("已是最新版本");
            confirm_tv.setVisibility(View.GONE);
            cancel_tv.setVisibility(View.GONE);
        }

        View.OnClickListener imgListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        };

        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty link keeps the dialog open and only shows a toast. Otherwise the link
                // is opened with a VIEW intent and the dialog closes.
                if (!StringUtil.isEmpty(down_url)) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(down_url);
                    intent.setData(content_url);
                    startActivity(intent);
                    dialog.cancel();
                } else {
                    ToastUtil.show(MainActivity.this, "下载链接为空");
                }
            }
        });
        cancel_tv.setOnClickListener(imgListener);
        img_close.setOnClickListener(imgListener);
        dialog.show();
    }

    @Override
    public void showUpdateDialog(String message, String down_url) {
        // The dialog and its link are set only on the first call, and later calls reuse both, so a
        // different down_url passed later is not stored. The dialog is non-cancelable and
        // okClickListener does not dismiss it, so this class gives it no way to close.
        if (dialog == null) {
            dialog = DialogUtil.showForceUpdateCustomDialog(this, "版本更新", message, "立即更新", okClickListener);
            this.down_url = down_url;
            dialog.setCancelable(false);
        }
        showDialog(dialog);
    }

    public void showDialog(Dialog dialog) {
        // Skips null dialogs and dialogs already showing, so repeated calls do not show the same
        // dialog twice.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Opens the stored link with a VIEW intent but leaves the dialog showing.
            if (!StringUtil.isEmpty(down_url)) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(down_url);
                intent.setData(content_url);
                startActivity(intent);
            } else {
                showMessage("下载链接为空");
            }
        }
    };


    /**
     * Each fragment that is not null and not already hidden is hidden in one shared transaction. A
     * null varargs array is skipped.
     */
    @Override
    public void hideFragment(FragmentManager fragmentManager, BaseFragment... fragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (fragment != null) {
            for (BaseFragment f : fragment) {
                if (f != null && !f.isHidden()) {
                    ft.hide(f);
                }
            }
            ft.commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The presenter gets the key first; the default handling runs only when the presenter does
        // not consume it.
        if (mPresenter.isKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        mPresenter.onCheckedChanged(checkedId);
    }

    private void initTitle() {

    }

    private void initMenu() {
    }



    @Override
    public boolean isDataBaseExit(String inspectionId) {
        // greenDAO query for rows whose Id equals inspectionId; any match means the inspection is
        // stored locally.
        List<InspectionBean> list = MApplication.getInstance().getDaoSession().getInspectionBeanDao()
                .queryBuilder().where(InspectionBeanDao.Properties.Id.eq(inspectionId)).list();
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;

    }

    @Override
    public void deleteOldData(ArrayList<InspectionBean> list) {


        // Stored ids that are absent from the downloaded list are deleted. For stored ids [A, B,
        // C] and downloaded ids [B, D], removeAll leaves [A, C], and each of those is passed to
        // deletenoUserData; D is left alone. The downloaded list must be non-null.
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        ArrayList<InspectionBean> mList = selectAllData1();

        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                list1.add(mList.get(i).getId());
            }
        }
        for (int i = 0; i < list.size(); i++) {
            list2.add(list.get(i).getId());
        }
        list1.removeAll(list2);
        for (int i = 0; i < list1.size(); i++) {
            deletenoUserData(list1.get(i));
        }
    }


    public boolean hasPersimmions(String[] perssionnames) {

        // Runtime permissions do not exist below API 23, so every permission counts as granted
        // there.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }

        // Returns false at the first permission that is not granted; an empty array returns true.
        for (int i=0;i< perssionnames.length;i++){
            int permission =    checkSelfPermission(perssionnames[i]);
            if (permission != PackageManager.PERMISSION_GRANTED  ) {
                return false;
            }
        }

        return true;

    }


    public void getPersimmions(String[] perssionnames) {

        if (Build.VERSION.SDK_INT < 23) {
            return ;
        }


        // Only permissions that are still not granted are collected, and the request with code
        // 1004 is sent only when at least one remains.
        ArrayList<String> plist = new ArrayList<>() ;
        for (int i=0;i< perssionnames.length;i++){

            int permission =    checkSelfPermission(perssionnames[i]);
            if (permission != PackageManager.PERMISSION_GRANTED  ) {

                plist.add(perssionnames[i]);
            }
        }

        if (plist.size()>0){

            requestPermissions(  plist.toArray(new String[plist.size()])  , 1004);

        }
    }





    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result is only passed to the superclass; request code 1004 gets no handling here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showModifyPwdDialog() {
        // Built once and non-cancelable, so the user can leave it only through its confirm button.
        if (modifyPwdDialog == null) {
            modifyPwdDialog = DialogUtil.showForceUpdateCustomDialog(this, "", "密码已过期，请修改后才能正常使用", "确定", okPwdClickListener);
            modifyPwdDialog.setCancelable(false);
        }
        showDialog(modifyPwdDialog);
    }

    View.OnClickListener okPwdClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissing the cached dialog and setting it to null lets a later showModifyPwdDialog
            // call build a fresh one after the password screen is opened.
            if (modifyPwdDialog != null) {
                modifyPwdDialog.dismiss();
                modifyPwdDialog = null;
            }
            getToActivity(ModifyPassowdActivity.class, null);
        }
    };
}
