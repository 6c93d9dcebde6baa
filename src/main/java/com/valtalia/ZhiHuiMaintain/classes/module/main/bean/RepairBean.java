/*
 * Holds one repair order row of the user's list as plain strings, including its form type and
 * special-matter flag.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/** A repair order of the user's repair list. */
public class RepairBean {

    private String id;
    /** "0" in-home, "1" public area. */
    private String formType;
    /**
     * Time text as sent, not parsed.
     */
    private String reportTime;
    private String emergencyLevel;
    /** "true" or "1" marks a special matter. */
    private String gMOpenDay;
    private String maintainItem;
    private String contentText;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The code is a String here, unlike the int form type of the repair item tree, so compare it
     * with "0".equals rather than ==.
     */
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

    /**
     * Returns the raw text, so a check needs both "true".equals and "1".equals. Null passes
     * neither, so an unset flag reads as not special.
     */
    public String getgMOpenDay() {
        return gMOpenDay;
    }

    public void setgMOpenDay(String gMOpenDay) {
        this.gMOpenDay = gMOpenDay;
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
}
