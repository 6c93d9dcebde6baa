/*
 * Builds a full-screen popup over parent and shows it from the constructor, so it is visible as
 * soon as it exists. The QR image is made once in init and kept in a field, and both share buttons
 * hand that same bitmap to the HandleEvent. The handler is set only after construction through
 * setOnClick, so share taps made before that call do nothing.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtalia.ZhiHuiMaintain.R;

/**
 * 放行条二维码PopWindow: shows the QR code of a release pass as soon as it is built, with buttons
 * that hand the QR image to the HandleEvent for sharing to QQ or WeChat.
 */
public class QRCodeWindows extends PopupWindow {

    private Context context;
    private HandleEvent handleEvent;
    /**
     * Shared by the two share listeners; stays null when the QR image could not be made, and is
     * then passed on as null.
     */
    private Bitmap bitmap;

    public QRCodeWindows(Context context, View parent, String code) {
        this.context = context;
        init(code);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @SuppressLint("InflateParams")
    private void init(String code) {
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_qrcode_share, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // ARGB 0xb0000000 is black at alpha 176 of 255, about 69% opaque, dimming the screen
        // behind the QR code.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setFocusable(true);

        LinearLayout llt_all = (LinearLayout) view.findViewById(R.id.llt_all);
        ImageView ivw_qrcode = (ImageView) view.findViewById(R.id.ivw_qrcode);
        TextView tvw_qq = (TextView) view.findViewById(R.id.tvw_qq);
        TextView tvw_wx = (TextView) view.findViewById(R.id.tvw_wx);
        TextView tvw_close = (TextView) view.findViewById(R.id.tvw_close);

        // Reuses QRCodeWindow's builder, which writes a jpg under the root path and decodes it
        // back at two thirds of the screen width; the image view keeps its layout content when
        // this returns null.
        bitmap = QRCodeWindow.createQRBitmap(context, code);
        if (bitmap != null) {
            ivw_qrcode.setImageBitmap(bitmap);
        }

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        // A tap on the outer layout or on the close text dismisses; no dismiss listener is set
        // here, so the handler hears nothing about closing.
        llt_all.setOnClickListener(close);
        tvw_close.setOnClickListener(close);
        tvw_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check covers taps that come before setOnClick is called.
                if (handleEvent != null) {
                    handleEvent.qqClik(bitmap);
                }
            }
        });
        tvw_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handleEvent != null) {
                    handleEvent.wxClik(bitmap);
                }
            }
        });
    }

    public void setOnClick(HandleEvent handleEvent) {
        this.handleEvent = handleEvent;
    }

    public interface HandleEvent {
        void qqClik(Bitmap bitmap);

        void wxClik(Bitmap bitmap);
    }
}
