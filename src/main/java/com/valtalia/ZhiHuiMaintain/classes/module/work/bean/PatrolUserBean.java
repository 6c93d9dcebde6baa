package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

/**
 * One person of a department offered when a patrol problem is assigned.
 */
public class PatrolUserBean {

    /**
     * Id and name are set independently, so one can be present while the other is null.
     */
    private String userId;
    private String fullName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /** Text shown in the option picker. */
    public String getPickerViewText() {
        // Returns null when fullName was never set.
        return fullName;
    }
}
