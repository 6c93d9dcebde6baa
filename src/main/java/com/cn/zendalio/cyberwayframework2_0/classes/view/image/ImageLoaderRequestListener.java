/*
 * Reports an image load's outcome: the resource of type R on success, or the URL on failure.
 */
package com.cn.zendalio.cyberwayframework2_0.classes.view.image;

/**
 * Description : 图片加载返回监听器
 */

public interface ImageLoaderRequestListener<R> {
    boolean onResourceReady(final R resource, final boolean isFromMemoryCache);
    boolean onLoadFailed(final String url, final boolean isPreload);
}
