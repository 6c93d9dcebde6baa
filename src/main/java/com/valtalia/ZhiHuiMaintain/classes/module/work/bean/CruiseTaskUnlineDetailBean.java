/*
 * Holds one cruise check item record: check-in time as a long, item code, id and name, unit,
 * place, address, code, count and problem fields. As in CruiseTaskDetailBean, getProblemStatus
 * turns the int problem status into a label, while the other getters return their fields as
 * stored.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

public class CruiseTaskUnlineDetailBean {
    /**
     * A long that is 0 until setCheckInTime runs; this class does not convert or format it.
     */
    private long checkInTime;
    private int checkResult;
    private String itemCode;
    private String itemId;
    private String itemName;
    private String handerName;
    private String placeName;
    private String problemDescription;  //问题描述
    private String stepName;
    /**
     * The count is kept as a String, so callers wanting a number must parse it and handle text
     * that is not numeric.
     */
    private String count;
    /**
     * Raw int code with no label mapping, unlike problemStatus; 0 when not set.
     */
    private int problemType;
    private int problemStatus;
    private String address;
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(long checkInTime) {
        this.checkInTime = checkInTime;
    }

    public String getProblemDescription() {
        return problemDescription;
    }

    public void setProblemDescription(String problemDescription) {
        this.problemDescription = problemDescription;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getHanderName() {
        return handerName;
    }

    public void setHanderName(String handerName) {
        this.handerName = handerName;
    }

    public int getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(int checkResult) {
        this.checkResult = checkResult;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getStepName() {
        return stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public int getProblemType() {
        return problemType;
    }

    public void setProblemType(int problemType) {
        this.problemType = problemType;
    }

    /**
     * Same mapping as in CruiseTaskDetailBean: 0 gives "未开始", 1 gives "处理中", 9 gives "处理完成", and
     * any other code, for example 5, falls through every case and returns the empty string.
     */
    public String getProblemStatus() {
        String probStr = "";
        switch (problemStatus){
            case 0:
                probStr = "未开始";
                break;
            case 1:
                probStr = "处理中";
                break;
            case 9:
                probStr = "处理完成";
                break;
        }
        return probStr;
    }

    /**
     * Stores the raw int, which the getter never returns directly, so only the label can be read
     * back.
     */
    public void setProblemStatus(int problemStatus) {
        this.problemStatus = problemStatus;
    }
}
