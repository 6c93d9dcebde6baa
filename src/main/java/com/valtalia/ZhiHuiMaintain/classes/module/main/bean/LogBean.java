/*
 * Holds the detail, record text and end time of one record as plain strings with getters and
 * setters; nothing is parsed, so workEndTime keeps whatever text format it was given.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/**
 * A handling record of a complaint.
 */
public class LogBean {

    private String workDetail;
    private String workRecord;
    private String workEndTime;

    public String getWorkDetail() {
        return workDetail;
    }

    public void setWorkDetail(String workDetail) {
        this.workDetail = workDetail;
    }

    public String getWorkRecord() {
        return workRecord;
    }

    public void setWorkRecord(String workRecord) {
        this.workRecord = workRecord;
    }

    public String getWorkEndTime() {
        return workEndTime;
    }

    public void setWorkEndTime(String workEndTime) {
        this.workEndTime = workEndTime;
    }
}
