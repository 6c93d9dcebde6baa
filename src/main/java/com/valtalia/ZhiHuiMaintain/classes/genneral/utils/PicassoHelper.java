/*
 * Loads images into ImageViews through Picasso. Each URL overload passes the address through
 * imgPath, which prefixes AppConfig.baseURL onto relative paths, and tags the request with the
 * context so calRequest can cancel that context's pending loads. Overloads differ in sizing (exact
 * resize or fit to the view) and in placeholder and error images. loadPathImg loads a local file
 * with no tag.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;

import java.io.File;

public class PicassoHelper {

    /**
     * Resizes to exact pixel dimensions instead of waiting for the view's measured size as the fit
     * overloads do.
     */
    public static void load(Context context, String url, ImageView imageView, int width, int height, int defaultImageId) {
        String img = imgPath(url);
        Picasso.with(context)
                .load(img)
                .resize(width, height)
                .placeholder(defaultImageId)
                .tag(context)
                .into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView) {
        String img = imgPath(url);
        Picasso.with(context)
                .load(img)
                .tag(context)
                .fit()
                .centerCrop()
                .into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView, int defaultImageId) {
        String img = imgPath(url);
        Picasso.with(context)
                .load(img)
                .tag(context)
                .fit()
                .placeholder(defaultImageId)
                .into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView, int defaultImageId, int loadExceptionImage) {
        String img = imgPath(url);
        Picasso.with(context)
                .load(img)
                .fit()
                .tag(context)
                .placeholder(defaultImageId)
                .error(loadExceptionImage)
                .into(imageView);
    }

    public static void loadWithError(Context context, String url, ImageView imageView, int loadExceptionImage) {
        String img = imgPath(url);
        Picasso.with(context)
                .load(img)
                .fit()
                .tag(context)
                .error(loadExceptionImage)
                .into(imageView);
    }

    /**
     * width and height are never read; sizing comes from fit, so this behaves like the overload
     * taking only defaultImageId and loadExceptionImage.
     */
    public static void load(Context context, String url, ImageView imageView, int width, int height, int defaultImageId, int loadExceptionImage) {
        String img = imgPath(url);
        Picasso.with(context)
                .load(img)
                .fit()
                .tag(context)
                .placeholder(defaultImageId)
                .error(loadExceptionImage)
                .into(imageView);
    }


    /**
     * Cancellation matches by tag, so request must be the same context object the loads were
     * tagged with.
     */
    public static void calRequest(Context context, Object request) {
        Picasso.with(context).cancelTag(request);
    }

    /**
     * 加载本地图片
     *
     * @param path       路径
     */
    public static void loadPathImg(String path, ImageView cover_head) {
        // Untagged and bound to the application context, so calRequest cannot cancel it.
        if (cover_head != null) {
            Picasso.with(MApplication.mContext)
                    .load(new File(path))
                    .into(cover_head);
        }
    }


    public static String imgPath(String url) {
        // Any URL containing http anywhere, https included, is used unchanged. Otherwise baseURL
        // is prepended with no separator added, so img/a.png becomes baseURL immediately followed
        // by img/a.png. Null passes through.
        if (url != null && !url.contains("http")) {
            return AppConfig.baseURL + url;
        }
        return url;
    }

}
