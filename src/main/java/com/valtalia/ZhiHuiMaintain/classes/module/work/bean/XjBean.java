/*
 * Plain holder for one inspection task row in the task lists, with a getter and setter per field
 * and no validation.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

/**
 * One inspection task in the task lists; statusLabel 1 normal, 2 overdue.
 */
public class XjBean {

    private String id;
    private String name;
    private String type;
    /**
     * The completion time stays as the text it was given; nothing here parses or orders it.
     */
    private String complateTime;
    private String communityName;
    /**
     * This is an int, so a task whose label is never set reads 0, which is neither of the two
     * documented values.
     */
    private int statusLabel;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getComplateTime() {
        return complateTime;
    }

    public void setComplateTime(String complateTime) {
        this.complateTime = complateTime;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public int getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(int statusLabel) {
        this.statusLabel = statusLabel;
    }
}
