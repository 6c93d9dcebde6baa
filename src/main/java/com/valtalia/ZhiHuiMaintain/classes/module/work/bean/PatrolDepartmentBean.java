package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

/**
 * One department offered when a patrol problem is assigned.
 */
public class PatrolDepartmentBean {

    /**
     * Id and name are set independently, so one can be present while the other is null.
     */
    private String departId;
    private String departName;

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    /** Text shown in the option picker. */
    public String getPickerViewText() {
        // Returns null when departName was never set.
        return departName;
    }
}
