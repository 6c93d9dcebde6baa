/*
 * A plain holder of a step's id, name, status code and completion time, with no logic; a new
 * instance's stepStatus is 0, the not-started code.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

/**
 * One patrol step in the scan record list; stepStatus 0 is not started, 10 done.
 */
public class CruiseRecodeBean {

    private String stepId;
    private String stepName;
    private int stepStatus;
    /**
     * A string as given; for a step not yet started it may be null or empty.
     */
    private String completedTime;

    public String getStepId() {
        return stepId;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public String getStepName() {
        return stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public int getStepStatus() {
        return stepStatus;
    }

    public void setStepStatus(int stepStatus) {
        this.stepStatus = stepStatus;
    }

    public String getCompletedTime() {
        return completedTime;
    }

    public void setCompletedTime(String completedTime) {
        this.completedTime = completedTime;
    }
}
