/*
 * Single repair item audit entry holding the item name, form number, status code and remark.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.io.Serializable;

/**
 * One repair item audit; status 0 pending, 1 agreed, 9 refused.
 */
public class MaintainItemAuditItem implements Serializable {

    private String id;
    private String maintainItemName;
    private String formNo;
    /**
     * An unset status reads 0, the pending code. Any value other than 0, 1 or 9 is stored as given
     * with no check.
     */
    private int status;
    /**
     * Free text, null until set.
     */
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMaintainItemName() {
        return maintainItemName;
    }

    public void setMaintainItemName(String maintainItemName) {
        this.maintainItemName = maintainItemName;
    }

    public String getFormNo() {
        return formNo;
    }

    public void setFormNo(String formNo) {
        this.formNo = formNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
