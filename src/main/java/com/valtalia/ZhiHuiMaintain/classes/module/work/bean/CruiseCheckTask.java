/*
 * A plain record whose fields all have a getter and setter and are never checked here. The
 * documented ranges (type 0, checkResult 0 or 1, questionType 1 to 4) are kept only by whoever
 * fills it. As a DataSupport subclass, an instance is saved or updated through LitePal's own
 * methods. Being Serializable, the whole draft can travel in an Intent. Its int fields start at 0,
 * which for type and checkResult already means 发起核查 and 正常, while questionType stays outside 1 to
 * 4 until set.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.litepal.crud.DataSupport;

/**
 * Locally kept check (发起核查) draft, listed and uploaded from the offline upload screen.
 * files, the photo paths, travels in the Intent and the upload JSON; LitePal keeps it in a table of
 * its own.
 */
public class CruiseCheckTask extends DataSupport implements Serializable {
    /**
     * Set by the caller; nothing here generates it.
     */
    private String checkId;
    // 本地数据所属用户
    private String userId;
    /**
     * Both are free strings; checkTime has no format check.
     */
    private String taskName;
    private String checkTime;
    // 0 为发起核查
    private int type;
    /**
     * No codes are documented for this field; it is 0 until set.
     */
    private int uploadType;
    // 0 正常，1 异常
    private int checkResult;
    // 问题类型 1~4
    private int questionType;
    /**
     * Free text, stored as given.
     */
    private String questionDescription;
    /**
     * itemId is the value sent, itemName the text shown; nothing keeps the two in step.
     */
    private String itemId;
    private String itemName;
    private String departmentName;
    /**
     * Reporter name and phone are plain strings with no format check.
     */
    private String reporterName;
    private String reporterPhone;
    /**
     * place and address are separate strings; neither is derived from the other.
     */
    private String place;
    private String address;
    /**
     * Stored as given; nothing here checks it against any list.
     */
    private String communityId;
    // 上传照片的文件键名
    private String attachmentName;
    // 照片路径
    private ArrayList<String> files;

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public int getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(int checkResult) {
        this.checkResult = checkResult;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public String getQuestionDescription() {
        return questionDescription;
    }

    public void setQuestionDescription(String questionDescription) {
        this.questionDescription = questionDescription;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getReporterName() {
        return reporterName;
    }

    public void setReporterName(String reporterName) {
        this.reporterName = reporterName;
    }

    public String getReporterPhone() {
        return reporterPhone;
    }

    public void setReporterPhone(String reporterPhone) {
        this.reporterPhone = reporterPhone;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    /**
     * Returns the list itself, so adding or removing paths through it changes this draft.
     */
    public ArrayList<String> getFiles() {
        return files;
    }

    /**
     * Keeps the given list reference, so later changes to that list show here.
     */
    public void setFiles(ArrayList<String> files) {
        this.files = files;
    }
}
