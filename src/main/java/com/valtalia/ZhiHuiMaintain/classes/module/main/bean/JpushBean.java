/*
 * Holds the three string fields of a registration request with plain getters and setters; nothing
 * is validated, so a field that is never set stays null when the object is serialized.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/**
 * Request body registering the push registration id.
 */
public class JpushBean {

    private String registerId;
    private String appkey;
    private String appType;

    public String getRegisterId() {
        return registerId;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }
}
