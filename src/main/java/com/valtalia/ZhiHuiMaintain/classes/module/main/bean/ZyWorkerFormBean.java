/*
 * Describes one repair order as shown in the grab list. Type, report time, urgency, item,
 * description and address are all kept as text, next to a client-side ignore flag. Every value is
 * stored exactly as given, with no parsing or checks.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/** A repair order of the grab-order list. */
public class ZyWorkerFormBean {

    private String id;
    private String formType;
    private String reportTime;
    /**
     * Kept as text with no range check; any meaning of particular levels is not defined in this
     * class.
     */
    private String emergencyLevel;
    private String maintainItem;
    private String contentText;
    private String address;
    /** Hidden by the user (set on the client). */
    private boolean ignore;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getEmergencyLevel() {
        return emergencyLevel;
    }

    public void setEmergencyLevel(String emergencyLevel) {
        this.emergencyLevel = emergencyLevel;
    }

    public String getMaintainItem() {
        return maintainItem;
    }

    public void setMaintainItem(String maintainItem) {
        this.maintainItem = maintainItem;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isIgnore() {
        return ignore;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }
}
