/*
 * Holds one task step's record: two ids, description, question type, address, check result, a
 * displayed item id and a reported type as strings, plus two lists typed with nested classes of
 * CruiseItemDetailBean and EnvironmentBean. The two lists are public and also exposed through
 * getters and setters that return and store the same references, so edits through either path land
 * on one shared list. There is no logic, validation or copying, and every field starts null.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.ArrayList;

public class TaskStepBean {

    private String taskStepId;
    private String itemStepId;
    private String description;
    private String questionType;
    private String address;
    /**
     * Check result, like the other strings here, is free text; no set of allowed values is
     * enforced.
     */
    private String checkResult;
    /**
     * Public like checkRecords below, so code may bypass the accessors; both paths read and write
     * this one field.
     */
    public ArrayList<CruiseItemDetailBean.AttachInfos> attachInfos;
    public ArrayList<EnvironmentBean.CheckRecords> checkRecords;
    private String displayMaintainItemId;
    private String reportedType;

    public String getReportedType() {
        return reportedType;
    }

    public void setReportedType(String reportedType) {
        this.reportedType = reportedType;
    }

    public String getDisplayMaintainItemId() {
        return displayMaintainItemId;
    }

    public void setDisplayMaintainItemId(String displayMaintainItemId) {
        this.displayMaintainItemId = displayMaintainItemId;
    }

    /**
     * Returns the live list, not a copy, so a caller that adds attachments changes this step
     * directly; callers must allow for null.
     */
    public ArrayList<CruiseItemDetailBean.AttachInfos> getAttachInfos() {
        return attachInfos;
    }

    public void setAttachInfos(ArrayList<CruiseItemDetailBean.AttachInfos> attachInfos) {
        this.attachInfos = attachInfos;
    }

    public ArrayList<EnvironmentBean.CheckRecords> getCheckRecords() {
        return checkRecords;
    }

    public void setCheckRecords(ArrayList<EnvironmentBean.CheckRecords> checkRecords) {
        this.checkRecords = checkRecords;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getItemStepId() {
        return itemStepId;
    }

    public void setItemStepId(String itemStepId) {
        this.itemStepId = itemStepId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getTaskStepId() {
        return taskStepId;
    }

    public void setTaskStepId(String taskStepId) {
        this.taskStepId = taskStepId;
    }
}
