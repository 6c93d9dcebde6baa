package com.cn.zendalio.cyberwayframework2_0.classes.annotations;

import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * HTTP method of an endpoint field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Method {
    AppBaseConfig.Method value();
}
