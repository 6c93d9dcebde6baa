/*
 * Plain list entry for a repair task: id, name, type, community name and end date, all text and
 * null until set.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

/**
 * One repair task in the task list.
 */
public class RepairTaskBean {

    private String id;
    private String name;
    private String type;
    private String communityName;
    /**
     * Date kept as text; nothing here parses or checks its format, so any ordering by it must
     * parse it first.
     */
    private String endDate;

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

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
