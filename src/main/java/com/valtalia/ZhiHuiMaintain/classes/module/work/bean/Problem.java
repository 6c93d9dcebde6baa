/*
 * Locally stored patrol problem, a LitePal row with step id, type code, status, description,
 * address, submit time and a submitted flag. Several offline rows can share the empty problemId,
 * so problemId alone cannot tell them apart; use the row itself or other fields.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Problem found at a patrol step (LitePal row). One made offline has an empty problemId.
 */
public class Problem extends DataSupport implements Serializable {
    private String problemId;
    private String taskStepId;
    // 问题类型 1~4
    private int type;
    /**
     * No codes are stated for status here, unlike type; an unset value reads 0.
     */
    private int status;
    private String description;
    private String address;
    /**
     * Time kept as text in whatever form the caller sets; nothing here parses it.
     */
    private String submitTime;
    // 1 为已提交
    private int isSave;
    // 本地数据所属用户
    private String userId;

    public String getProblemId() {
        return problemId;
    }

    public void setProblemId(String problemId) {
        this.problemId = problemId;
    }

    public String getTaskStepId() {
        return taskStepId;
    }

    public void setTaskStepId(String taskStepId) {
        this.taskStepId = taskStepId;
    }

    /**
     * Returns the raw code; a row never given a type reads 0, which is outside 1 to 4.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    /**
     * An int here, while TaskStep.isSave is text, so the two flags are compared differently; an
     * unset value reads 0 and so counts as not submitted.
     */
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
