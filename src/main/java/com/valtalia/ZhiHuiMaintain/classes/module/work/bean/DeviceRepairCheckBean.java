/*
 * Holds one row of a device repair check list. It carries ids, name, contract number, community,
 * planned, actual and spot-check dates as text, two int codes and a boolean flag. Its getters and
 * setters only store and return values, with no conversion or checks, matching
 * DeviceMaintainCheckBean field for field.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

public class DeviceRepairCheckBean {
    private String id;                      //ID
    private String name;                    //维修名称
    private String workFormNo;              //维护合同编号
    private String communityName;           //所属社区
    /**
     * Kept next to communityName with nothing linking the two, so callers must set both when both
     * are needed.
     */
    private String communityId;             //所属社区ID
    private String actuallyStartDate;       //实际开始日期
    private String actuallyEndDate;         //实际结束日期
    /**
     * Planned dates, like the actual and spot-check ones, are plain Strings whose order and format
     * are not checked.
     */
    private String startDate;               //开始日期
    private String endDate;                 //结束日期
    /**
     * The int status and statusLabel are two independent codes, each 0 until its setter runs.
     */
    private int    status;                  //状态
    private int    statusLabel;             //状态标签
    private String type;                    //频次
    private String spotCheckStartDate;      //抽查开始日期
    private String spotCheckEndDate;        //抽查结束日期

    /**
     * False by default, so a freshly built row reads false until setCurrentStatus(true).
     */
    private boolean currentStatus;          //是否展开

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getActuallyStartDate() {
        return actuallyStartDate;
    }

    public void setActuallyStartDate(String actuallyStartDate) {
        this.actuallyStartDate = actuallyStartDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getWorkFormNo() {
        return workFormNo;
    }

    public void setWorkFormNo(String workFormNo) {
        this.workFormNo = workFormNo;
    }


    public String getSpotCheckStartDate() {
        return spotCheckStartDate;
    }

    public void setSpotCheckStartDate(String spotCheckStartDate) {
        this.spotCheckStartDate = spotCheckStartDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }



    /**
     * Uses the isX getter form for the boolean, the only getter in this class not named getX.
     */
    public boolean isCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(boolean currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getSpotCheckEndDate() {
        return spotCheckEndDate;
    }

    public void setSpotCheckEndDate(String spotCheckEndDate) {
        this.spotCheckEndDate = spotCheckEndDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActuallyEndDate() {
        return actuallyEndDate;
    }

    public void setActuallyEndDate(String actuallyEndDate) {
        this.actuallyEndDate = actuallyEndDate;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public int getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(int statusLabel) {
        this.statusLabel = statusLabel;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }
}
