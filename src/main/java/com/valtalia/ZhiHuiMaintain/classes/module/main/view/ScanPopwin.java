/*
 * Shows a full-screen dimmed popup offering two actions: open the in-app scanner or take a photo
 * with the system camera. init inflates the layout and wires one click listener per area. The scan
 * action needs the host to be MainActivity, since it checks and requests the CAMERA permission set
 * through it. The photo action needs the host to be an Activity, since it starts the camera for a
 * result. Tapping the llt_all area only closes the popup.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MainActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ScanActivity;

/**
 * 扫描选择PopWindow
 */

public class ScanPopwin extends PopupWindow {
	private Context context;
	/**
	 * Request code for the camera intent; the captured result goes to the host Activity's
	 * onActivityResult under this code.
	 */
	private static final int PICK_FROM_CAMERA = 1;

	/**
	 * Permission set passed to MainActivity both to check before opening the scanner and to
	 * request when the check fails.
	 */
	static final String[] CAMERA = new String[]{
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA
	};

	public ScanPopwin(Context context) {
		this.context = context;
		init();
	}

	@SuppressLint("InflateParams")
	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.popwin_scan_select, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));

		// Taps outside the popup do not close it; closing happens through the llt_all click or one
		// of the two actions.
		setOutsideTouchable(false);
		setTouchable(true);

		LinearLayout llt_scan = (LinearLayout) view.findViewById(R.id.llt_scan);
		LinearLayout llt_take_photo = (LinearLayout) view.findViewById(R.id.llt_take_photo);
		LinearLayout llt_all = (LinearLayout) view.findViewById(R.id.llt_all);

		llt_all.setOnClickListener(dimiss_onClick);
		llt_scan.setOnClickListener(llt_scan_onClick);
		llt_take_photo.setOnClickListener(llt_take_photo_onClick);
	}

	private View.OnClickListener dimiss_onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	};

	private View.OnClickListener llt_scan_onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Casts the context to MainActivity, so a popup built with any other context fails
			// here; without the permissions the popup stays open and only requests them, so the
			// user must tap scan again after granting.
			boolean hasCameraPermissions = ((MainActivity)context).hasPersimmions(CAMERA);
			if (hasCameraPermissions){
				dismiss();
				getToActivity(ScanActivity.class,null);
			} else {
				((MainActivity)context).getPersimmions(CAMERA);
			}
		}
	};

	private View.OnClickListener llt_take_photo_onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dismissed before the camera starts, so the popup is not still showing when the host
			// Activity returns from the capture.
			dismiss();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			((Activity) context).startActivityForResult(intent, PICK_FROM_CAMERA);
		}
	};

	/**
	 * Starts a BaseActivity subclass from the popup's context; the bundle is optional and its
	 * extras are copied onto the intent only when non-null.
	 */
	public void getToActivity(Class<? extends BaseActivity> c, Bundle bundle) {
		Intent intent = new Intent(context, c);
		if (bundle != null)
			intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
