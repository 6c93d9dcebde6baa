/*
 * Carries a visitor pass application as plain text fields: where the visit goes (community,
 * building, house), who is visited, who visits with which car, and the time window. No field is
 * checked or parsed here. Because startTime and endTime are strings, whoever builds or reads the
 * bean must check that the window is valid and in order.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/** A visitor's pass application. */
public class VisitorApplyBean {

    private String communityName;
    private String buildingName;
    private String houseName;
    private String householdName;
    private String householdPhone;
    private String visitorName;
    private String visitorPhone;
    /**
     * Stored as given, with no format check on the plate text, and may stay null.
     */
    private String carCode;
    /** ISO time with a six-character zone suffix, e.g. "2024-05-01T08:00:00.000+08:00". */
    private String startTime;
    /**
     * Expected in the same text form as startTime. Nothing here parses it or enforces that it is
     * later than startTime.
     */
    private String endTime;

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHouseholdName() {
        return householdName;
    }

    public void setHouseholdName(String householdName) {
        this.householdName = householdName;
    }

    public String getHouseholdPhone() {
        return householdPhone;
    }

    public void setHouseholdPhone(String householdPhone) {
        this.householdPhone = householdPhone;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public String getVisitorPhone() {
        return visitorPhone;
    }

    public void setVisitorPhone(String visitorPhone) {
        this.visitorPhone = visitorPhone;
    }

    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
