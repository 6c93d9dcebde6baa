/*
 * A plain holder of a task's id, name, type code, status, completion time and community name, with
 * no logic or checks.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

/**
 * One patrol task offered for choice after a scan; taskType 1 plan, 2 temporary, 3 rectification.
 */
public class CruiseTaskListBean {

    private String taskId;
    private String taskName;
    /**
     * An int, so it reads 0, outside the 1 to 3 codes, until set.
     */
    private int taskType;
    /**
     * No codes are documented for this field; it is stored as given.
     */
    private int status;
    private String completedTime;
    private String communityName;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCompletedTime() {
        return completedTime;
    }

    public void setCompletedTime(String completedTime) {
        this.completedTime = completedTime;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }
}
