/*
 * Holds one row of a device maintenance check list. It carries ids, name, contract number,
 * community, and planned, actual and spot-check dates kept as strings, plus two int codes and a
 * boolean flag. DeviceRepairCheckBean declares these same fifteen fields, but the two classes are
 * unrelated types, so one cannot stand in for the other.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

public class DeviceMaintainCheckBean {
    private String id;          //ID
    private String name;        //维保名称
    private String workFormNo;  //维护合同编号
    private String communityName;   //所属社区
    private String communityId;
    /**
     * Every date here is an unparsed String, so nothing checks its format or that an end date
     * follows its start date.
     */
    private String actuallyStartDate;   //实际开始时间
    private String actuallyEndDate;     //实际结束时间
    private String startDate;           //开始时间
    private String endDate;             //结束时间
    private String type;                //频次
    /**
     * Raw int code, 0 until set; this class does not tie it to statusLabel, so both must be set
     * separately.
     */
    private int    status;              //状态
    private String spotCheckStartDate;  //抽查开始日期
    private String spotCheckEndDate;    //抽查结束日期
    /**
     * A new instance reads false until setCurrentStatus(true) is called; changing it touches no
     * other field.
     */
    private boolean currentStatus;      //是否展开
    private int statusLabel;            //当前状态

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
     * Follows the boolean getter form isX rather than getX, so code that looks up getCurrentStatus
     * finds nothing.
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

    /**
     * Returned as the raw int; no label text is built from it in this class.
     */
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
