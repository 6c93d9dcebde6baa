/*
 * Handles the scanner screen's input for ICapture. The title menu button goes back through the
 * view, and the other title button opens PhotoPicker for one album photo. recognizePhoto decodes
 * the chosen file with zxing: it downsamples the image near screen size, copies its pixels, frees
 * the bitmap, then hands the text to the view or shows a toast. isKeyDown only reports whether the
 * key is back; it closes nothing itself. context must be an Activity, because onClick casts it to
 * start PhotoPicker.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;

import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ICapture;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.ICapturePresenter;

import java.util.EnumMap;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

/**
 * Presenter of the older scanner: back and the title buttons, and reading a QR code from a picture
 * chosen in the album with zxing.
 */
public class CapturePresenter implements ICapturePresenter {

    private Context context;
    private ICapture iCapture;

    public CapturePresenter(Context context, ICapture iCapture) {
        this.context = context;
        this.iCapture = iCapture;
    }

    /**
     * True for the back key, which closes the scanner.
     */
    @Override
    public boolean isKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void onClick(View view) {
        // Ids other than the two title buttons fall through and are ignored.
        switch (view.getId()) {
            case R.id.id_title_menu:
                // Returns through the view instead of finishing the screen here.
                iCapture.goBack();
                break;
            case R.id.id_over:
                // 相册: one picture; the screen gets it back under PhotoPicker.REQUEST_CODE.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(false)
                        .setPreviewEnabled(false)
                        .start((Activity) context);
                break;
        }
    }

    /**
     * Reads the code in the picture at path and gives its text to the screen; a picture without a
     * readable code only shows a toast.
     */
    @Override
    public void recognizePhoto(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and returns no
        // bitmap. For an unreadable file no positive size comes back, so the loop below does not
        // run and the second decode returns null, which is handled below.
        BitmapFactory.decodeFile(path, options);
        int maxSide = Math.max(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        options.inSampleSize = 1;
        // Doubles the sample size while one more halving would still leave the longer side at
        // least maxSide. For a 4000-pixel photo on a 1080x1920 screen: 4000/2=2000 is at least
        // 1920, so the size becomes 2; then 4000/4=1000 is below 1920, so it stops at 2 and
        // decodes about 2000 pixels on the long side.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            ToastUtil.show(context, "图片读取失败");
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Needs width*height ints of 4 bytes each; a 2000x1500 decode takes 12,000,000 bytes for
        // this array alone, which is why the sampling above matters.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The pixels are already copied into the array, so the bitmap's memory can be freed before
        // the slower decode.
        bitmap.recycle();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        // TRY_HARDER makes zxing search more thoroughly at the cost of time, and CHARACTER_SET
        // tells it to read the content as UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            iCapture.recognizePhoto(result.getText());
        } catch (NotFoundException e) {
            ToastUtil.show(context, "未识别到二维码");
        }
    }
}
