/*
 * List entry for a run task with its name, type, completion time, a numeric status label and a
 * boolean current status.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

/**
 * One run task in the run task list; statusLabel 1 normal, 2 overdue.
 */
public class RunTaskBean {

    private String id;
    private String name;
    private String type;
    /**
     * An unset value reads 0, which is neither listed code, so a view that maps only 1 and 2 must
     * handle other values.
     */
    private int statusLabel;
    /**
     * Spelled complateTime; any mapping by field name must use this exact spelling.
     */
    private String complateTime;
    /**
     * Kept apart from statusLabel; nothing here makes the two agree.
     */
    private boolean currentStatus;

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

    public int getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(int statusLabel) {
        this.statusLabel = statusLabel;
    }

    public String getComplateTime() {
        return complateTime;
    }

    public void setComplateTime(String complateTime) {
        this.complateTime = complateTime;
    }

    public boolean isCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(boolean currentStatus) {
        this.currentStatus = currentStatus;
    }
}
