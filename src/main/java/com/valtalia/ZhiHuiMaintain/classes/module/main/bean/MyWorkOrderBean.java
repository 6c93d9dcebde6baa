/*
 * Holds one smart work order's detail as plain fields, with two nested holders: WorkFormItemVo for
 * the item and its step list, and ProblemAppVos for each problem with its attachments. Nothing is
 * computed or checked, and every getter returns the stored value. The lists therefore come back as
 * the same objects, so changes made through them alter this bean. Fields stay null until a setter
 * or a deserializer fills them, so callers must check the lists and codes before use. Of the
 * classes here, only ItemStepVosBean implements Serializable.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** Detail of a smart work order: item, steps, problems, sign-in and check. */
public class MyWorkOrderBean {

    private String name;
    private String formNo;
    private String workTypeName;
    /** "10" not started, "20" in progress, "30" closed, "40" done, "50" expired. */
    private String status;
    /**
     * Display text kept apart from the status code; nothing here keeps the two in step, so setting
     * one does not change the other.
     */
    private String statusName;
    /**
     * Stored as given, with no range or allowed-value check.
     */
    private String emergencyLevel;
    /**
     * Dates are held as text with no parsing here, so any ordering or comparison is left to the
     * caller.
     */
    private String startDate;
    private String endDate;
    /** "0" normal, else has problems. */
    private String checkResult;
    /**
     * Sign-in time and place are two independent strings; either may be null while the other is
     * set.
     */
    private String signTime;
    private String signPlace;
    /**
     * The four inspect fields are set separately; a null inspectResult does not clear the others.
     */
    private String inspectUserName;
    private String inspectTime;
    private String inspectResult;
    private String inspectDescription;
    /**
     * A single nested item that stays null until set, so reading its step list needs a null check
     * on this first.
     */
    private WorkFormItemVo workFormItemVo;
    /**
     * Problem list, possibly null or empty; the getter hands back this same list.
     */
    private ArrayList<ProblemAppVos> problemAppVos;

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

    /**
     * Returns the raw code string, so compare it with equals, not ==, because the value may come
     * from parsing.
     */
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

    /**
     * Returns the raw code; a test such as !"0".equals(checkResult) treats null as having
     * problems.
     */
    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getSignPlace() {
        return signPlace;
    }

    public void setSignPlace(String signPlace) {
        this.signPlace = signPlace;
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

    public String getInspectDescription() {
        return inspectDescription;
    }

    public void setInspectDescription(String inspectDescription) {
        this.inspectDescription = inspectDescription;
    }

    public WorkFormItemVo getWorkFormItemVo() {
        return workFormItemVo;
    }

    public void setWorkFormItemVo(WorkFormItemVo workFormItemVo) {
        this.workFormItemVo = workFormItemVo;
    }

    /**
     * Returns the live list, not a copy; adding or removing items changes this bean.
     */
    public ArrayList<ProblemAppVos> getProblemAppVos() {
        return problemAppVos;
    }

    /**
     * Keeps the passed list by reference, so later changes by the caller show through here.
     */
    public void setProblemAppVos(ArrayList<ProblemAppVos> problemAppVos) {
        this.problemAppVos = problemAppVos;
    }

    /**
     * The order's item: category, profession, time quota and place, plus the ordered steps. Unlike
     * its step class, it is not Serializable itself.
     */
    public static class WorkFormItemVo {

        private String categoryName;
        private String professionName;
        /**
         * Kept as text, so any unit or number parsing is the caller's job.
         */
        private String timeQuota;
        private String placeName;
        /** Read directly by ExecuteWorkActivity. */
        public ArrayList<ItemStepVosBean> itemStepVos;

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

        /** One step of the item; the list travels in extras under "list". */
        public static class ItemStepVosBean implements Serializable {

            /**
             * Identifies the step; nothing here checks that it is unique within the list.
             */
            private String id;
            private String name;
            /** "0" not started, "10" done. */
            private String status;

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

            public String getStatus() {
                return status;
            }

            /**
             * Any string is accepted, and codes other than the two listed are stored as they are.
             */
            public void setStatus(String status) {
                this.status = status;
            }
        }
    }

    /** A problem found on the order; also sent back when the order is executed. */
    public static class ProblemAppVos {

        /**
         * Links the problem to its order. The nested class holds no reference to the enclosing
         * bean, so this value is not filled from it and the two can differ.
         */
        private String formId;
        private String problemNo;
        /** "1" basic, "2" urgent, "3" reported, "4" repair. */
        private String problemType;
        /**
         * Free text as sent, with no length or content check.
         */
        private String description;
        /** "0" not started, "1" in hand, "9" done. */
        private String status;
        private String handlePersonName;
        /**
         * Attachments typed with CreateMaintainBean's inner class; null until set.
         */
        private ArrayList<CreateMaintainBean.AttachInfos> attachInfos;

        public String getFormId() {
            return formId;
        }

        public void setFormId(String formId) {
            this.formId = formId;
        }

        public String getProblemNo() {
            return problemNo;
        }

        public void setProblemNo(String problemNo) {
            this.problemNo = problemNo;
        }

        public String getProblemType() {
            return problemType;
        }

        public void setProblemType(String problemType) {
            this.problemType = problemType;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getHandlePersonName() {
            return handlePersonName;
        }

        public void setHandlePersonName(String handlePersonName) {
            this.handlePersonName = handlePersonName;
        }

        /**
         * Returns the stored list by reference.
         */
        public ArrayList<CreateMaintainBean.AttachInfos> getAttachInfos() {
            return attachInfos;
        }

        public void setAttachInfos(ArrayList<CreateMaintainBean.AttachInfos> attachInfos) {
            this.attachInfos = attachInfos;
        }
    }
}
