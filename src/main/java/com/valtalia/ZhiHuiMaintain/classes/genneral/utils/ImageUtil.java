/*
 * Android bitmap helpers that stamp a watermark image or text onto a copy of a source bitmap,
 * scale bitmaps, load a remote image into a circular avatar, and read a photo's EXIF rotation. The
 * corner and centre methods turn dp padding into pixel coordinates with dp2px. They then delegate
 * to one private drawing routine, which leaves the caller's bitmap untouched. drawTextToLeftTops
 * takes a longer path: it rotates the photo by its EXIF angle, lays a scaled background resource
 * near the bottom, and writes labelled inspection lines over it. loadImage decodes on a worker
 * thread, records the result in the shared static bm, and posts a message; mHandler then crops the
 * bitmap into a circle and sets it on the ImageView.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.valtalia.ZhiHuiMaintain.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * All members are static, so the class keeps no per-instance state; the only shared state is the
 * bm and mHandler fields.
 */
public class ImageUtil {

    /**
     * x and y are in dp; after conversion to pixels they become the watermark's top-left corner.
     */
    public static Bitmap createWaterMaskLeftTop(Context context, Bitmap src, Bitmap watermask, int x, int y) {
        return createWaterMaskBitmap(src, watermask, dp2px(context, x), dp2px(context, y));
    }

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dpVal) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Returns null only when src is null. Otherwise it draws src at the origin of a new ARGB_8888
     * bitmap of the same size, then the watermark at the given pixel offsets; any part of the
     * watermark outside the bounds is clipped.
     */
    private static Bitmap createWaterMaskBitmap(Bitmap src, Bitmap watermask, int paddingLeft, int paddingTop) {
        if (src == null) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newb);
        cv.drawBitmap(src, 0, 0, null);
        cv.drawBitmap(watermask, paddingLeft, paddingTop, null);
        cv.save();
        cv.restore();
        return newb;
    }

    /**
     * Both src and watermask are dereferenced here, before the null check in
     * createWaterMaskBitmap. Example: src 1000 px wide, watermark 200 px, 10 dp padding at density
     * 2 gives x = 1000 - 200 - 20 = 780.
     */
    public static Bitmap createWaterMaskRightBottom(Context context, Bitmap src, Bitmap watermask, int paddingRight, int paddingBottom) {
        return createWaterMaskBitmap(src, watermask,
                src.getWidth() - watermask.getWidth() - dp2px(context, paddingRight),
                src.getHeight() - watermask.getHeight() - dp2px(context, paddingBottom));
    }

    /**
     * The x offset is computed as in the right-bottom case; the top padding is simply converted
     * from dp.
     */
    public static Bitmap createWaterMaskRightTop(Context context, Bitmap src, Bitmap watermask, int paddingRight, int paddingTop) {
        return createWaterMaskBitmap(src, watermask,
                src.getWidth() - watermask.getWidth() - dp2px(context, paddingRight)
                , dp2px(context, paddingTop));
    }

    /**
     * The y offset is computed as in the right-bottom case, so the watermark's bottom edge sits
     * paddingBottom dp above the source's bottom.
     */
    public static Bitmap createWaterMaskLeftBottom(Context context, Bitmap src, Bitmap watermask, int paddingLeft, int paddingBottom) {
        return createWaterMaskBitmap(src, watermask, dp2px(context, paddingLeft),
                src.getHeight() - watermask.getHeight() - dp2px(context, paddingBottom));
    }

    /**
     * No dp conversion is done here, and integer division rounds down, e.g. (1001 - 200) / 2 =
     * 400.
     */
    public static Bitmap createWaterMaskCenter(Bitmap src, Bitmap watermask) {
        return createWaterMaskBitmap(src, watermask,
                (src.getWidth() - watermask.getWidth()) / 2,
                (src.getHeight() - watermask.getHeight()) / 2);
    }

    /**
     * drawText treats y as the baseline, so the measured text height is added to the converted y
     * to bring the top of the glyphs near y dp.
     */
    public static Bitmap drawTextToLeftTop(Context context, Bitmap bitmap, String text, int FontSize, int stringColor,
                                           int x, int y) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(stringColor);
        paint.setTextSize(dp2px(context, FontSize));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return drawTextToBitmap(context, bitmap, text, paint, bounds, dp2px(context, x),
                dp2px(context, y) + bounds.height());
    }

    /**
     * The paint's colour and dp-converted size are the starting style for the caption lines.
     * photoPath is read only for its EXIF rotation, and x becomes the left margin for the overlay.
     */
    public static Bitmap drawTextToLeftTops(Context context, String photoPath, Bitmap bitmap, String Time, String Remark, String Type,String checkingLoc,String checkingContent,String checkingItem,String operationName,String checkingUnit, int FontSize, int stringColor,
                                            int x, int y) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(stringColor);
        paint.setTextSize(dp2px(context, FontSize));
        Rect bounds = new Rect();
        paint.getTextBounds(Time, 0, Time.length(), bounds);
        return drawTextToBitmap(context,photoPath, bitmap, Time, Remark, Type, checkingLoc, checkingContent, checkingItem, operationName, checkingUnit,paint, bounds, dp2px(context, x),
                dp2px(context, y) + bounds.height());
    }
    /**
     * Returns a rotated, mutable copy of gBitmap with the scaled background and captions drawn on
     * it. Every caption position is an offset from hei multiplied by scale, so the layout grows
     * with the photo's width.
     */
    private static Bitmap drawTextToBitmap(Context gContext,String photoPath,
                                           Bitmap gBitmap,
                                           final String Time,
                                           final String Remark,
                                           final String CheckType,
                                           final String checkingLoc,
                                           final String checkingContent,
                                           final String checkingItem,
                                           final String operationName,
                                           final String checkingUnit,
                                           Paint paint,
                                           Rect bounds,
                                           int paddingLeft,
                                           int paddingTop) {
        Bitmap.Config bitmapConfig = gBitmap.getConfig();
        // The background image comes from a drawable resource and is later rescaled to half the
        // photo's width.
        Bitmap bm = ((BitmapDrawable) gContext.getResources().getDrawable(R.drawable.icon_canvas_bg)).getBitmap();
        // set default bitmap config if none
        if(bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        paint.setDither(true); // 获取跟清晰的图像采样
        paint.setFilterBitmap(true);// 过滤一些
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        Bitmap bitmap = gBitmap.copy(bitmapConfig, true);
        //按照片exif方向旋转
        Matrix m = new Matrix();
        // readPictureDegree returns 0 when the EXIF data cannot be read. With a 90 or 270 degree
        // rotation, width and height swap, and all the layout below uses the rotated size.
        m.postRotate(readPictureDegree(photoPath));//照片选择的角度
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), m, true);

        Matrix matrix = new Matrix();
        // Example: a 3000 px wide photo and a 600 px background give 3000/600/2 = 2.5, so the
        // background is scaled to 1500 px, half the photo's width.
        float scale = (float)bitmap.getWidth()/(float)bm.getWidth()/2;
        matrix.postScale(scale,scale); //长和宽放大缩小的比例
        bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),bm.getHeight(), matrix, true);
        Canvas canvas = new Canvas(bitmap);
        // The background's bottom edge sits paddingLeft + 60 px above the photo's bottom edge.
        canvas.drawBitmap(bm, paddingLeft, bitmap.getHeight()-bm.getHeight()-paddingLeft-60, paint);
        paint.setTextSize(dp2px(gContext, (float)(6.9565217391304355*scale)));
        // hei lies paddingLeft px below the background's top edge; each caption's baseline is
        // measured down from it.
        float hei = bitmap.getHeight()-bm.getHeight()-60;//文字基准位置
        String checkingTypeEnd;
        // The type and content values are cut to 19 characters and the location to 21. Null or
        // empty values pass through unchanged, and string concatenation renders null as "null".
        if(!StringUtil.isEmpty(CheckType) && (CheckType.length() > 19)) {
            checkingTypeEnd = CheckType.substring(0, 19);
        }
        else{
            checkingTypeEnd = CheckType;
        }
        String checkingContentEnd;
        if(!StringUtil.isEmpty(checkingContent) && (checkingContent.length() > 19)) {
            checkingContentEnd = checkingContent.substring(0, 19);
        }
        else{
            checkingContentEnd = checkingContent;
        }
        String checkingLocEnd;
        if(!StringUtil.isEmpty(checkingLoc) && (checkingLoc.length() > 21)) {
            checkingLocEnd = checkingLoc.substring(0, 21);
        }
        else{
            checkingLocEnd = checkingLoc;
        }
        String type = "检查类型："+checkingTypeEnd;
        // Each line starts at twice the left padding, and the baselines step down by about 11.74 *
        // scale dp (41.30, 53.04, 64.78 and so on).
        canvas.drawText(type, paddingLeft * 2, hei+dp2px(gContext,(float)(41.30434782608696*scale)), paint);
        String content = "检查内容："+checkingContentEnd;
        canvas.drawText(content, paddingLeft * 2, hei+dp2px(gContext,(float)(53.04347826086957*scale)), paint);
        String project = "检查项目："+checkingItem;
        canvas.drawText(project, paddingLeft * 2, hei+dp2px(gContext,(float)(64.78260869565217*scale)), paint);
        String operationTime = "操作时间："+Time;
        canvas.drawText(operationTime, paddingLeft * 2, hei+dp2px(gContext,(float)(76.5217391304348*scale)), paint);
        String operaPerson = "操作人："+operationName;
        canvas.drawText(operaPerson, paddingLeft * 2, hei+dp2px(gContext,(float)(88.2608695652174*scale)), paint);
        String localtion = "定位："+checkingLocEnd;
        canvas.drawText(localtion, paddingLeft * 2, hei+dp2px(gContext,(float)(100.00000000000001*scale)), paint);

        // White fill-and-stroke with a 1.6 px stroke thickens the glyphs of the remark and unit
        // lines, which also use a larger text size.
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(1.6f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextSize(dp2px(gContext, (float)(8.695652173913045*scale)));
        // A remark of 16 to 30 characters splits at index 14, e.g. 20 characters give [0,14) and
        // [14,20). Above 30, only characters 0 to 27 are drawn. At 15 or fewer, one line is drawn
        // at a middle offset. The x position uses integer division of the background width, and
        // every remark baseline is raised by 80 px.
        if(!StringUtil.isEmpty(Remark)){
            if(Remark.length()>30){
                canvas.drawText(Remark.substring(0,14), bm.getWidth()/3 - paddingLeft * 2, hei+dp2px(gContext,(float)(21.73913043478261*scale))-80, paint);
                canvas.drawText(Remark.substring(14,28), bm.getWidth()/3 - paddingLeft * 2, hei+dp2px(gContext,(float)(32.608695652173914*scale))-80, paint);
            }
            else if(Remark.length()>15){
                canvas.drawText(Remark.substring(0,14), bm.getWidth()/3 - paddingLeft * 2, hei+dp2px(gContext,(float)(21.73913043478261*scale))-80, paint);
                canvas.drawText(Remark.substring(14,Remark.length()), bm.getWidth()/3 - paddingLeft * 2, hei+dp2px(gContext,(float)(32.608695652173914*scale))-80, paint);
            }
            else{
                canvas.drawText(Remark, bm.getWidth()/3 - paddingLeft * 2, hei+dp2px(gContext,(float)(26.956521739130437*scale))-80, paint);
            }
        }
        paint.setTextSize(dp2px(gContext, (float)(8.695652173913045*scale)));
        String unit = "检查单位: "+checkingUnit;
        // The unit line keeps the white, stroked style set for the remark and sits lowest, at
        // 121.74 * scale dp below hei.
        canvas.drawText(unit, paddingLeft*2 , hei+dp2px(gContext,(float)(121.73913043478262*scale)), paint);
        return bitmap;
    }

    /**
     * The text's right edge ends x dp from the right, and its baseline sits y dp above the bottom.
     */
    public static Bitmap drawTextToRightBottom(Context context, Bitmap bitmap, String text, int FontSize, int stringColor,
                                               int x, int y) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(stringColor);
        paint.setTextSize(dp2px(context, FontSize));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return drawTextToBitmap(context, bitmap, text, paint, bounds,
                bitmap.getWidth() - bounds.width() - dp2px(context, x), bitmap.getHeight() - dp2px(context, y));
    }

    /**
     * The text is right-aligned x dp from the right edge, with its top near y dp from the top.
     */
    public static Bitmap drawTextToRightTop(Context context, Bitmap bitmap, String text, int FontSize, int stringColor,
                                            int x, int y) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(stringColor);
        paint.setTextSize(dp2px(context, FontSize));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return drawTextToBitmap(context, bitmap, text, paint, bounds,
                bitmap.getWidth() - bounds.width() - dp2px(context, x),
                dp2px(context, y) + bounds.height());
    }

    /**
     * The baseline sits y dp above the bottom edge, so descenders may extend below that line.
     */
    public static Bitmap drawTextToLeftBottom(Context context, Bitmap bitmap, String text, int size, int color, int x,
                                              int y) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dp2px(context, size));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return drawTextToBitmap(context, bitmap, text, paint, bounds, dp2px(context, x),
                bitmap.getHeight() - dp2px(context, y));
    }

    /**
     * A baseline of (height + textHeight) / 2 centres the measured text bounds vertically; x
     * centres them horizontally.
     */
    public static Bitmap drawTextToCenter(Context context, Bitmap bitmap, String text, int FontSize, int stringColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(stringColor);
        paint.setTextSize(dp2px(context, FontSize));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return drawTextToBitmap(context, bitmap, text, paint, bounds,
                (bitmap.getWidth() - bounds.width()) / 2, (bitmap.getHeight() + bounds.height()) / 2);

    }

    /**
     * Draws gText with its baseline at (paddingLeft, paddingTop) on a mutable copy. The copy keeps
     * the source config, or uses ARGB_8888 when getConfig reports none.
     */
    private static Bitmap drawTextToBitmap(Context gContext,
                                           Bitmap gBitmap,
                                           final String gText,
                                           Paint paint,
                                           Rect bounds,
                                           int paddingLeft,
                                           int paddingTop) {
        Bitmap.Config bitmapConfig = gBitmap.getConfig();
        // set default bitmap config if none
        if(bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        paint.setDither(true); // 获取跟清晰的图像采样
        paint.setFilterBitmap(true);// 过滤一些
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        Bitmap bitmap = gBitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(gText, paddingLeft, paddingTop, paint);

        return bitmap;
    }

    /**
     * w and h are target pixel sizes; a zero size or a null src returns src itself. Example:
     * 400x300 scaled to 200x200 uses factors 0.5 and about 0.667.
     */
    public static Bitmap scaleWithWH(Bitmap src, double w, double h) {
        if(w==0 || h==0 || src==null){
            return src;
        }else{
            // 记录src的宽高
            int width = src.getWidth();
            int height = src.getHeight();
            // 创建一个matrix容器
            Matrix matrix = new Matrix();
            // 计算缩放比例
            float scaleWidth = (float) (w / width);
            float scaleHeight = (float) (h / height);
            // 开始缩放
            matrix.postScale(scaleWidth, scaleHeight);
            // 创建缩放后的图片
            return Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
        }
    }

    //使用多线程更新头像
    public static Bitmap bm;
    /**
     * Each call starts its own thread. Any exception in it (malformed URL, a non-HTTP connection
     * failing the cast, I/O) is only printed, so no message is posted and the ImageView keeps its
     * current image.
     */
    public static void loadImage(final String url,final ImageView headImage){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL picURL = new URL(url);
                    // 获得连接
                    URLConnection conn = picURL.openConnection();
                    HttpURLConnection httpConn = (HttpURLConnection) conn;
                    // getContentLength connects implicitly and returns -1 when the length is
                    // unknown, which selects the default buffer size below.
                    int length = httpConn.getContentLength();
                    // 链接
                    conn.connect();
                    // 获得图像的输入流
                    InputStream is = conn.getInputStream();
                    // 长度未知时使用默认缓冲区大小
                    BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
                    // decodeStream yields null for undecodable data; the null is still posted, and
                    // the handler skips it.
                    Bitmap loaded = BitmapFactory.decodeStream(bis);
                    // bm holds whichever load finished last across all calls; the message also
                    // carries this load's bitmap in its bundle.
                    bm = loaded;
                    bis.close();
                    is.close();// 关闭流
                    //创建Message
                    Message message = Message.obtain();
                    message.what=1;
                    //把要显示图片的ImageView保存在Message当中
                    message.obj=headImage;
                    // 每次加载的图片随消息一起传递
                    Bundle data = new Bundle();
                    data.putParcelable("bm", loaded);
                    message.setData(data);
                    // what = 1 is the only code mHandler acts on, and obj carries the target
                    // ImageView.
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that first initialises this class,
     * so handleMessage and the setImageBitmap call run on that thread.
     */
    public static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // loadImage always attaches a bundle, so the fallback to the shared bm applies
                    // only to messages sent from elsewhere.
                    Bitmap loaded = msg.peekData() != null ? (Bitmap) msg.getData().getParcelable("bm") : bm;
                    if(loaded!=null)
                        createCircleImage(loaded,(ImageView)msg.obj);
                    break;
            }
        }
    };

    /**
     * Crops the centre square, of side min(width, height), into a circle. SRC_IN keeps the source
     * pixels only where the opaque circle was drawn. Example: for 400x600 the side is 400, and the
     * bitmap is shifted up (600 - 400) / 2 = 100 px. Any exception is swallowed and nothing is
     * set.
     */
    public static void createCircleImage(Bitmap bitmap,ImageView imageView) {
        try {
            int width = bitmap.getWidth() < bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight();
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            // Integer halving means an odd side puts the centre half a pixel off true centre.
            canvas.drawCircle(width / 2, width / 2, width / 2, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            if (bitmap.getWidth() < bitmap.getHeight()) {
                canvas.drawBitmap(bitmap, 0, -(bitmap.getHeight() - bitmap.getWidth()) / 2, paint);
            } else {
                canvas.drawBitmap(bitmap, -(bitmap.getWidth() - bitmap.getHeight()) / 2, 0, paint);
            }
            imageView.setImageBitmap(output);
        }catch (Exception e){
        }
    }

    /**
     * 读取照片exif信息中的旋转角度
     *
     * @param path 照片路径
     * @return 角度
     */
    public static int readPictureDegree(String path) {
        // Only the 90, 180 and 270 orientations map to angles. A normal or missing tag, any other
        // orientation, or an IOException leaves the result at 0.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface
                        .ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface
                        .ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface
                        .ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

}
