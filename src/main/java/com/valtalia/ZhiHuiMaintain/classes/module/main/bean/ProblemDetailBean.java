/*
 * Holds one followed-up problem with its own attachments and its list of handling records. The two
 * levels type their attachments with different inner classes: CruiseRecode.Rows.AttachInfos for
 * the problem and MyWordOrderDetail.AttachInfos for each record. Lists therefore cannot be moved
 * between the levels without conversion. All values are stored as given, and nothing is computed.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.ArrayList;

/** Detail of a followed-up problem with its handling records. */
public class ProblemDetailBean {

    private String problemNo;
    private String submitTime;
    private String description;
    /**
     * Type code kept as text; null until set.
     */
    private String problemType;
    /** "9" done. */
    private String status;
    /**
     * The handler's id and name are independent fields; setting one leaves the other unchanged.
     */
    private String handlePersonId;
    private String handlePersonName;
    /**
     * Problem-level attachments; null until set and returned by reference.
     */
    private ArrayList<CruiseRecode.Rows.AttachInfos> attachInfos;
    /**
     * Handling records in the order they were set; nothing here sorts them by time.
     */
    private ArrayList<solveListBean> solveList;

    public String getProblemNo() {
        return problemNo;
    }

    public void setProblemNo(String problemNo) {
        this.problemNo = problemNo;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProblemType() {
        return problemType;
    }

    public void setProblemType(String problemType) {
        this.problemType = problemType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHandlePersonId() {
        return handlePersonId;
    }

    public void setHandlePersonId(String handlePersonId) {
        this.handlePersonId = handlePersonId;
    }

    public String getHandlePersonName() {
        return handlePersonName;
    }

    public void setHandlePersonName(String handlePersonName) {
        this.handlePersonName = handlePersonName;
    }

    public ArrayList<CruiseRecode.Rows.AttachInfos> getAttachInfos() {
        return attachInfos;
    }

    public void setAttachInfos(ArrayList<CruiseRecode.Rows.AttachInfos> attachInfos) {
        this.attachInfos = attachInfos;
    }

    public ArrayList<solveListBean> getSolveList() {
        return solveList;
    }

    public void setSolveList(ArrayList<solveListBean> solveList) {
        this.solveList = solveList;
    }

    /** One handling record. */
    public static class solveListBean {

        /**
         * Handler of this one record, held apart from the problem's own handler fields.
         */
        private String handlePersonName;
        /**
         * Start and end are text; nothing checks that the end comes after the start.
         */
        private String startTime;
        private String endTime;
        /** "1" passed on, "2" solved. */
        private String result;
        /**
         * Notes of this record alone, separate from the problem's description.
         */
        private String description;
        /**
         * Attachments of this record alone, typed separately from the problem-level list.
         */
        private ArrayList<MyWordOrderDetail.AttachInfos> attachInfos;

        public String getHandlePersonName() {
            return handlePersonName;
        }

        public void setHandlePersonName(String handlePersonName) {
            this.handlePersonName = handlePersonName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * Returns the raw code; "2".equals(result) is the test for solved, and it is false for
         * null.
         */
        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public ArrayList<MyWordOrderDetail.AttachInfos> getAttachInfos() {
            return attachInfos;
        }

        public void setAttachInfos(ArrayList<MyWordOrderDetail.AttachInfos> attachInfos) {
            this.attachInfos = attachInfos;
        }
    }
}
