/*
 * Shows one progress dialog at a time: a centred vertical layout, built in code, with a loading
 * image over an optional message. The dialog and the context it was shown on are kept in static
 * fields. cancelDlg closes it only when given that same context, and showProgressDlg first closes
 * any dialog still open.
 */
package com.cn.zendalio.cyberwayframework2_0.classes.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The progress dialog shown while a request runs: a loading image with a message.
 */
public class AlertDialogUtil {
    private static Dialog progressDlg;
    private static Context progressContext;

    public static void showProgressDlg(Context context, int loadingRes, boolean cancelable, String msg, boolean showMsg) {
        // Passes the stored context, so the match in cancelDlg always holds and any earlier dialog
        // is dismissed before the new one is made.
        cancelDlg(progressContext);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dip2px(context, 16);
        content.setPadding(padding, padding, padding, padding);
        ImageView image = new ImageView(context);
        image.setImageResource(loadingRes);
        content.addView(image);
        TextView text = new TextView(context);
        text.setText(msg);
        // GONE rather than INVISIBLE, so a hidden message takes no room in the layout.
        text.setVisibility(showMsg ? View.VISIBLE : View.GONE);
        content.addView(text);
        progressDlg = new Dialog(context);
        progressDlg.setContentView(content);
        progressDlg.setCancelable(cancelable);
        progressDlg.show();
        progressContext = context;
        Drawable drawable = image.getDrawable();
        // Only an animation-list resource starts animating; a plain image just shows.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    /**
     * Dismisses the progress dialog if it was shown on this context.
     */
    public static void cancelDlg(Context context) {
        if (progressDlg != null && progressContext == context) {
            if (progressDlg.isShowing()) {
                progressDlg.dismiss();
            }
            progressDlg = null;
            progressContext = null;
        }
    }
}
