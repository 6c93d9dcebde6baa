/*
 * Carries one patrol task's header fields, its ordered steps and its contract attachments as
 * Serializable data that can go into a Bundle and be read back on another screen. TaskSteps
 * implements Serializable as well, because writing an object writes every ArrayList element it
 * holds, and one element that is not serializable makes the write throw NotSerializableException.
 * The FileBean elements of contractAttachInfos fall under the same rule. No serialVersionUID is
 * declared, so Java derives one from the class shape, and adding or removing a field changes it.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A patrol task with its steps (/cyberway-property-patrol/api/app/task/detail). Travels in a
 * Bundle to ScanActivity.
 */
public class CruiseDetailBean implements Serializable {

    private String name;
    private String communityName;
    /** Work type code "1" to "6"; the screens switch on it. */
    private String workType;
    /** "true" once the task is received. */
    private String received;
    /**
     * A missing status stays null, so status.equals(...) would throw NullPointerException. Put the
     * constant first, as in "x".equals(status).
     */
    private String status;
    /**
     * The dates are the text received and are neither parsed nor compared here.
     */
    private String startDate;
    private String endDate;
    /**
     * checkUserName is plain text. The bean ties it to no user id at task level, unlike TaskSteps,
     * which has checkUserId beside its name.
     */
    private String checkUserName;
    private String houseName;
    private String customerName;
    private String decorationContactName;
    private String decorationContactMobilePhone;
    /**
     * Steps keep the order the list was given. The getter returns this same ArrayList, so adding
     * or removing through it changes this task. It is null when never set.
     */
    private ArrayList<TaskSteps> taskSteps;
    /**
     * Null when the data carries no attachments. Callers treat null and an empty list as two
     * separate cases.
     */
    private ArrayList<FileBean> contractAttachInfos;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getReceived() {
        return received;
    }

    public void setReceived(String received) {
        this.received = received;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCheckUserName() {
        return checkUserName;
    }

    public void setCheckUserName(String checkUserName) {
        this.checkUserName = checkUserName;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getDecorationContactName() {
        return decorationContactName;
    }

    public void setDecorationContactName(String decorationContactName) {
        this.decorationContactName = decorationContactName;
    }

    public String getDecorationContactMobilePhone() {
        return decorationContactMobilePhone;
    }

    public void setDecorationContactMobilePhone(String decorationContactMobilePhone) {
        this.decorationContactMobilePhone = decorationContactMobilePhone;
    }

    public ArrayList<TaskSteps> getTaskSteps() {
        return taskSteps;
    }

    public void setTaskSteps(ArrayList<TaskSteps> taskSteps) {
        this.taskSteps = taskSteps;
    }

    public ArrayList<FileBean> getContractAttachInfos() {
        return contractAttachInfos;
    }

    public void setContractAttachInfos(ArrayList<FileBean> contractAttachInfos) {
        this.contractAttachInfos = contractAttachInfos;
    }

    /**
     * A step (place) of the task.
     */
    public static class TaskSteps implements Serializable {

        /**
         * The step's own id, kept apart from placeId and placeCode. The bean does not check that
         * any of these agree with each other.
         */
        private String id;
        private String name;
        private String placeId;
        private String placeCode;
        private String placeName;
        private String status;
        /**
         * checkUserId and checkUserName are set separately, and nothing here keeps them matching.
         */
        private String checkUserId;
        private String checkUserName;
        /**
         * inspectResult is free text, and this bean fixes no set of values for it.
         */
        private String inspectResult;
        /** Minutes, as an integer in text. */
        private String timeQuota;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPlaceId() {
            return placeId;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }

        public String getPlaceCode() {
            return placeCode;
        }

        public void setPlaceCode(String placeCode) {
            this.placeCode = placeCode;
        }

        public String getPlaceName() {
            return placeName;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCheckUserId() {
            return checkUserId;
        }

        public void setCheckUserId(String checkUserId) {
            this.checkUserId = checkUserId;
        }

        public String getCheckUserName() {
            return checkUserName;
        }

        public void setCheckUserName(String checkUserName) {
            this.checkUserName = checkUserName;
        }

        public String getInspectResult() {
            return inspectResult;
        }

        public void setInspectResult(String inspectResult) {
            this.inspectResult = inspectResult;
        }

        /**
         * Integer.parseInt("30") gives 30 minutes. A null or blank value makes parseInt throw
         * NumberFormatException, so check the text before parsing it.
         */
        public String getTimeQuota() {
            return timeQuota;
        }

        public void setTimeQuota(String timeQuota) {
            this.timeQuota = timeQuota;
        }
    }
}
