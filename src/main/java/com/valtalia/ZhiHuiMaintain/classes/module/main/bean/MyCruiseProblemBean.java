/*
 * Holds one page of problems as a List of rows, each with an id, a step name, a place, a type
 * name, a submit time and an int status. Unlike the text codes elsewhere in this package, status
 * is a primitive int. A row whose status was never set therefore returns 0 rather than null.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.List;

/** One page of patrol problems. */
public class MyCruiseProblemBean {

    /**
     * Typed as List, so whatever List implementation is passed to the setter is kept as it is.
     */
    private List<RowBean> rows;

    public List<RowBean> getRows() {
        return rows;
    }

    public void setRows(List<RowBean> rows) {
        this.rows = rows;
    }

    public static class RowBean {

        private String id;
        private String taskStepName;
        private String submitTime;
        private String placeName;
        private String typeName;
        /**
         * Compare it with ==, not equals; a stored 0 cannot be told apart from a status that was
         * never set.
         */
        private int status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTaskStepName() {
            return taskStepName;
        }

        public void setTaskStepName(String taskStepName) {
            this.taskStepName = taskStepName;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public void setSubmitTime(String submitTime) {
            this.submitTime = submitTime;
        }

        public String getPlaceName() {
            return placeName;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
