package com.valtalia.ZhiHuiMaintain.classes.module.main.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.QrcodeUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ScreenUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.Untilty;

/**
 * 发票二维码PopWindow: shows the QR code of url over the screen as soon as it is built; closing it
 * tells the HandleEvent, so the screen can reload.
 */
public class QRCodeWindow extends PopupWindow {

    private Context context;
    private HandleEvent handleEvent;

    /**
     * mode "check" shows an issued invoice; any other value (the callers pass "") one to apply for.
     */
    public QRCodeWindow(Context context, View parent, String url, String mode) {
        this.context = context;
        init(url, mode);
        // The window is shown before setOnClick can be called, so the listener is always set after
        // construction.
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @SuppressLint("InflateParams")
    private void init(String url, String mode) {
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_qrcode_window, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Dims the screen behind the card at alpha 0xb0 (176 of 255).
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setFocusable(true);

        LinearLayout llt_all = (LinearLayout) view.findViewById(R.id.llt_all);
        TextView tvw_title = (TextView) view.findViewById(R.id.tvw_title);
        ImageView ivw_qrcode = (ImageView) view.findViewById(R.id.ivw_qrcode);
        TextView tvw_close = (TextView) view.findViewById(R.id.tvw_close);

        // Any mode except "check", null included, gives the apply title.
        tvw_title.setText("check".equals(mode) ? "扫码查看发票" : "扫码开具发票");
        Bitmap bitmap = createQRBitmap(context, url);
        if (bitmap != null) {
            ivw_qrcode.setImageBitmap(bitmap);
        }

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        // A tap on the backdrop closes the window as well as the close button does.
        llt_all.setOnClickListener(close);
        tvw_close.setOnClickListener(close);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every way of closing, backdrop, button or back key, ends here, so close() is the
                // one place to react.
                if (handleEvent != null) {
                    handleEvent.close();
                }
            }
        });
    }

    /**
     * The QR code of content, two thirds of the screen wide, or null when content is empty or it
     * cannot be made.
     */
    static Bitmap createQRBitmap(Context context, String content) {
        // Width and height are the same, e.g. a 1080 px wide screen gives 720 x 720.
        int size = ScreenUtils.getScreenWidth(context) * 2 / 3;
        // The timestamp gives every code its own file; the file stays on disk after it is decoded.
        String path = Untilty.getRootPath(context) + "qr_" + System.currentTimeMillis() + ".jpg";
        if (QrcodeUtil.createQRImage(content, size, size, null, path)) {
            // Null when the file cannot be decoded, as well as when createQRImage reports failure.
            return BitmapFactory.decodeFile(path);
        }
        return null;
    }

    public void setOnClick(HandleEvent handleEvent) {
        this.handleEvent = handleEvent;
    }

    public interface HandleEvent {
        /**
         * The window was closed.
         */
        void close();
    }
}
