/*
 * Holds a file's name, type and URL as plain strings. With only String fields and Serializable
 * implemented, the whole object can pass through Java serialization. None of the three values is
 * checked.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.io.Serializable;

/**
 * An attachment of a patrol task contract.
 */
public class FileBean implements Serializable {

    private String name;
    private String type;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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
