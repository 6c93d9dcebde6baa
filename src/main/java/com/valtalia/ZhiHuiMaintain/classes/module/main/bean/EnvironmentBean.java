/*
 * Holds one item step with the check records attached to it: the step's keys, status and type,
 * plus CheckRecords. Each record's answer lives in content or in the selected flags of its
 * options. Unlike CruiseItemDetailBean.ItemSteps, stepType here is text and the maintain name sits
 * in displayMaintainItemName, so filling this bean from an ItemSteps means copying field by field
 * with conversion. No class here implements Serializable. The getters return the stored lists
 * themselves, so toggling an option through getOptions changes this bean.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.ArrayList;

/**
 * An item step of a patrol step with its check records
 * (/cyberway-property-patrol/api/app/taskItemStep/detail). Offline, EnvironmentActivity builds
 * it from CruiseItemDetailBean.ItemSteps.
 */
public class EnvironmentBean {

    /**
     * Like ItemSteps, this bean keeps five text keys (id, itemId, itemStepId, taskId, taskStepId),
     * and it checks none of them against the others.
     */
    private String id;
    private String name;
    private String content;
    private String address;
    private String itemId;
    private String itemStepId;
    private String taskId;
    private String taskStepId;
    /**
     * status and statusName are set separately, and changing one leaves the other as it was.
     */
    private String status;
    private String statusName;
    /**
     * stepType is text, so compare it with equals, as in "2".equals(stepType). Using == on Strings
     * compares references and can fail for equal text.
     */
    private String stepType;
    private String stepTypeName;
    private String sortNo;
    /**
     * problemCount is text, and null is not the same as "0". Parse it with Integer.parseInt only
     * after checking it.
     */
    private String problemCount;
    private String checkResult;
    /**
     * The only maintain field here. ItemSteps splits it into displayMaintainItemId and
     * displayMaintainName, and only the name has a counterpart in this bean.
     */
    private String displayMaintainItemName;
    /** 1 or 2, see FillCruiseTaskActivity.setAddress. */
    private int reportedType;
    /**
     * Records keep the order they were given, and the list is null when absent. The getter returns
     * the same list.
     */
    private ArrayList<CheckRecords> checkRecords;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getStepType() {
        return stepType;
    }

    public void setStepType(String stepType) {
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

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public String getDisplayMaintainItemName() {
        return displayMaintainItemName;
    }

    public void setDisplayMaintainItemName(String displayMaintainItemName) {
        this.displayMaintainItemName = displayMaintainItemName;
    }

    /**
     * A primitive int, so a missing value reads as 0, which is neither 1 nor 2. Code that branches
     * only on those two values gets no match for it.
     */
    public int getReportedType() {
        return reportedType;
    }

    public void setReportedType(int reportedType) {
        this.reportedType = reportedType;
    }

    public ArrayList<CheckRecords> getCheckRecords() {
        return checkRecords;
    }

    public void setCheckRecords(ArrayList<CheckRecords> checkRecords) {
        this.checkRecords = checkRecords;
    }

    /**
     * A check record; itemCheckType "1"/"4" text, "2" single choice, "3" multiple choice.
     */
    public static class CheckRecords {

        private String id;
        private String itemCheckName;
        /**
         * Every record stores both content and options whatever its type. Which of the two holds
         * the answer follows this code, and the bean does not enforce it.
         */
        private String itemCheckType;
        private String content;
        /**
         * defaultValue is kept apart from content, and nothing here copies one into the other.
         */
        private String defaultValue;
        /**
         * Null for records that carry no options, so check it before iterating, as text-type
         * records may have none.
         */
        private ArrayList<OptionsBean> options;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getItemCheckName() {
            return itemCheckName;
        }

        public void setItemCheckName(String itemCheckName) {
            this.itemCheckName = itemCheckName;
        }

        public String getItemCheckType() {
            return itemCheckType;
        }

        public void setItemCheckType(String itemCheckType) {
            this.itemCheckType = itemCheckType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
        }

        public ArrayList<OptionsBean> getOptions() {
            return options;
        }

        public void setOptions(ArrayList<OptionsBean> options) {
            this.options = options;
        }

        /**
         * An option of a choice record.
         */
        public static class OptionsBean {

            private String id;
            private String content;
            /**
             * A primitive boolean that defaults to false. The bean does not limit how many options
             * in one list are true, so keeping a single-choice record to one selection falls to
             * the code that sets the flags.
             */
            private boolean selected;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * The boolean getter is named getSelected rather than isSelected, so code that finds
             * it by name must use this spelling.
             */
            public boolean getSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
