package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/**
 * An attachment of a release pass detail; only its URL is shown.
 */
public class Attachments {

    /**
     * This is the only field; it is null until set.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
