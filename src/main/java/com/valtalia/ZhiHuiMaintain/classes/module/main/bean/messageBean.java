/*
 * Carries a message id and an isRead flag, both as text, for a read-state request. There are plain
 * getters and setters and no check of either value.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/** Request body that marks a message read. */
public class messageBean {

    private String id;
    /** "1" read. */
    private String isRead;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}
