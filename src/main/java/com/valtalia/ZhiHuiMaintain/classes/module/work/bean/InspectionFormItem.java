/*
 * Holds one form item's local state as a LitePal row: its result, description, address, check
 * record, image list, sign-in time and save flags. It is keyed by inspectionFormItemId and linked
 * to its form and its standard item. The flags are strings compared as text, while status is an
 * int.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Item of an inspection form (LitePal row); itemId points to EamItem.eamItemId.
 * status 10 means filled in; isSave "1" saved locally and not yet submitted; saveTime "1" a
 * sign-in not yet sent.
 */
public class InspectionFormItem extends DataSupport implements Serializable {
    private String inspectionFormItemId;
    private String inspectionFormId;
    private String itemId;
    /**
     * Defaults to 0 when unset; a LitePal update skips fields at their Java default, so moving
     * status back to 0 needs setToDefault("status").
     */
    private int status;
    // 巡检结论 0 正常，1 异常
    private String checkResult;
    private String description;
    private String address;
    private String checkRecord;
    // 逗号分隔的图片路径
    private String imagePaths;
    // 签到时间
    private String startTime;
    /**
     * Compared as the text "1", so any other value, null included, reads as nothing pending.
     */
    private String saveTime;
    /**
     * Follows the same text-flag rule as saveTime: only "1" marks the row as pending.
     */
    private String isSave;
    private String totalSave;
    // 本地数据所属用户
    private String userId;

    public String getInspectionFormItemId() {
        return inspectionFormItemId;
    }

    public void setInspectionFormItemId(String inspectionFormItemId) {
        this.inspectionFormItemId = inspectionFormItemId;
    }

    public String getInspectionFormId() {
        return inspectionFormId;
    }

    public void setInspectionFormId(String inspectionFormId) {
        this.inspectionFormId = inspectionFormId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCheckRecord() {
        return checkRecord;
    }

    public void setCheckRecord(String checkRecord) {
        this.checkRecord = checkRecord;
    }

    public String getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(String imagePaths) {
        this.imagePaths = imagePaths;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public String getIsSave() {
        return isSave;
    }

    public void setIsSave(String isSave) {
        this.isSave = isSave;
    }

    public String getTotalSave() {
        return totalSave;
    }

    public void setTotalSave(String totalSave) {
        this.totalSave = totalSave;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
