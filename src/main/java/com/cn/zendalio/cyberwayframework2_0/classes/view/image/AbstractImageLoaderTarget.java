package com.cn.zendalio.cyberwayframework2_0.classes.view.image;

/**
 * A custom target that AbstractImageLoader loads a resource of type T into.
 */
public abstract class AbstractImageLoaderTarget<T> {
}
