/*
 * Wraps one page of problems to follow up, each row a flat set of string fields as sent, with no
 * parsing or checks. The type and status codes are kept as text, so callers must compare them with
 * equals.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.ArrayList;

/** One page of problems to follow up. */
public class ProblemBean {

    /**
     * Null until set; returned by reference, so changes made through the getter alter this page.
     */
    private ArrayList<RowBean> rows;

    public ArrayList<RowBean> getRows() {
        return rows;
    }

    public void setRows(ArrayList<RowBean> rows) {
        this.rows = rows;
    }

    /**
     * One problem row; it carries the handler's id but, unlike the detail bean, not the handler's
     * name.
     */
    public static class RowBean {

        private String id;
        private String problemNo;
        private String communityName;
        private String formName;
        /** "1" to "4". */
        private String problemType;
        private String checkUserName;
        /**
         * Time text as given and not parsed, so sorting rows by it is left to the caller.
         */
        private String submitTime;
        /**
         * Id of the handler, compared as a string; null when unset.
         */
        private String handlePersonId;
        /** "9" done. */
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProblemNo() {
            return problemNo;
        }

        public void setProblemNo(String problemNo) {
            this.problemNo = problemNo;
        }

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public String getFormName() {
            return formName;
        }

        public void setFormName(String formName) {
            this.formName = formName;
        }

        public String getProblemType() {
            return problemType;
        }

        public void setProblemType(String problemType) {
            this.problemType = problemType;
        }

        public String getCheckUserName() {
            return checkUserName;
        }

        public void setCheckUserName(String checkUserName) {
            this.checkUserName = checkUserName;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public void setSubmitTime(String submitTime) {
            this.submitTime = submitTime;
        }

        public String getHandlePersonId() {
            return handlePersonId;
        }

        public void setHandlePersonId(String handlePersonId) {
            this.handlePersonId = handlePersonId;
        }

        /**
         * Returns the raw code; "9".equals(status) is false for null, so an unset status never
         * reads as done.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
