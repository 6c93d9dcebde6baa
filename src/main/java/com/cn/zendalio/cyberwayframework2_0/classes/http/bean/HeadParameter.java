package com.cn.zendalio.cyberwayframework2_0.classes.http.bean;

/**
 * One request header.
 */
public class HeadParameter {
    public String key;
    public String value;
}
