/*
 * Holds the detail of one cruise problem in three parts: a StepDetail with the check step's
 * fields, a ProblemDetail with the problem record, and a list of SolveList entries. The outer
 * class only stores and returns these parts and does no checking or conversion. Any reference
 * field stays null, and any int field stays 0, until its setter runs. StepDetail, ProblemDetail
 * and SolveList are non-static inner classes, so each instance is bound to an enclosing
 * CruiseProblemDetailBean. Code outside this class must create one through an existing outer
 * instance, as in outer.new StepDetail().
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.util.List;

public class CruiseProblemDetailBean {
    /**
     * Null until setStepDetail runs, so readers of getStepDetail must handle a missing step part.
     */
    private StepDetail stepDetail;
    private ProblemDetail problemDetail;
    /**
     * Stored and returned as the same list reference, so a caller that changes the list it passed
     * in, or the one it got back, changes what this bean holds; null when never set, so check
     * before iterating.
     */
    private List<SolveList> solveList;

    public StepDetail getStepDetail() {
        return stepDetail;
    }

    public void setStepDetail(StepDetail stepDetail) {
        this.stepDetail = stepDetail;
    }

    public ProblemDetail getProblemDetail() {
        return problemDetail;
    }

    public void setProblemDetail(ProblemDetail problemDetail) {
        this.problemDetail = problemDetail;
    }

    public List<SolveList> getSolveList() {
        return solveList;
    }

    public void setSolveList(List<SolveList> solveList) {
        this.solveList = solveList;
    }


    /**
     * Carries the check step's form number, time, user, item, place and problem fields as plain
     * values. Its int codes checkResult, problemType and problemStatus are returned raw, with no
     * label mapping as in CruiseTaskDetailBean.getProblemStatus.
     */
    public class StepDetail{

        private String formNo;
        /**
         * Kept as a String with no parsing, so its format is whatever the caller set and no date
         * rules are applied here.
         */
        private String checkTime;
        private String checkUser;

        private String h5str;
        private String itemName;
        private String handerName;
        /**
         * Defaults to 0 when never set, so a 0 read back cannot be told apart from a result that
         * was never filled in.
         */
        private int checkResult;
        private String placeName;
        private String itemId;
        private String itemCode;

        /**
         * Raw int code, also 0 by default; ProblemDetail.type holds a related value as a String,
         * so comparing the two needs a conversion.
         */
        private int problemType;
        private String problemFormId;
        private String problemDescription;
        private int problemStatus;
        /**
         * List of attachment strings kept by reference; null unless setAttachments ran, and
         * separate from each SolveList's own attachments.
         */
        private List<String> attachments;
        private String stepName;
        private String communityId;

        public String getCommunityId() {
            return communityId;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public void setCheckTime(String checkTime) {
            this.checkTime = checkTime;
        }

        public String getCheckUser() {
            return checkUser;
        }

        public void setCheckUser(String checkUser) {
            this.checkUser = checkUser;
        }

        public String getH5str() {
            return h5str;
        }

        public void setH5str(String h5str) {
            this.h5str = h5str;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getHanderName() {
            return handerName;
        }

        public void setHanderName(String handerName) {
            this.handerName = handerName;
        }

        public int getCheckResult() {
            return checkResult;
        }

        public void setCheckResult(int checkResult) {
            this.checkResult = checkResult;
        }

        public String getPlaceName() {
            return placeName;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public int getProblemType() {
            return problemType;
        }

        public void setProblemType(int problemType) {
            this.problemType = problemType;
        }

        public String getProblemFormId() {
            return problemFormId;
        }

        public void setProblemFormId(String problemFormId) {
            this.problemFormId = problemFormId;
        }

        public String getProblemDescription() {
            return problemDescription;
        }

        public void setProblemDescription(String problemDescription) {
            this.problemDescription = problemDescription;
        }

        public int getProblemStatus() {
            return problemStatus;
        }

        public void setProblemStatus(int problemStatus) {
            this.problemStatus = problemStatus;
        }

        public String getFormNo() {
            return formNo;
        }

        public void setFormNo(String formNo) {
            this.formNo = formNo;
        }

        public List<String> getAttachments() {
            return attachments;
        }

        public void setAttachments(List<String> attachments) {
            this.attachments = attachments;
        }
        public String getStepName() {
            return stepName;
        }

        public void setStepName(String stepName) {
            this.stepName = stepName;
        }


        public String getItemCode() {
            return itemCode;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }
    }

    /**
     * Holds the problem record itself: ids, the handling person and that person's id, description,
     * the related form number, a String type, a start time and an int status. Every getter hands
     * back exactly what the setter stored.
     */
    public class ProblemDetail{
        private String formId;
        private String handlePerson;
        private String handlePersonId;
        private String description;
        private String problemId;
        private String maintainFormNo;
        private String type;
        /**
         * Start time is text with no parsing, so ordering or comparing times must be done by the
         * caller.
         */
        private String startTime;
        /**
         * Raw int status, 0 until set; unlike the cruise task beans there is no label conversion
         * for it here.
         */
        private int status;

        public String getHandlePersonId() {
            return handlePersonId;
        }

        public void setHandlePersonId(String handlePersonId) {
            this.handlePersonId = handlePersonId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getFormId() {
            return formId;
        }

        public void setFormId(String formId) {
            this.formId = formId;
        }

        public String getHandlePerson() {
            return handlePerson;
        }

        public void setHandlePerson(String handlePerson) {
            this.handlePerson = handlePerson;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getProblemId() {
            return problemId;
        }

        public void setProblemId(String problemId) {
            this.problemId = problemId;
        }

        public String getMaintainFormNo() {
            return maintainFormNo;
        }

        public void setMaintainFormNo(String maintainFormNo) {
            this.maintainFormNo = maintainFormNo;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }


    /**
     * One entry of the solve list, with description, start and end times, an int result, the
     * person and attachments. Nothing checks that solveEndTime is later than solveStartTime, or
     * that either is present.
     */
    public class SolveList{
        private String solveDescription;
        private String solveEndTime;
        private String solveStartTime;
        /**
         * Raw int result, 0 when not set, returned as stored.
         */
        private int solveResult;
        private String solvePerson;
        /**
         * Each SolveList entry holds its own attachment list reference, independent of
         * StepDetail.attachments; null unless set.
         */
        private List<String> attachments;

        public List<String> getAttachments() {
            return attachments;
        }

        public void setAttachments(List<String> attachments) {
            this.attachments = attachments;
        }

        public String getSolveDescription() {
            return solveDescription;
        }

        public void setSolveDescription(String solveDescription) {
            this.solveDescription = solveDescription;
        }

        public String getSolveEndTime() {
            return solveEndTime;
        }

        public void setSolveEndTime(String solveEndTime) {
            this.solveEndTime = solveEndTime;
        }

        public String getSolveStartTime() {
            return solveStartTime;
        }

        public void setSolveStartTime(String solveStartTime) {
            this.solveStartTime = solveStartTime;
        }

        public int getSolveResult() {
            return solveResult;
        }

        public void setSolveResult(int solveResult) {
            this.solveResult = solveResult;
        }

        public String getSolvePerson() {
            return solvePerson;
        }

        public void setSolvePerson(String solvePerson) {
            this.solvePerson = solvePerson;
        }
    }

}
