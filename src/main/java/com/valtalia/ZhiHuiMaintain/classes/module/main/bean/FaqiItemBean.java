/*
 * Holds an id, a name and content text for one step of a check item, as plain strings that start
 * null and are never checked.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/**
 * A step of a check item, for the self-started check.
 */
public class FaqiItemBean {

    private String id;
    private String name;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
