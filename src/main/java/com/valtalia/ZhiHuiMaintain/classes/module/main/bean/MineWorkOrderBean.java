/*
 * Holds one page of work orders as rows. Each row carries the order's identity, its state codes,
 * its dates, the people assigned to it and a nested WorkFormItemVo with category, profession,
 * quota and place. All codes and dates are strings, so callers compare codes with equals and parse
 * dates themselves. rows and the nested item object are null until set; nothing here fills in
 * defaults.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.ArrayList;

/** One page of smart work orders (mine, to grab, to check). */
public class MineWorkOrderBean {

    /**
     * Holds only this one page; a caller that pages through results must append each page's rows
     * itself.
     */
    private ArrayList<RowBean> rows;

    public ArrayList<RowBean> getRows() {
        return rows;
    }

    public void setRows(ArrayList<RowBean> rows) {
        this.rows = rows;
    }

    public static class RowBean {

        private String id;
        private String name;
        private String formNo;
        private String workTypeName;
        /** "10" not started, "20" in progress, ... */
        private String status;
        /**
         * Display text stored beside status; this class does not keep the two in step, so changing
         * status does not update the name.
         */
        private String statusName;
        /** "0" normal, "1" important, "2" urgent. */
        private String emergencyLevel;
        /**
         * Stored as text in whatever format it was given; no date parsing happens in this class.
         */
        private String startDate;
        private String endDate;
        private String executeUserName;
        /**
         * Stored separately from executeUserName; nothing requires the two names to differ or to
         * be set together.
         */
        private String inspectUserName;
        /**
         * Stored independently of inspectStatus and inspectResult; nothing here requires one of
         * them to be set when another is.
         */
        private String inspectTime;
        /** "0" failed, "1" passed. */
        private String inspectResult;
        /** "0" not checked yet. */
        private String inspectStatus;
        /**
         * Can be null, so calling getWorkFormItemVo().getPlaceName() without a check throws
         * NullPointerException when the item is absent.
         */
        private WorkFormItemVo workFormItemVo;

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

        public String getFormNo() {
            return formNo;
        }

        public void setFormNo(String formNo) {
            this.formNo = formNo;
        }

        public String getWorkTypeName() {
            return workTypeName;
        }

        public void setWorkTypeName(String workTypeName) {
            this.workTypeName = workTypeName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getEmergencyLevel() {
            return emergencyLevel;
        }

        public void setEmergencyLevel(String emergencyLevel) {
            this.emergencyLevel = emergencyLevel;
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

        public String getExecuteUserName() {
            return executeUserName;
        }

        public void setExecuteUserName(String executeUserName) {
            this.executeUserName = executeUserName;
        }

        public String getInspectUserName() {
            return inspectUserName;
        }

        public void setInspectUserName(String inspectUserName) {
            this.inspectUserName = inspectUserName;
        }

        public String getInspectTime() {
            return inspectTime;
        }

        public void setInspectTime(String inspectTime) {
            this.inspectTime = inspectTime;
        }

        public String getInspectResult() {
            return inspectResult;
        }

        public void setInspectResult(String inspectResult) {
            this.inspectResult = inspectResult;
        }

        public String getInspectStatus() {
            return inspectStatus;
        }

        public void setInspectStatus(String inspectStatus) {
            this.inspectStatus = inspectStatus;
        }

        public WorkFormItemVo getWorkFormItemVo() {
            return workFormItemVo;
        }

        public void setWorkFormItemVo(WorkFormItemVo workFormItemVo) {
            this.workFormItemVo = workFormItemVo;
        }

        /**
         * Plain holder for the nested item details; none of its four fields is parsed or checked.
         */
        public static class WorkFormItemVo {

            private String categoryName;
            private String professionName;
            /** Minutes allowed. */
            private String timeQuota;
            private String placeName;

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public String getProfessionName() {
                return professionName;
            }

            public void setProfessionName(String professionName) {
                this.professionName = professionName;
            }

            /**
             * Returned as text, so Integer.parseInt is needed before any arithmetic; for example
             * "90" becomes 90, and a null value throws NumberFormatException.
             */
            public String getTimeQuota() {
                return timeQuota;
            }

            public void setTimeQuota(String timeQuota) {
                this.timeQuota = timeQuota;
            }

            public String getPlaceName() {
                return placeName;
            }

            public void setPlaceName(String placeName) {
                this.placeName = placeName;
            }
        }
    }
}
