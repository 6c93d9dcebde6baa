package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/**
 * An attachment of a complaint: type "img", "video" or "audio".
 */
public class FormAttachment {

    /**
     * Plain text, so any string can be set; nothing limits it to the three values.
     */
    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
