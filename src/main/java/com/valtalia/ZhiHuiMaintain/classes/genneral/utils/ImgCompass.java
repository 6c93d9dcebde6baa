/*
 * Shrinks image files for upload. Each path is decoded once for its bounds only, given a sample
 * size from computeInitialSampleSize against a 480 by 800 target, and decoded again at that
 * reduced size. The bitmap is then recompressed as JPEG and written by writeToSdcard into the
 * directory from Utility.rootPath. The three entry points share this pipeline and differ only in
 * JPEG quality (20 in the first, 50 in the others) and in file naming, where the uid variants
 * append the caller's id. Each clears the list it is given, refills it with one File per input
 * path in input order, and returns that same list.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片压缩
 */
public class ImgCompass {

    /**
     * Chosen when no uid is passed; the output list is cleared first, so entries from any earlier
     * call on it are lost.
     */
    public static List<File> comparssImg(List<File> compassImageList, List<String> imgFiles) {
        compassImageList.clear();
        String path = Utility.rootPath(MApplication.mContext);

        for (int i = 0; i < imgFiles.size(); i++) {
            Uri uri = Uri.fromFile(new File(imgFiles.get(i)));
            BitmapFactory.Options op = new BitmapFactory.Options();
            // The first decode only fills outWidth and outHeight and allocates no pixels, so the
            // sample size can be chosen before the full image is loaded into memory.
            op.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(uri.getPath(), op);
            // The decoder may round this down to a power of two, so a computed 5 typically acts as
            // 4.
            op.inSampleSize = computeInitialSampleSize(op, 480, 800);
            op.inJustDecodeBounds = false;
            Bitmap bmp = BitmapFactory.decodeFile(uri.getPath(), op);
            ByteArrayOutputStream ou = new ByteArrayOutputStream();
            // A path that cannot be decoded leaves the stream empty, so a zero-byte file is still
            // written and listed.
            if (bmp != null) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 20, ou);
            }
            // The name comes from the current millisecond and the image's index, so two images
            // done within the same millisecond still get distinct names.
            String filename = System.currentTimeMillis() + "-" + i + ".jpg";
            // The boolean result is not checked, so the File below is appended whether or not the
            // write succeeded.
            writeToSdcard(ou.toByteArray(), path, filename);
            // The name is joined by plain concatenation here but by new File(dir, name) inside
            // writeToSdcard, so the two refer to the same file only when path ends in a separator.
            File upImgFile = new File(path + filename);
            compassImageList.add(upImgFile);
        }

        return compassImageList;
    }

    /**
     * Same pipeline as the first method at quality 50, with names of the form
     * millis_index-uid.jpg.
     */
    public static ArrayList<File> comparssImgs(ArrayList<File> compassImageList, ArrayList<String> imgFiles, String uid) {
        compassImageList.clear();
        String path = Utility.rootPath(MApplication.mContext);

        for (int i = 0; i < imgFiles.size(); i++) {
            Uri uri = Uri.fromFile(new File(imgFiles.get(i)));
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(uri.getPath(), op);
            op.inSampleSize = computeInitialSampleSize(op, 480, 800);
            op.inJustDecodeBounds = false;
            Bitmap bmp = BitmapFactory.decodeFile(uri.getPath(), op);
            ByteArrayOutputStream ou = new ByteArrayOutputStream();
            if (bmp != null) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 50, ou);
            }
            String filename = System.currentTimeMillis() + "_" + i + "-" + uid + ".jpg";
            writeToSdcard(ou.toByteArray(), path, filename);
            File upImgFile = new File(path + filename);
            compassImageList.add(upImgFile);
        }
        return compassImageList;
    }

    /**
     * Matches comparssImgs step for step but takes a List for output, so callers holding a plain
     * List also get quality 50 and uid naming.
     */
    public static List<File> comparssImg(List<File> compassImageList, ArrayList<String> imgFiles, String uid) {
        compassImageList.clear();
        String path = Utility.rootPath(MApplication.mContext);

        for (int i = 0; i < imgFiles.size(); i++) {
            Uri uri = Uri.fromFile(new File(imgFiles.get(i)));
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(uri.getPath(), op);
            op.inSampleSize = computeInitialSampleSize(op, 480, 800);
            op.inJustDecodeBounds = false;
            Bitmap bmp = BitmapFactory.decodeFile(uri.getPath(), op);
            ByteArrayOutputStream ou = new ByteArrayOutputStream();
            if (bmp != null) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 50, ou);
            }
            String filename = System.currentTimeMillis() + "_" + i + "-" + uid + ".jpg";
            writeToSdcard(ou.toByteArray(), path, filename);
            File upImgFile = new File(path + filename);
            compassImageList.add(upImgFile);
        }
        return compassImageList;

    }

    /**
     * 计算图片压缩值
     */
    public static int computeInitialSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int initialSize;

        int width = options.outWidth;
        int height = options.outHeight;

        // Shrinks only when both sides exceed their targets; each ratio is rounded and the smaller
        // one wins, so neither side drops far below its target. For 3000x4000: 3000/480=6.25
        // rounds to 6, 4000/800=5, result 5. A 400x3000 image gives 1 because its width is already
        // within 480.
        if (width > reqWidth && height > reqHeight) {
            int widthSize = (int) Math.round((float) width / (float) reqWidth);
            int heightSize = (int) Math.round((float) height / (float) reqHeight);
            initialSize = heightSize < widthSize ? heightSize : widthSize;
        } else {
            initialSize = 1;
        }
        return initialSize;
    }

    /**
     * 将byte写入sd卡中
     */
    public static boolean writeToSdcard(byte[] data, String path, String filename) {
        boolean success = false;
        FileOutputStream fop = null;
        try {

            File file = new File(path);
            // A failed mkdirs is not reported here; it surfaces when the stream is opened, and the
            // method then returns false.
            if (!file.exists()) {
                file.mkdirs();
            }
            File fo = new File(file, filename);
            if (!fo.exists()) {
                fo.createNewFile();
            }

            // Opening the stream truncates any existing file, so a repeated name overwrites the
            // earlier bytes.
            fop = new FileOutputStream(fo);
            // 写入流
            fop.write(data);
            fop.flush();
            success = true;

        } catch (Exception e) {

            // Any failure leaves success false; appending "" turns a null message into the text
            // null instead of handing null to Log.e.
            Log.e("tag", e.getMessage() + "");
        } finally {
            // The stream is closed whenever it was opened, even after a failed write.
            if (fop != null) {
                try {
                    fop.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

}
