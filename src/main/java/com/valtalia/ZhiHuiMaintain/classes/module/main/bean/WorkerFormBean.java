/*
 * Holds one order entry with fewer fields than WordOrderDetail: identifiers, status code and text,
 * timing, content, image paths and two flags. Every method is a plain getter or setter with no
 * checks or copies. ImageAttachment is a non-static inner class holding only a public filePath, so
 * each instance needs an enclosing WorkerFormBean to be created.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.List;

public class WorkerFormBean {

    public List<ImageAttachment> getImageAttachment() {
        return imageAttachment;
    }

    public void setImageAttachment(List<ImageAttachment> imageAttachment) {
        this.imageAttachment = imageAttachment;
    }

    /**
     * Null until set. getImageAttachment returns this list itself, so callers must check for null
     * before iterating, and their edits reach this object.
     */
    private List<ImageAttachment> imageAttachment;
    private String id;
    private String maintainItem;
    /**
     * status and statusString are stored separately, so setting one does not update the other.
     */
    private int status;
    private String formType;
    private String address;
    private String formNo;
    private String statusString;
    private int sourceStatus;
    private String contentText;
    /**
     * The accessors are isAddWorker() and setAddWorker(boolean), so the bean property is addWorker
     * while the field keeps the is prefix.
     */
    private boolean isAddWorker;

    public String getEmergencyLevel() {
        return emergencyLevel;
    }

    public void setEmergencyLevel(String emergencyLevel) {
        this.emergencyLevel = emergencyLevel;
    }

    private String reportTime;
    private String emergencyLevel;
    /**
     * Starts false explicitly, the same as the Java default. The field is private, so setIgnore
     * and isIgnore are the only ways to reach it.
     */
    private  boolean isIgnore = false;

    public boolean isIgnore() {
        return isIgnore;
    }

    public void setIgnore(boolean ignore) {
        isIgnore = ignore;
    }

    /**
     * The accessors keep the field's lower-case g, giving getgMOpenDay and setgMOpenDay rather
     * than getGMOpenDay.
     */
    private String gMOpenDay;

    public String getgMOpenDay() {
        return gMOpenDay;
    }

    public void setgMOpenDay(String gMOpenDay) {
        this.gMOpenDay = gMOpenDay;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMaintainItem() {
        return maintainItem;
    }

    public void setMaintainItem(String maintainItem) {
        this.maintainItem = maintainItem;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFormNo() {
        return formNo;
    }

    public void setFormNo(String formNo) {
        this.formNo = formNo;
    }

    public String getStatusString() {
        return statusString;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }

    public int getSourceStatus() {
        return sourceStatus;
    }

    public void setSourceStatus(int sourceStatus) {
        this.sourceStatus = sourceStatus;
    }

    public boolean isAddWorker() {
        return isAddWorker;
    }

    public void setAddWorker(boolean addWorker) {
        isAddWorker = addWorker;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }
    /**
     * filePath is public with no accessors, so it is read and written directly, and it is null
     * until assigned.
     */
    public class ImageAttachment{

        public String filePath;

    }
}
