/*
 * Holds one static ProgressDialog shared by all callers. Each showLoadingDialog call overwrites
 * the reference without closing any earlier dialog. setCanselable acts on the latest one, so it
 * needs a prior show call. Dismissing does nothing when no dialog was ever shown.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.valtalia.ZhiHuiMaintain.R;

/**
 * 功能描述：显示loading提示对话框
 */

public class DialogProgressUtil {

    static ProgressDialog loadingDialog;

    public static void showLoadingDialog(Context context,String title) {
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.loading_list));
        loadingDialog.setMessage(title);
        loadingDialog.show();
    }

    public static void setCanselable(boolean isCanselable){
        loadingDialog.setCancelable(isCanselable);
        loadingDialog.setCanceledOnTouchOutside(isCanselable);

    }

    public static void dimissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.cancel();
        }
    }
}
