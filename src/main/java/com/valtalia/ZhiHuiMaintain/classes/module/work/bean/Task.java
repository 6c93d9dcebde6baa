/*
 * Locally stored patrol task, a LitePal row with name, person in charge, community, start and end
 * dates, status and a save flag, plus the owning user. Its control points are TaskStep rows that
 * carry the same taskId.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Patrol task (LitePal row). Dates are epoch milliseconds as text; status 40 means done.
 */
public class Task extends DataSupport implements Serializable {
    private String taskId;
    private String name;
    // 负责人
    private String fullName;
    private String communityName;
    /**
     * Epoch milliseconds kept as text; parse with Long.parseLong before comparing, because as
     * strings "90000" sorts after "100000" although it is smaller.
     */
    private String startDate;
    private String endDate;
    /**
     * An unset value reads 0, so a new row is not done; only 40 marks done.
     */
    private int status;
    /**
     * No codes are stated for this int flag here; its type differs from TaskStep.isSave, which is
     * text.
     */
    private int isSave;
    // 本地数据所属用户
    private String userId;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsSave() {
        return isSave;
    }

    public void setIsSave(int isSave) {
        this.isSave = isSave;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
