package com.cn.zendalio.cyberwayframework2_0.classes.http.bean;

/**
 * One body (form or query) parameter.
 */
public class BodyParameter {
    public String key;
    public String value;
}
