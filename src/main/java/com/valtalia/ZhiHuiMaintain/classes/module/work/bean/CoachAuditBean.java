/*
 * Holds a page of appointments in payList. Each entry is a CoachRecordList of plain fields with
 * getters and setters and no logic. Codes and flags are kept exactly as set. Dates, times and
 * realHours are strings, so parsing and formatting are left to callers.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.util.ArrayList;

/**
 * One page of coach appointment records.
 */
public class CoachAuditBean {

    /**
     * Null until set; the getter returns the list itself, so changes made through it change this
     * page.
     */
    private ArrayList<CoachRecordList> payList;

    public ArrayList<CoachRecordList> getPayList() {
        return payList;
    }

    public void setPayList(ArrayList<CoachRecordList> payList) {
        this.payList = payList;
    }

    /** One appointment; status and bespeakStatus are the server's numeric codes. */
    public static class CoachRecordList {

        /**
         * id and bespeakId are separate fields; nothing here ties one to the other.
         */
        private String id;
        private String bespeakId;
        private String memberName;
        private String memberPhone;
        /**
         * Stored as a string; nothing here loads or checks it.
         */
        private String picUrl;
        private String productName;
        /**
         * Kept as strings in whatever form was set, with no date parsing.
         */
        private String productEndDate;
        private String bespeakDate;
        private String bespeakTime;
        /**
         * Like any unset int field, these read 0 until assigned.
         */
        private int status;
        private int bespeakStatus;
        /**
         * False until set.
         */
        private boolean studentConfirm;
        /**
         * Actual start, end and hours are strings as well, so realHours is not a number here.
         */
        private String realStartDate;
        private String realEndDate;
        private String realHours;
        /**
         * Free text, may be null.
         */
        private String cause;
        /**
         * Stored and returned unchanged.
         */
        private String talkId;
        private String talkAppKey;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBespeakId() {
            return bespeakId;
        }

        public void setBespeakId(String bespeakId) {
            this.bespeakId = bespeakId;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getMemberPhone() {
            return memberPhone;
        }

        public void setMemberPhone(String memberPhone) {
            this.memberPhone = memberPhone;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductEndDate() {
            return productEndDate;
        }

        public void setProductEndDate(String productEndDate) {
            this.productEndDate = productEndDate;
        }

        public String getBespeakDate() {
            return bespeakDate;
        }

        public void setBespeakDate(String bespeakDate) {
            this.bespeakDate = bespeakDate;
        }

        public String getBespeakTime() {
            return bespeakTime;
        }

        public void setBespeakTime(String bespeakTime) {
            this.bespeakTime = bespeakTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getBespeakStatus() {
            return bespeakStatus;
        }

        public void setBespeakStatus(int bespeakStatus) {
            this.bespeakStatus = bespeakStatus;
        }

        public boolean isStudentConfirm() {
            return studentConfirm;
        }

        public void setStudentConfirm(boolean studentConfirm) {
            this.studentConfirm = studentConfirm;
        }

        public String getRealStartDate() {
            return realStartDate;
        }

        public void setRealStartDate(String realStartDate) {
            this.realStartDate = realStartDate;
        }

        public String getRealEndDate() {
            return realEndDate;
        }

        public void setRealEndDate(String realEndDate) {
            this.realEndDate = realEndDate;
        }

        public String getRealHours() {
            return realHours;
        }

        public void setRealHours(String realHours) {
            this.realHours = realHours;
        }

        public String getCause() {
            return cause;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }

        public String getTalkId() {
            return talkId;
        }

        public void setTalkId(String talkId) {
            this.talkId = talkId;
        }

        public String getTalkAppKey() {
            return talkAppKey;
        }

        public void setTalkAppKey(String talkAppKey) {
            this.talkAppKey = talkAppKey;
        }
    }
}
