/*
 * Builds the settings screen: a title bar with a back icon, a version label read from the package
 * manager, and rows for the agreement page, a message switch, cache clearing and version checking.
 * onLick handles the back icon and the agreement row itself, then passes every click, including
 * those two, to the ISettingPresenter created in initPresenterComple. That presenter must
 * therefore exist before the first click. The presenter answers through the ISettingView
 * callbacks: a progress dialog at request start and end, toasts, the update dialog and goBack.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.OnClickUntils;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView.ISettingView;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.SettingPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter.ISettingPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.H5Activity;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_setting)
public class SettingActivity extends BaseActivity implements ISettingView{
	
    protected String TAG="SettingActivity";
	
	private ISettingPresenter iSettingPresenter;

	@Id(R.id.id_title)
	private TextView tvw_title;
	@Click
	@Id(R.id.id_title_menu)
	private ImageView ivw_left;

	@Id(R.id.tv_version)
	private TextView tv_version;
	
	@Click
	@Id(R.id.llt_agree)
    private LinearLayout llt_agree;//用户和隐私协议
	@Click
    @Id(R.id.message_switch)
    private ImageView message_switch;//消息接收开关
	
	@Click
    @Id(R.id.clear_cache)
    private LinearLayout clear_cache;//清除缓存
	@Click
	@Id(R.id.check_version)
	private LinearLayout check_version;//检查版本


	@Override
	public void initView() {
		ivw_left.setVisibility(View.VISIBLE);
		tvw_title.setText("设置");
		// If getVersion fails, the label ends right after the colon; a null versionName would be
		// concatenated as the text "null".
		tv_version.setText("当前版本："+getVersion());
	}
	
	@Override
	public void onLick(View v) {
		switch (v.getId()) {
		case R.id.id_title_menu:
			finish();
			break;
		case R.id.llt_agree://隐私协议
			// The agreement page opens only when OnClickUntils.isFastClick() returns true; either
			// way the click still reaches the presenter call after the switch.
			if (OnClickUntils.isFastClick()){
				// The bundle carries the page title under "titleName" and the address under "url"
				// for H5Activity.
				Bundle bundle = new Bundle();
				bundle.putString("titleName", "用户协议与隐私政策");
				bundle.putString("url", "https://portal.example/ic/admin/dev/#/previewing?code=PRIVACY_POLICY_WG");
				getToActivity(H5Activity.class,bundle);
			}
			break;
		}
		// Runs after the switch for every click, even the back icon once finish() has been
		// requested, so the presenter sees all clicks.
		iSettingPresenter.onClick(v);
	}

	/**
	 * Any exception from the package lookup, such as the package name not being found, yields an
	 * empty string instead of a crash.
	 */
	private String getVersion() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			return version;
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	public void showUpdateDialog(boolean canUpdate) {
		final Dialog dialog1 = new Dialog(this,R.style.MyDialog);
		dialog1.setContentView(R.layout.item_dialog_property_phone_call);
		TextView tvw_title = (TextView) dialog1.findViewById(R.id.tvw_title);
		TextView tvw_msg = (TextView) dialog1.findViewById(R.id.tvw_msg);
		Button btn_cancel = (Button) dialog1.findViewById(R.id.cancel_tv);
		Button btn_confirm = (Button) dialog1.findViewById(R.id.confirm_tv);
		ImageView img_close = (ImageView) dialog1.findViewById(R.id.img_close);

		tvw_title.setText("检查更新");
		btn_confirm.setText("立即更新");
		// When no update exists, both buttons are hidden, so the close icon is the only way to
		// dismiss the dialog.
		if (canUpdate){
			tvw_msg.setText("是否立即下载最新版本更新");
		}else {
			tvw_msg.setText("已是最新版本");
			btn_cancel.setVisibility(View.GONE);
			btn_confirm.setVisibility(View.GONE);
		}
		// Shared by the cancel button and the close icon; both only dismiss the dialog.
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				dialog1.cancel();
			}
		};
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The download request is sent before the dialog is dismissed.
				iSettingPresenter.downLoad();
				dialog1.cancel();
			}
		});
		btn_cancel.setOnClickListener(listener);
		img_close.setOnClickListener(listener);
		dialog1.show();
	}
	
	/**
	 * Toggles by the view's String tag: tag "0" shows the off image and becomes "1", and tag "1"
	 * shows the on image and becomes "0". Any other tag, null included, leaves the view unchanged.
	 */
	public void switch_icon(ImageView iv){
		String tag = (String) iv.getTag();
		if("0".equals(tag)){
			iv.setImageResource(R.drawable.off);
			iv.setTag("1");
		}else if("1".equals(tag)){
			iv.setImageResource(R.drawable.on);
			iv.setTag("0");
		}
	}
	
	public void getToActivity(Class<? extends BaseActivity> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		/* 把Bundle塞入Intent里面 */
		if (null != bundle) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	@Override
	public void initPresenterComple() {
		// Must run before onLick or showUpdateDialog, because both call this presenter.
		iSettingPresenter=new SettingPresenter(this,this);
	}

	@Override
	public void showMession(String message) {
		ToastUtil.show(this, message);
	}

	@Override
	public void onRequestStart() {
		// Shows the loading dialog with the frame_loading drawable; onRequestEnd closes it.
		AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
	}

	@Override
	public void onRequestEnd() {
		AlertDialogUtil.cancelDlg(this);
	}

	@Override
	public void goBack() {
		finish();
	}

}
