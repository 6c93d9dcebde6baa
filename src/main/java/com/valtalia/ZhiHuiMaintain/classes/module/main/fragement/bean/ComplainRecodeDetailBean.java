/*
 * Holds one complaint's detail: form number, status as text plus an int statusKey, dates,
 * complainant and house, content, approver and close time, and two lists for attachments and log
 * entries. Every member is a plain getter or setter. No field is parsed, checked or defaulted, so
 * both lists are null unless set and statusKey is 0 unless set.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.fragement.bean;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.FormAttachment;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.LogBean;

import java.util.ArrayList;

/**
 * A complaint with its attachments and handling records.
 */
public class ComplainRecodeDetailBean {

    private String formNo;
    /** "-1", "0" to "5" or "9". */
    private String status;
    /**
     * A primitive int, so it reads 0 when never set, which cannot be told apart from a real 0.
     * status and statusKey are separate fields, and nothing here keeps them in step.
     */
    private int statusKey;
    private String gMOpenDay;
    private String formTypeName;
    private String houseName;
    private String complainantName;
    private String phone;
    private String applyTime;
    private String contentText;
    private String approverId;
    private String closeTime;
    /**
     * Null unless set, and the getter returns this same list, so readers should check for null
     * before iterating.
     */
    private ArrayList<FormAttachment> attachments;
    /**
     * Same as attachments: null unless set, and changes made through the returned list alter this
     * bean.
     */
    private ArrayList<LogBean> logs;

    public String getFormNo() {
        return formNo;
    }

    public void setFormNo(String formNo) {
        this.formNo = formNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStatusKey() {
        return statusKey;
    }

    public void setStatusKey(int statusKey) {
        this.statusKey = statusKey;
    }

    /**
     * The accessor names getgMOpenDay and setgMOpenDay keep the field's own letters right after
     * get and set, so callers must use exactly this spelling.
     */
    public String getgMOpenDay() {
        return gMOpenDay;
    }

    public void setgMOpenDay(String gMOpenDay) {
        this.gMOpenDay = gMOpenDay;
    }

    public String getFormTypeName() {
        return formTypeName;
    }

    public void setFormTypeName(String formTypeName) {
        this.formTypeName = formTypeName;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getComplainantName() {
        return complainantName;
    }

    public void setComplainantName(String complainantName) {
        this.complainantName = complainantName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getApproverId() {
        return approverId;
    }

    public void setApproverId(String approverId) {
        this.approverId = approverId;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public ArrayList<FormAttachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(ArrayList<FormAttachment> attachments) {
        this.attachments = attachments;
    }

    public ArrayList<LogBean> getLogs() {
        return logs;
    }

    public void setLogs(ArrayList<LogBean> logs) {
        this.logs = logs;
    }
}
