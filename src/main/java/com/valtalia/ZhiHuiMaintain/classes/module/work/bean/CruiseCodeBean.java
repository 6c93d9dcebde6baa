/*
 * Holds one inspection task: its time window, community name, completion time, inspector, received
 * flag, task name and ordered list of steps. Each Step records a place and an item with its code,
 * whether the place was reached, a status, an inspection result and a problem count. Both types
 * are Serializable and have plain getters and setters with no logic.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.io.Serializable;
import java.util.List;

public class CruiseCodeBean implements Serializable {
    private String startTime;
    private String endTime;
    /**
     * A long, unlike startTime and endTime, which are strings, so it reads 0 when never set.
     */
    private long startDate;
    private String communityName;
    private String completedTime;//0或空未完成
    /**
     * Null until set. getStepList returns this same list, so callers that edit it change the task.
     */
    private List<Step> stepList;
    private String checkUser;//巡检人
    /**
     * Defaults to false when never set.
     */
    private boolean received;
    private String taskName;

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

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCompletedTime() {
        return completedTime;
    }

    public void setCompletedTime(String completedTime) {
        this.completedTime = completedTime;
    }

    public String getCheckUser() {
        return checkUser;
    }

    public void setCheckUser(String checkUser) {
        this.checkUser = checkUser;
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public List<Step> getStepList() {
        return stepList;
    }

    public void setStepList(List<Step> stepList) {
        this.stepList = stepList;
    }

    /**
     * Step is an inner class, not a static one, so each instance holds a hidden reference to its
     * enclosing CruiseCodeBean. Serializing a Step therefore writes that outer object too, and
     * creating a Step needs an outer instance.
     */
    public class Step implements Serializable{
        private String stepId;
        private String stepName;
        private String placeName;
        private String itemName;
        private String itemCode;
        /**
         * Defaults to false when never set.
         */
        private boolean arrived;
        /**
         * Kept as an opaque string; nothing in this class reads or checks it.
         */
        private String h5str;
        /**
         * stepStatus, inspectResult and problemCount are ints that default to 0; this class fixes
         * no range or meaning for their values.
         */
        private int stepStatus;
        private int inspectResult;
        private int problemCount;

        public int getInspectResult() {
            return inspectResult;
        }

        public void setInspectResult(int inspectResult) {
            this.inspectResult = inspectResult;
        }

        public int getProblemCount() {
            return problemCount;
        }

        public void setProblemCount(int problemCount) {
            this.problemCount = problemCount;
        }

        public String getH5str() {
            return h5str;
        }

        public void setH5str(String h5str) {
            this.h5str = h5str;
        }

        public String getPlaceName() {
            return placeName;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public boolean isArrived() {
            return arrived;
        }

        public void setArrived(boolean arrived) {
            this.arrived = arrived;
        }

        public String getStepId() {
            return stepId;
        }

        public void setStepId(String stepId) {
            this.stepId = stepId;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public int getStepStatus() {
            return stepStatus;
        }

        public void setStepStatus(int stepStatus) {
            this.stepStatus = stepStatus;
        }

        public String getItemCode() {
            return itemCode;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public String getStepName() {
            return stepName;
        }

        public void setStepName(String stepName) {
            this.stepName = stepName;
        }
    }
}
