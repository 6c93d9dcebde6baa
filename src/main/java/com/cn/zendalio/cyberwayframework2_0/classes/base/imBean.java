package com.cn.zendalio.cyberwayframework2_0.classes.base;

/**
 * Marks a bean class whose type argument is what a reply is parsed into.
 */
public interface imBean<T> {
}
