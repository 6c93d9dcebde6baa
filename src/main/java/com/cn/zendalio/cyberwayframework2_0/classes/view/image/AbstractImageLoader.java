/*
 * Describes a chained image-loading contract. A loadImage overload picks the source (a drawable
 * resource or a URL, optionally with options) and returns a loader. listener then attaches a
 * result callback. An into call, which returns void and so ends the chain, delivers the image to
 * an ImageView or to a generic target.
 */
package com.cn.zendalio.cyberwayframework2_0.classes.view.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Description : 抽象类,调用使用
 */

public abstract class AbstractImageLoader {

    public abstract <T> void into(@NonNull View view, @NonNull final AbstractImageLoaderTarget<T> target);

    public abstract void into(@NonNull ImageView imageView);

    /**
     * Of the resource overloads, only this one accepts options, and they may be null.
     */
    public abstract AbstractImageLoader loadImage(@NonNull Context context, @DrawableRes int resourceId, @Nullable ImageLoaderOptions options);

    public abstract AbstractImageLoader loadImage(@NonNull Context context, @NonNull String url);

    public abstract AbstractImageLoader loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageLoaderOptions options);

    public abstract AbstractImageLoader loadImage(@NonNull Context context, @NonNull int resourceId);

    /**
     * R is chosen per call, so the callback's resource type is independent of the loader.
     */
    public abstract <R> AbstractImageLoader listener(@NonNull final ImageLoaderRequestListener<R> listener);

    public abstract void clear(@NonNull Context context, @NonNull ImageView imageView);
}
