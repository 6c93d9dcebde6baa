/*
 * Builds Android dialogs. One is a plain shown ProgressDialog. The other two are custom layouts
 * for optional and forced updates, sized to 80% of the screen width and returned unshown. A helper
 * also closes any dialog.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valtalia.ZhiHuiMaintain.R;

/**
 * 功能描述：dialog 对话框
 */

public class DialogUtil {

    // 对话框
    public static ProgressDialog showDialog(Context context, String title, String message) {
        ProgressDialog mDailog = new ProgressDialog(context);
        mDailog.setTitle(title);
        mDailog.setMessage(message);
        // Back press cannot close it; the caller must keep the returned dialog and dismiss it.
        mDailog.setCancelable(false);
        mDailog.show();
        return mDailog;
    }

    /**
     * 自定义通用对话框
     *
     * @param context
     * @param prompt          提示文字
     * @param message         消息内容
     * @param cancel_text     取消的文字
     * @param confirm_text    确认的文字
     * @param onClickListener 确认点击事件监听
     * @return
     */
    public static Dialog showNoramlUpdateCustomDialog(final Context context, String prompt,
                                                      String message, String cancel_text, String confirm_text,
                                                      View.OnClickListener cancelClickListener, View.OnClickListener onClickListener) {


        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View contentView = layoutInflater.inflate(R.layout.public_normal_update, null);
        final Dialog selectDialog = new Dialog(context, R.style.user_define_dialog2);
        selectDialog.setContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An outside tap can close this optional dialog. The buttons only run the given listeners,
        // so a click leaves the dialog open unless a listener dismisses it.
        selectDialog.setCanceledOnTouchOutside(true);
        // 提示文字
        ((TextView) selectDialog.findViewById(R.id.prompt_tv)).setText(prompt);
        // 消息内容
        ((TextView) selectDialog.findViewById(R.id.message_tv)).setText(message);
        // 取消按钮
        TextView cancel_tv = (TextView) selectDialog.findViewById(R.id.cancel_tv);
        // 确认按钮
        TextView confirm_tv = (TextView) selectDialog.findViewById(R.id.confirm_tv);
        // 设置按钮文字
        cancel_tv.setText(cancel_text);
        confirm_tv.setText(confirm_text);
        cancel_tv.setVisibility(View.VISIBLE);
        // Both buttons are made visible whatever the layout's initial state is.
        confirm_tv.setVisibility(View.VISIBLE);
        // 添加点击事件
        cancel_tv.setOnClickListener(cancelClickListener);
        confirm_tv.setOnClickListener(onClickListener);
        final Window dialogWindow = selectDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Only the width is overridden, to 80% of ScreenUtils' reported width; for example 1080
        // gives 864. The height keeps the window's existing value.
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
        dialogWindow.setAttributes(params);
        // The dialog is not shown here; the caller must call show() on it.
        return selectDialog;
    }

    /**
     * 强制更新（无法取消）
     *
     * @param context
     * @param prompt          提示文字
     * @param message         消息内容
     * @param cancel_text     按钮文字内容
     * @param onClickListener 按钮点击事件
     * @return
     */
    public static Dialog showForceUpdateCustomDialog(final Context context, String prompt, String message, String cancel_text,
                                                     View.OnClickListener onClickListener) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View contentView = layoutInflater.inflate(R.layout.public_confirm_dialog, null);
        final Dialog selectDialog = new Dialog(context, R.style.user_define_dialog);
        selectDialog.setContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Together with the next line this blocks outside taps and the back key, so the single
        // button's listener is the only way to close it.
        selectDialog.setCanceledOnTouchOutside(false);
        selectDialog.setCancelable(false);
        // 提示文字
        TextView tvPrompt = (TextView) selectDialog.findViewById(R.id.prompt_tv);
        tvPrompt.setText(prompt);
        // The prompt view is forced visible, unlike the optional dialog's layout where it is only
        // given text.
        tvPrompt.setVisibility(View.VISIBLE);
        // 消息内容
        ((TextView) selectDialog.findViewById(R.id.message_tv)).setText(message);
        // 按钮
        TextView cancel_tv = (TextView) selectDialog.findViewById(R.id.cancel_tv);
        // 设置按钮文字
        cancel_tv.setText(cancel_text);
        cancel_tv.setVisibility(View.VISIBLE);
        // 添加点击事件
        cancel_tv.setOnClickListener(onClickListener);
        final Window dialogWindow = selectDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
        // Sized the same way as the optional dialog, 80% of the screen width.
        dialogWindow.setAttributes(params);
        // As with the optional dialog, the caller must show it.
        return selectDialog;
    }

    public static void dismiss(DialogInterface dialog) {
        dialog.dismiss();
        dialog.cancel();
        // System.gc() only requests a collection; the runtime may ignore it.
        System.gc();
    }

}
