/*
 * Wraps one page of quality patrol tasks; each row holds an id, name, dates, status code and
 * community name as plain strings with no checks.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.ArrayList;

/** One page of quality patrol tasks. */
public class QualityBean {

    /**
     * Null until set; shared by reference through the getter and setter.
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
        /**
         * Dates are text, so nothing here checks that the end is not before the start.
         */
        private String startDate;
        private String endDate;
        /** "0", "10", "30", "40", "60". */
        private String status;
        /**
         * Only the community name is kept; no community id is stored.
         */
        private String qualityCommunityName;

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

        /**
         * Returns the raw code; compare it with equals, since values such as "10" and "60" are
         * strings here, not numbers.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getQualityCommunityName() {
            return qualityCommunityName;
        }

        public void setQualityCommunityName(String qualityCommunityName) {
            this.qualityCommunityName = qualityCommunityName;
        }
    }
}
