/*
 * Carries the three values of a checker change as strings: the repair form's id, the new checker's
 * id and a free-text remark. Setters fill it, and nothing here checks the values.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/**
 * Request body for changing the checker of a repair form.
 */
public class ChangeChecker {

    private String maintainFormId;
    private String checkerId;
    private String remark;

    public String getMaintainFormId() {
        return maintainFormId;
    }

    public void setMaintainFormId(String maintainFormId) {
        this.maintainFormId = maintainFormId;
    }

    public String getCheckerId() {
        return checkerId;
    }

    public void setCheckerId(String checkerId) {
        this.checkerId = checkerId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
