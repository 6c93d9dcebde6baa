/*
 * Models one step of a task at a place: who checked it, when, and with what result, the separate
 * inspection result, user, time and description, the photos of both, and the item steps beneath
 * it. Nested types give the shapes of a photo, an inspection photo, an open repair form and an
 * item step. All of them implement Serializable, so the whole step can be written out. Whether
 * that write succeeds also depends on the EquipmentBean objects that ItemSteps holds. Each field
 * is a plain value with a getter and setter, so the bean enforces no rule between fields such as
 * status and arrived.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A step (place) of a patrol/inspection task; InspectionBean.taskSteps holds these.
 */
public class CruiseItemDetailBean implements Serializable {

    /**
     * The id of this step record itself. taskId, placeId and the item fields are separate keys,
     * and nothing here checks that they agree.
     */
    private String id;
    private String name;
    private String status;
    /**
     * workType is text here, as in CruiseDetailBean, so the two can be compared with equals
     * without conversion.
     */
    private String workType;
    /**
     * Links the step to its task. Nothing here checks that it matches the task whose list holds
     * this step.
     */
    private String taskId;
    private String itemCode;
    private String itemName;
    private String placeId;
    private String placeCode;
    private String placeName;
    /** "true" once the place was reached. */
    private String arrived;
    /**
     * A primitive boolean, so a missing value reads as false and cannot be told apart from an
     * explicit false.
     */
    private boolean unattendedConstruction;
    /** Minutes, as text. */
    private String timeQuota;
    private String checkUserId;
    private String checkUserName;
    /**
     * checkTime is kept as text, with no format fixed or parsed here.
     */
    private String checkTime;
    /**
     * checkResult and checkRecord are separate texts, and setting one leaves the other as it was.
     */
    private String checkResult;
    private String checkRecord;
    /**
     * The inspect fields form a group apart from the check fields. Setting either group leaves the
     * other untouched.
     */
    private String inspectResult;
    private String inspectUserName;
    private String inspectTime;
    private String inspectDescription;
    /**
     * Photos of the step. ItemSteps uses this same AttachInfos type, so an entry can move between
     * the two lists without conversion.
     */
    private ArrayList<AttachInfos> attachInfos;
    /**
     * InspectAttachInfos has only a url, so the name and type that AttachInfos keeps are not kept
     * for inspection photos.
     */
    private ArrayList<InspectAttachInfos> inspectAttachInfos;
    /**
     * The list keeps whatever order it was given. Each ItemSteps carries sortNo as text, but
     * nothing here sorts by it, and a text sort would put "10" before "9".
     */
    private ArrayList<ItemSteps> itemSteps;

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

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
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

    public String getArrived() {
        return arrived;
    }

    public void setArrived(String arrived) {
        this.arrived = arrived;
    }

    public boolean isUnattendedConstruction() {
        return unattendedConstruction;
    }

    public void setUnattendedConstruction(boolean unattendedConstruction) {
        this.unattendedConstruction = unattendedConstruction;
    }

    /**
     * The quota is text, as in CruiseDetailBean.TaskSteps. Integer.parseInt("15") yields 15, while
     * null or blank text throws NumberFormatException.
     */
    public String getTimeQuota() {
        return timeQuota;
    }

    public void setTimeQuota(String timeQuota) {
        this.timeQuota = timeQuota;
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

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public String getCheckRecord() {
        return checkRecord;
    }

    public void setCheckRecord(String checkRecord) {
        this.checkRecord = checkRecord;
    }

    public String getInspectResult() {
        return inspectResult;
    }

    public void setInspectResult(String inspectResult) {
        this.inspectResult = inspectResult;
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

    public String getInspectDescription() {
        return inspectDescription;
    }

    public void setInspectDescription(String inspectDescription) {
        this.inspectDescription = inspectDescription;
    }

    /**
     * Returns the stored list itself, or null when none was set. Adding a photo through it changes
     * this step.
     */
    public ArrayList<AttachInfos> getAttachInfos() {
        return attachInfos;
    }

    public void setAttachInfos(ArrayList<AttachInfos> attachInfos) {
        this.attachInfos = attachInfos;
    }

    public ArrayList<InspectAttachInfos> getInspectAttachInfos() {
        return inspectAttachInfos;
    }

    public void setInspectAttachInfos(ArrayList<InspectAttachInfos> inspectAttachInfos) {
        this.inspectAttachInfos = inspectAttachInfos;
    }

    public ArrayList<ItemSteps> getItemSteps() {
        return itemSteps;
    }

    public void setItemSteps(ArrayList<ItemSteps> itemSteps) {
        this.itemSteps = itemSteps;
    }

    /**
     * A photo of a step or item step.
     */
    public static class AttachInfos implements Serializable {

        /**
         * name and type are plain text that this bean does not read or check.
         */
        private String name;
        private String type;
        /** Remote URL, or a local file path before upload. */
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * url may hold either a remote address or a local path, so code that loads it must tell
         * the two apart itself. This getter returns the text unchanged.
         */
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * A photo of the inspection (check) of a step.
     */
    public static class InspectAttachInfos implements Serializable {

        /**
         * The only field of an inspection photo. It is null when the source sends none.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * An unfinished repair form shown by UnFinishProblemsActivity.
     */
    public static class FinishMaintainForms implements Serializable {

        /**
         * Every field of the form is text. The bean ties it to no other class and checks no value,
         * including emergencyLevel.
         */
        private String id;
        private String formType;
        private String reportTime;
        private String emergencyLevel;
        /**
         * The accessors are getgMOpenDay and setgMOpenDay, with the lower-case g kept, so code
         * that looks the property up by getter name must use that spelling.
         */
        private String gMOpenDay;
        private String maintainItem;
        private String contentText;
        private String address;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFormType() {
            return formType;
        }

        public void setFormType(String formType) {
            this.formType = formType;
        }

        public String getReportTime() {
            return reportTime;
        }

        public void setReportTime(String reportTime) {
            this.reportTime = reportTime;
        }

        public String getEmergencyLevel() {
            return emergencyLevel;
        }

        public void setEmergencyLevel(String emergencyLevel) {
            this.emergencyLevel = emergencyLevel;
        }

        public String getgMOpenDay() {
            return gMOpenDay;
        }

        public void setgMOpenDay(String gMOpenDay) {
            this.gMOpenDay = gMOpenDay;
        }

        public String getMaintainItem() {
            return maintainItem;
        }

        public void setMaintainItem(String maintainItem) {
            this.maintainItem = maintainItem;
        }

        public String getContentText() {
            return contentText;
        }

        public void setContentText(String contentText) {
            this.contentText = contentText;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * An item step of a task step.
     */
    public static class ItemSteps implements Serializable {

        /**
         * Five keys sit side by side: id for this record, plus itemId, itemStepId, taskId and
         * taskStepId. The bean links nothing by them, so callers must pick the one they mean.
         */
        private String id;
        private String itemId;
        private String itemStepId;
        private String taskId;
        private String taskStepId;
        private String name;
        private String content;
        private String status;
        /**
         * status and statusName are set separately, and changing one does not update the other.
         */
        private String statusName;
        /** One of Constant.STEP_TYPE_*. */
        private int stepType;
        /**
         * stepTypeName is kept apart from the int stepType, and nothing here keeps the label
         * matching the code.
         */
        private String stepTypeName;
        /**
         * sortNo is text, so ordering by it needs Integer.parseInt. Compared as text, "10" sorts
         * before "9".
         */
        private String sortNo;
        /**
         * problemCount is text. "0" and null are different values, and only the first parses to a
         * number.
         */
        private String problemCount;
        private String questionType;
        private String description;
        private String address;
        private String checkResult;
        /**
         * This pair holds an id and a name. EnvironmentBean names its matching text field
         * displayMaintainItemName, so copying between the two beans needs an explicit mapping.
         */
        private String displayMaintainItemId;
        private String displayMaintainName;
        /**
         * Reuses the outer AttachInfos type, so an item step's photos have the same shape as the
         * step's own photos.
         */
        private ArrayList<AttachInfos> attachInfos;
        /**
         * Typed as EquipmentBean.CheckRecords, which is a different class from
         * EnvironmentBean.CheckRecords. Records cannot be assigned across and must be copied field
         * by field.
         */
        private ArrayList<EquipmentBean.CheckRecords> checkRecords;
        /**
         * The list is stored and returned as is, and it is null when none was set.
         */
        private ArrayList<EquipmentBean> equipments;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getItemStepId() {
            return itemStepId;
        }

        public void setItemStepId(String itemStepId) {
            this.itemStepId = itemStepId;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getTaskStepId() {
            return taskStepId;
        }

        public void setTaskStepId(String taskStepId) {
            this.taskStepId = taskStepId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        /**
         * An absent step type reads as 0. EnvironmentBean keeps this value as text, so copying
         * needs String.valueOf one way and Integer.parseInt the other; for example, 2 becomes "2".
         */
        public int getStepType() {
            return stepType;
        }

        public void setStepType(int stepType) {
            this.stepType = stepType;
        }

        public String getStepTypeName() {
            return stepTypeName;
        }

        public void setStepTypeName(String stepTypeName) {
            this.stepTypeName = stepTypeName;
        }

        public String getSortNo() {
            return sortNo;
        }

        public void setSortNo(String sortNo) {
            this.sortNo = sortNo;
        }

        public String getProblemCount() {
            return problemCount;
        }

        public void setProblemCount(String problemCount) {
            this.problemCount = problemCount;
        }

        public String getQuestionType() {
            return questionType;
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCheckResult() {
            return checkResult;
        }

        public void setCheckResult(String checkResult) {
            this.checkResult = checkResult;
        }

        public String getDisplayMaintainItemId() {
            return displayMaintainItemId;
        }

        public void setDisplayMaintainItemId(String displayMaintainItemId) {
            this.displayMaintainItemId = displayMaintainItemId;
        }

        public String getDisplayMaintainName() {
            return displayMaintainName;
        }

        public void setDisplayMaintainName(String displayMaintainName) {
            this.displayMaintainName = displayMaintainName;
        }

        public ArrayList<AttachInfos> getAttachInfos() {
            return attachInfos;
        }

        public void setAttachInfos(ArrayList<AttachInfos> attachInfos) {
            this.attachInfos = attachInfos;
        }

        public ArrayList<EquipmentBean.CheckRecords> getCheckRecords() {
            return checkRecords;
        }

        public void setCheckRecords(ArrayList<EquipmentBean.CheckRecords> checkRecords) {
            this.checkRecords = checkRecords;
        }

        public ArrayList<EquipmentBean> getEquipments() {
            return equipments;
        }

        public void setEquipments(ArrayList<EquipmentBean> equipments) {
            this.equipments = equipments;
        }
    }
}
