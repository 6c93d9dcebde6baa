/*
 * Splash screen that either asks for privacy consent or, when consent is already stored, goes full
 * screen, initializes the third-party SDKs and opens MainActivity after about one second. The
 * consent dialog is shown when the stored first-run flag equals "". Its agree button starts the
 * same SDK setup and countdown as the normal path and stores "false". Its decline button
 * initializes with consent off, stores "" and exits the process. initSDK registers this activity
 * with JMessageClient, so onEvent later handles logout events by clearing stored session values
 * and opening LoginActivity.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.DialogUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.HookMacAddressUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.OnClickUntils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ScreenUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.LoginActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.H5Activity;
import com.valtalia.ZhiHuiMaintain.config.Constants;

import java.util.Timer;
import java.util.TimerTask;

import jiguang.chat.location.service.LocationService;

import org.litepal.LitePalApplication;
import org.litepal.tablemanager.Connector;

/**
 * 欢迎页面
 */
public class SplashActivity extends Activity {

    /**
     * Emulator warning dialog, built once by showMessage and cleared by cancelClickListener.
     */
    private Dialog dialog;

    public Vibrator mVibrator;

    /**
     * Ticks left before leaving the splash; with a 1000 ms delay and period, starting at 1 means
     * the first tick, at about one second, drops it to 0 and navigates.
     */
    private int time = 1;
    private Timer timer = new Timer();
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Timer runs this on its own background thread, so the counter change, the activity
            // start and finish are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    time--;
                    if (time <= 0) {
                        // Cancelling first stops any further ticks from starting MainActivity a
                        // second time.
                        timer.cancel();
                        getToActivity(MainActivity.class,null);
                        finish();
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 防止重复启动
        if (!isTaskRoot()) {
            // Returning right after finish keeps a duplicate instance from showing the consent
            // dialog or initializing the SDKs again.
            finish();
            return;
        }
        //如果activity是被带到前台的，直接结束activity
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // The agree button later writes "false", so that value skips the dialog; the decline
        // button writes "", so the dialog returns on the next launch. The else branch is the only
        // place the window is made full screen.
        if("".equals(isFirst())){
            advertDialog(SplashActivity.this);
        }else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            initSDK(true);
            timer.schedule(task, 1000, 1000);
        }
    }

    /**
     * Static; once built it is reused with the views and listeners of the Activity that built it,
     * and is dismissed and cleared when that Activity is destroyed.
     */
    public static Dialog advertDialog;

    @Override
    protected void onDestroy() {
        // Only the Activity recorded as owner dismisses and clears the shared static dialog, so
        // destroying some other instance leaves a live one's dialog alone.
        if (advertDialog != null && advertDialog.getOwnerActivity() == this) {
            advertDialog.dismiss();
            advertDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Returns the stored flag as a string; onCreate compares it with "" rather than reading it as
     * a boolean.
     */
    public String isFirst() {
      return   SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences,Constants.spFirstRun);
    }

    /**
     * Texts and listeners are wired only when the static dialog is first built; later calls skip
     * straight to resizing and showing the existing one.
     */
    public void advertDialog(Activity activity) {
        HookMacAddressUtils.hookMacAddress("Z-Application",getApplicationContext());
        View view = LayoutInflater.from(this).inflate(R.layout.item_advert_dialogs, null);
        //1、使用Dialog、设置style
        if (advertDialog == null) {
            advertDialog = new Dialog(this, R.style.user_define_dialog);
            // Recording the owner lets onDestroy decide whether this instance may tear the dialog
            // down.
            advertDialog.setOwnerActivity(this);
            //2、设置布局
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            advertDialog.setContentView(view, params);
            // Neither outside taps nor Back close it, so the two buttons are the only exits.
            advertDialog.setCanceledOnTouchOutside(false);
            advertDialog.setCancelable(false);
            TextView tvContent = advertDialog.findViewById(R.id.tv_content);
            TextView tvText = advertDialog.findViewById(R.id.tv_text);
            TextView tvText1 = advertDialog.findViewById(R.id.tv_text1);
            TextView tvText2 = advertDialog.findViewById(R.id.tv_text2);
            TextView tvText3 = advertDialog.findViewById(R.id.tv_text3);

            Button btn_display = advertDialog.findViewById(R.id.btn_display);
            btn_display.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decline path: SDKs get consent off, the flag is reset to "" and the process
                    // exits.
                    initSDK(false);
                    SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,Constants.spFirstRun,"");
                    System.exit(0);
                }
            });
            Button btn_hand_up = advertDialog.findViewById(R.id.btn_hand_up);
            btn_hand_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Agree path: consent-on SDK setup and the one-second countdown start, then
                    // "false" is stored so later launches skip the dialog.
                    if (advertDialog != null) {
                        advertDialog.dismiss();
                    }
                    initSDK(true);
                    timer.schedule(task, 1000, 1000);
                    SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,Constants.spFirstRun,"false");
                }
            });

            tvText.setText("感谢您使用本应用！");
            tvText1.setText("1.为给您提供报修服务,我们可能会申请手机存储权限、相机、摄像头权限、麦克风权限;\n" +
                    "2.为了基于您所在的位置提供定位上班打卡服务，我们使用百度定位可能会申请您的位置权限,并采集包括获取MAC地址、IMEI、获取AndroidID、IMSI在内的设备信息;\n" +
                    "3.为了信息推送和账号安全，极光推送我们会申请系统设备权限收集设备信息、日志信息并采集包括获取MAC地址、IMEI、获取AndroidID、IMSI在内的设备信息;\n" +
                    "4.为了帮助您及时联系业主或管家，我们可能会申请通讯录权限，拨打电话、短信权限;\n" +
                    "5.我们会努力采取各种安全技术保护您的个人信息，未经您同意，我们不会从第三方获取、共享或对外提供您的信息;\n" +
                    "6.您还可以访问、更正、删除您的个人信息，我们也将提供注销、投诉方式。");

            tvText2.setText(Html.fromHtml("如果您同意<font color= \"#F2AB43\">《用户协议与隐私政策》</font>，请点击“同意”后使用我们的服务。我们将持续依法保护您的个人信息"));
            tvText2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The policy page opens only when isFastClick returns true, with titleName and
                    // url passed to H5Activity as extras.
                    if (OnClickUntils.isFastClick()){
                        Bundle bundle = new Bundle();
                        bundle.putString("titleName", "用户协议与隐私政策");
                        bundle.putString("url", "https://www.community.example/ic/admin/dev/#/previewing?code=PRIVACY_POLICY_WG");
                        getToActivity(H5Activity.class, bundle);
                    }
                }
            });
        }
        Window window = advertDialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值
        // Width is 75% of the screen width, truncated to int: a 1080 px screen gives 810.
        p.width = (int) (ScreenUtils.getScreenWidth(this)*0.75);
        advertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(p);
        advertDialog.show();
    }

    /**
     * The target must extend BaseActivity; a null bundle starts it with no extras.
     */
    public void getToActivity(Class<? extends BaseActivity> targetActivity, Bundle bundle) {
        Intent intent = new Intent(this, targetActivity);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * bl is the consent value; it goes only to JCollectionAuth.setAuth and
     * SDKInitializer.setAgreePrivacy, while LitePal, the X5 kernel, push, the message receiver,
     * location, vibrator and map steps run either way.
     */
    public void initSDK(boolean bl) {
        JCollectionAuth.setAuth(this, bl);

        LitePalApplication.initialize(this);
        // LitePal框架初始化
        Connector.getDatabase();

        // X5内核初始化
          MApplication.getInstance().initTbs();

        // false关闭极光推送日志
        JPushInterface.setDebugMode(false);
        // 初始化极光推送服务
        JPushInterface.init(this);

        // 注册接收消息事件
        JMessageClient.registerEventReceiver(this);

        //定位初始化
        SDKInitializer.setAgreePrivacy(getApplicationContext(), bl);
        // setAgreePrivacy has already received bl by the time this LocationService is created and
        // stored in the application-wide field.
        MApplication.locationService = new LocationService(getApplicationContext());
        //获取Vibrator对象
        mVibrator = (Vibrator)getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);

        // A failure here is only printed, so startup continues; the coordinate type is set to
        // BD09LL only if initialize returned normally.
        try {
            //初始化地图
            SDKInitializer.initialize(getApplicationContext());
            SDKInitializer.setCoordType(CoordType.BD09LL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the emulator dialog, resets the first-run flag to "" and exits the process.
     */
    View.OnClickListener cancelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }

            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,Constants.spFirstRun,"");
            System.exit(0);
        }
    };

    /**
     * 提示用户模拟器中运行弹窗
     */
    public void showMessage() {
        // Built once and reused; showDialog skips show when the dialog is already visible.
        if (dialog == null) {
            dialog = DialogUtil.showForceUpdateCustomDialog(this, "温馨提示", "检测到当前在模拟器中运行，存在root风险,请退出", "确定",
                    cancelClickListener);
        }

        showDialog(dialog);
    }

    public void showDialog(Dialog dialog) {
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }

    //登录被顶
    public void onEvent(LoginStateChangeEvent event) {
        // JMessageClient calls this for LoginStateChangeEvent because initSDK registered this
        // activity; only user_logout is acted on, and other reasons fall through the switch.
        final LoginStateChangeEvent.Reason reason = event.getReason();
        event.getMyInfo();
        switch (reason) {
            case user_logout:
                //异地登录  密码变更
                //退出登录时需要先清除本地信息 再跳转到登录界面
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,"sp_personInfo","");//用户信息
                // Token and user data are blanked before LoginActivity starts.
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,"spSelectWorkerData","");
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,"spSelectWlFormNoData","");
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,"sp_token_key","");
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,"sp_userinfo","");
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,"spSelectWlData","");
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,"ignoreWorkingString","");

                Intent intent = new Intent(this, LoginActivity.class);
                // NEW_TASK is added to the intent, and ActivityTask.finishOtherActivity is then
                // called with LoginActivity.class.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                ActivityTask.getInstance().finishOtherActivity(LoginActivity.class);
                break;
        }
    }
}
