package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成: draws a QR code with zxing core and writes it to a JPEG file.
 */
public class QrcodeUtil {

    /**
     * QR code two thirds of the screen width wide.
     */
    public static boolean createQRImage(Context context, String content, Bitmap logoBm, String filePath) {
        // A screen 1080 px wide gives a 720 px square.
        int size = ScreenUtils.getScreenWidth(context) * 2 / 3;
        return createQRImage(content, size, size, logoBm, filePath);
    }

    /**
     * Writes the QR code of content, widthPix x heightPix, with logoBm (if any) in its middle, to
     * filePath. False when content is empty or encoding or writing fails.
     */
    public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logoBm, String filePath) {
        if (StringUtil.isEmpty(content) || widthPix <= 0 || heightPix <= 0) {
            return false;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // High correction so a logo over the middle still scans.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A quiet border of one module instead of zxing's default of four.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            // Set modules are black and the rest white, row by row in ARGB; the array must hold
            // width x height pixels.
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    pixels[y * widthPix + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            if (logoBm != null) {
                addLogo(bitmap, logoBm);
            }
            File file = new File(filePath);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100 keeps the module edges sharp. JPEG has no alpha, which these opaque
                // pixels do not need.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        } catch (WriterException | IOException e) {
            // Failures are only printed; the caller sees false.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Draws the logo over the middle fifth of the code.
     */
    private static void addLogo(Bitmap src, Bitmap logo) {
        int w = src.getWidth();
        int h = src.getHeight();
        int lw = w / 5;
        int lh = h / 5;
        Canvas canvas = new Canvas(src);
        // For 720 px, the logo is 144 px square and spans 288 to 432 on each axis; the logo is
        // scaled to fit.
        Rect dst = new Rect((w - lw) / 2, (h - lh) / 2, (w + lw) / 2, (h + lh) / 2);
        canvas.drawBitmap(logo, null, dst, null);
    }
}
