/*
 * Holds one inspection work order as a LitePal entity. Because the class extends DataSupport,
 * LitePal maps its declared fields to a table and lets callers save, update and query rows of it.
 * Serializable lets a whole instance be written to an object stream or put into a Bundle. The
 * class is plain state with a getter and setter per field. No method validates, converts or links
 * values, so every rule about dates, units and statuses lives with the callers. Primitive fields
 * read 0, 0.0 or false until set, so an unset field cannot be told apart from a real zero or
 * false.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Instances have no behaviour of their own, and LitePal's inherited methods act on the fields
 * below. LitePal derives column names from field names, so renaming or retyping a field changes
 * what is stored.
 */
public class InspectionForm extends DataSupport implements Serializable {
    /**
     * workFormNo and formId are independent strings. Nothing in this class keeps them unique or
     * consistent with each other.
     */
    private String workFormNo;
    private String name;
    private String typeName;
    /**
     * status is a bare int code with no range check, and an unset form reads 0.
     */
    private int status;
    private String content;
    private String formId;

    /**
     * Date and time values such as signStartDate and signEndDate are Strings kept exactly as
     * supplied. Nothing parses or orders them, so checking that a start precedes an end means the
     * caller parses both in one format.
     */
    private String recentReminderTime;
    private String signStartDate;
    private String signEndDate;
    private String startDate;
    private String endDate;
    private String inspectionUserId;
    private String inspectionUserName;
    /**
     * completeTime only has meaning together with completeTimeUnit. Both are ints that read 0
     * until set, so a form with neither set reports 0 in unit code 0.
     */
    private int completeTime;
    private String planMethod;
    private int completeTimeUnit;
    /**
     * remindFrequency and remindedTime are separate counters. No code here increments remindedTime
     * or compares it with remindFrequency, so callers must keep them in step.
     */
    private int remindFrequency;
    private int remindedTime;
    /**
     * remindTime and remindTimeUnit are Strings, unlike the int pair completeTime and
     * completeTimeUnit. Their unit codes must therefore be compared as text.
     */
    private String remindTime;
    private String remindTimeUnit;
    private String spotCheckFormId;
    private int checkType;
    /**
     * totalHourQuota is text while distanceQuota is a double. An hour quota of "2.5" must be
     * parsed by the caller, whereas a distance of 2.5 is already numeric.
     */
    private String totalHourQuota;
    private int formType;
    private double distanceQuota;
    /**
     * The pairs mix types: interval is text while intervalUnit is an int, and frequency is an int
     * while frequencyUnit is text. Callers convert each member of a pair separately.
     */
    private String interval;
    private int intervalUnit;
    private int frequency;
    private String frequencyUnit;
    private String communityName;
    /**
     * imageAttachment is one String. How several images would be packed into it is decided outside
     * this class.
     */
    private String imageAttachment;
    private String auditStatus;
    private String receivedTime;

    private String closeReason;
    private String createdDate;
    private String closeTime;
    /**
     * isClose and isComplate start false. Their setters are named setClose and setComplate, which
     * matters to tools that bind by bean property name.
     */
    private boolean isClose;
    private boolean isComplate;
    private String lastModified;
    private String systemLastModified;
    private String inspectionStartDate;
    private String inspectionEndDate;


    /**
     * isSave is declared after these accessors, and a field's position in the class body has no
     * effect in Java. It is an int rather than a boolean, so any value is accepted and an unset
     * form reads 0.
     */
    public int getIsSave() {
        return isSave;
    }

    public void setIsSave(int isSave) {
        this.isSave = isSave;
    }

    private int isSave;

    public String getInspectionUserName() {
        return inspectionUserName;
    }

    public void setInspectionUserName(String inspectionUserName) {
        this.inspectionUserName = inspectionUserName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }


    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public String getCloseReason() {
        return closeReason;
    }

    public void setCloseReason(String closeReason) {
        this.closeReason = closeReason;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public int getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(int completeTime) {
        this.completeTime = completeTime;
    }

    public int getCompleteTimeUnit() {
        return completeTimeUnit;
    }

    public void setCompleteTimeUnit(int completeTimeUnit) {
        this.completeTimeUnit = completeTimeUnit;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public double getDistanceQuota() {
        return distanceQuota;
    }

    public void setDistanceQuota(double distanceQuota) {
        this.distanceQuota = distanceQuota;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getFormType() {
        return formType;
    }

    public void setFormType(int formType) {
        this.formType = formType;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public String getFrequencyUnit() {
        return frequencyUnit;
    }

    public void setFrequencyUnit(String frequencyUnit) {
        this.frequencyUnit = frequencyUnit;
    }

    public String getImageAttachment() {
        return imageAttachment;
    }

    public void setImageAttachment(String imageAttachment) {
        this.imageAttachment = imageAttachment;
    }

    public String getInspectionEndDate() {
        return inspectionEndDate;
    }

    public void setInspectionEndDate(String inspectionEndDate) {
        this.inspectionEndDate = inspectionEndDate;
    }

    public String getInspectionStartDate() {
        return inspectionStartDate;
    }

    public void setInspectionStartDate(String inspectionStartDate) {
        this.inspectionStartDate = inspectionStartDate;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public int getIntervalUnit() {
        return intervalUnit;
    }

    public void setIntervalUnit(int intervalUnit) {
        this.intervalUnit = intervalUnit;
    }

    /**
     * This method shares its name with the boolean field it returns, which Java allows because
     * fields and methods live in separate namespaces.
     */
    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }

    public boolean isComplate() {
        return isComplate;
    }

    public void setComplate(boolean complate) {
        isComplate = complate;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlanMethod() {
        return planMethod;
    }

    public void setPlanMethod(String planMethod) {
        this.planMethod = planMethod;
    }

    public String getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(String receivedTime) {
        this.receivedTime = receivedTime;
    }

    public String getRecentReminderTime() {
        return recentReminderTime;
    }

    public void setRecentReminderTime(String recentReminderTime) {
        this.recentReminderTime = recentReminderTime;
    }

    public int getRemindFrequency() {
        return remindFrequency;
    }

    public void setRemindFrequency(int remindFrequency) {
        this.remindFrequency = remindFrequency;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public String getRemindTimeUnit() {
        return remindTimeUnit;
    }

    public void setRemindTimeUnit(String remindTimeUnit) {
        this.remindTimeUnit = remindTimeUnit;
    }

    public int getRemindedTime() {
        return remindedTime;
    }

    public void setRemindedTime(int remindedTime) {
        this.remindedTime = remindedTime;
    }

    public String getSignEndDate() {
        return signEndDate;
    }

    public void setSignEndDate(String signEndDate) {
        this.signEndDate = signEndDate;
    }

    public String getSignStartDate() {
        return signStartDate;
    }

    public void setSignStartDate(String signStartDate) {
        this.signStartDate = signStartDate;
    }

    public String getSpotCheckFormId() {
        return spotCheckFormId;
    }

    public void setSpotCheckFormId(String spotCheckFormId) {
        this.spotCheckFormId = spotCheckFormId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSystemLastModified() {
        return systemLastModified;
    }

    public void setSystemLastModified(String systemLastModified) {
        this.systemLastModified = systemLastModified;
    }

    public String getTotalHourQuota() {
        return totalHourQuota;
    }

    public void setTotalHourQuota(String totalHourQuota) {
        this.totalHourQuota = totalHourQuota;
    }

    public String getWorkFormNo() {
        return workFormNo;
    }

    public void setWorkFormNo(String workFormNo) {
        this.workFormNo = workFormNo;
    }


    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getInspectionUserId() {
        return inspectionUserId;
    }

    public void setInspectionUserId(String inspectionUserId) {
        this.inspectionUserId = inspectionUserId;
    }
}
