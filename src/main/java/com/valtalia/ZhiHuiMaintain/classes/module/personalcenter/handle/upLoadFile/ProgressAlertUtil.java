/*
 * Shows a modal wait dialog with a text message and a percentage. Every getInstance call replaces
 * the static context and builds a new Dialog from R.layout.progress_dialog_wait. Because all this
 * state is static, the most recently created instance owns the only dialog, and older instances
 * act on it too. Callers call getInstance, then showDialog, then update the text or percent, then
 * dismissDialog. dismissDialog drops the dialog, so a later showDialog does nothing until
 * getInstance runs again.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.handle.upLoadFile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtalia.ZhiHuiMaintain.R;

/**
 * 提示框
 */
public class ProgressAlertUtil {
	private static Dialog progressDialog = null;

	private static ProgressAlertUtil instance = null;

	private static Context mContext;

	private ProgressAlertUtil() {

	}

	public static ProgressAlertUtil getInstance(Context context) {
		mContext = context;
		instance = new ProgressAlertUtil();
		init();
		return instance;
	}

	private static TextView tvw_content;
	private static TextView tvw_num;

	private static void init() {

		View view = LayoutInflater.from(mContext).inflate(
				R.layout.progress_dialog_wait, null);

		tvw_num = (TextView) view.findViewById(R.id.tvw_num);
		tvw_content = (TextView) view.findViewById(R.id.tvw_content);

		progressDialog = new Dialog(mContext, R.style.loading_dialog);

		progressDialog.setCanceledOnTouchOutside(false);

		progressDialog.setContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

	}

	/**
	 * Posts the update to the UI thread, so it may be called from a worker thread; it requires the
	 * context to be an Activity.
	 */
	public void setContent(final String content) {
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				tvw_content.setText(content);
			}
		});

	}

	public void showDialog() {
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	public void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Unlike setContent, this sets the text directly and so must run on the UI thread; a value of
	 * 42 shows as "42%".
	 */
	public void updateProgressValue(int value) {
		tvw_num.setText(value + "%");
	}

}
