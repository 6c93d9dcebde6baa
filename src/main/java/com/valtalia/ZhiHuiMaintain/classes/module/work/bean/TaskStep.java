/*
 * Locally stored control point of a patrol task, a LitePal row linked to its Task by taskId and to
 * its patrol item by itemId. It records the place, the check state and result, check-in and
 * check-out times, a problem count, and two text flags for work not yet sent.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Control point of a patrol task (LitePal row); itemId points to PatrolItem.itemId.
 * status 10 means checked; isSave "1" saved locally and not yet submitted; saveTime "1" a
 * sign-in not yet sent.
 */
public class TaskStep extends DataSupport implements Serializable {
    private String stepId;
    /**
     * Equals Task.taskId of the owning task; this string is the only link between them.
     */
    private String taskId;
    private String itemId;
    private String name;
    private String placeName;
    // 控制点二维码
    private String placeCode;
    /**
     * An unset value reads 0, so a new step stays unchecked until set to 10.
     */
    private int status;
    // 0 正常，1 异常
    private int checkResult;
    // 签到时间，毫秒
    private long checkInTime;
    /**
     * Long with no unit stated here; it is zero until set, so a difference against checkInTime
     * means something only when both are non-zero.
     */
    private long checkOutTime;
    /**
     * A third time field, kept as text, separate from the two long times; nothing here keeps them
     * in step.
     */
    private String checkTime;
    /**
     * Stored count, not derived from Problem rows; it changes only through setTotalProblemsCount.
     */
    private int totalProblemsCount;
    /**
     * Used as a flag despite its name: test it with "1".equals(getSaveTime()) rather than reading
     * it as a time.
     */
    private String saveTime;
    /**
     * Text, unlike the int isSave on Task and Problem; "1".equals(null) is false, so an unset
     * value reads as not saved.
     */
    private String isSave;
    // 本地数据所属用户
    private String userId;

    public String getStepId() {
        return stepId;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPlaceCode() {
        return placeCode;
    }

    public void setPlaceCode(String placeCode) {
        this.placeCode = placeCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(int checkResult) {
        this.checkResult = checkResult;
    }

    public long getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(long checkInTime) {
        this.checkInTime = checkInTime;
    }

    public long getCheckOutTime() {
        return checkOutTime;
    }

    public void setCheckOutTime(long checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public int getTotalProblemsCount() {
        return totalProblemsCount;
    }

    public void setTotalProblemsCount(int totalProblemsCount) {
        this.totalProblemsCount = totalProblemsCount;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
