package com.valtalia.ZhiHuiMaintain.classes.module.main.view.VoiceRecording;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Holds the recording PopupWindow around a given view, sized to that view.
 */
public class PopupWindowFactory {

    private PopupWindow popupWindow;

    public PopupWindowFactory(Context context, View view) {
        // WRAP_CONTENT sizes the window to the view passed in.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background shows only the given view.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Not focusable, so the finger that holds the record button keeps its touch.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Checking isShowing makes repeated show or dismiss calls harmless.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
