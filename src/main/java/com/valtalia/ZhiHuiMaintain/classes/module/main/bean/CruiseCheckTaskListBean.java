/*
 * Holds one page of spot-check tasks as plain data: rows is the list, and each RowBean carries one
 * task's id, name, dates, type code and community name as text. Nothing here goes beyond get and
 * set.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.List;

/**
 * A page of patrol tasks waiting for spot check (task/spot/list).
 */
public class CruiseCheckTaskListBean {

    /**
     * Stays null until setRows runs or a mapper fills it, so check it before iterating. getRows
     * returns this same list object, so changes made through it show in the bean.
     */
    private List<RowBean> rows;

    public List<RowBean> getRows() {
        return rows;
    }

    public void setRows(List<RowBean> rows) {
        this.rows = rows;
    }

    /**
     * A task of the list.
     */
    public static class RowBean {

        /**
         * The task key, kept as text like every field of the row. It is null when the source
         * leaves it out.
         */
        private String id;
        private String name;
        /**
         * Both dates stay as the text given and are never parsed here, so a start after the end is
         * not rejected.
         */
        private String startDate;
        private String endDate;
        /** Type code "1" to "3"; CruiseAuditPresenter turns it into a label. */
        private String taskType;
        private String communityName;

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

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }
    }
}
