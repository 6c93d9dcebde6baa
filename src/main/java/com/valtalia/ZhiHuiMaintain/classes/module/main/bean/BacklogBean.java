/*
 * Holds one page of pending tasks. rows is a list of Rows; each task carries its name, creation
 * time and status, the identifiers a screen uses to open it, and an Extra with two more values.
 * The class does no parsing or checking of its own, and every task value is kept as a String.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.List;

/**
 * A page of my pending tasks (/cyberway-msf-ms/api/task/list).
 */
public class BacklogBean {

    /**
     * Stays null until set, so callers need a null check before iterating.
     */
    private List<Rows> rows;

    public List<Rows> getRows() {
        return rows;
    }

    public void setRows(List<Rows> rows) {
        this.rows = rows;
    }

    /**
     * A pending task; objectType and businessType choose the screen it opens.
     */
    public static class Rows {

        private String name;
        private String createdDate;
        private String status;
        private String objectType;
        private String businessType;
        /**
         * Id of the business record behind the task, read together with objectType and
         * businessType when opening it.
         */
        private String businessId;
        /**
         * Stays null if never set, so check getExtra before reading its fields.
         */
        private Extra extra;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getObjectType() {
            return objectType;
        }

        public void setObjectType(String objectType) {
            this.objectType = objectType;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public Extra getExtra() {
            return extra;
        }

        public void setExtra(Extra extra) {
            this.extra = extra;
        }

        /**
         * Extra values of a task.
         */
        public static class Extra {

            /** "true" or "1" marks a special matter. */
            private String gMOpenDay;
            /**
             * Id of a worker carried with the task, kept as text.
             */
            private String addWorkerId;

            /**
             * The accessors keep the field's casing, getgMOpenDay rather than getGMOpenDay, and
             * callers must use this exact spelling.
             */
            public String getgMOpenDay() {
                return gMOpenDay;
            }

            public void setgMOpenDay(String gMOpenDay) {
                this.gMOpenDay = gMOpenDay;
            }

            public String getAddWorkerId() {
                return addWorkerId;
            }

            public void setAddWorkerId(String addWorkerId) {
                this.addWorkerId = addWorkerId;
            }
        }
    }
}
