package com.cn.zendalio.cyberwayframework2_0.classes.view.image;

/**
 * Options of an AbstractImageLoader request.
 */
public class ImageLoaderOptions {
}
