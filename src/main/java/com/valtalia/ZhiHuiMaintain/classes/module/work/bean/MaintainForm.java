/*
 * Local LitePal record that pairs a repair form id with the equipment it was raised from, plus the
 * owning user.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Repair form raised from an equipment (LitePal row); fromFormId is the equipment id.
 */
public class MaintainForm extends DataSupport implements Serializable {
    private String maintainFormId;
    /**
     * Compare it with equipment ids, not form ids; several forms raised from one equipment can
     * share the same value.
     */
    private String fromFormId;
    // 本地数据所属用户
    private String userId;

    public String getMaintainFormId() {
        return maintainFormId;
    }

    public void setMaintainFormId(String maintainFormId) {
        this.maintainFormId = maintainFormId;
    }

    public String getFromFormId() {
        return fromFormId;
    }

    public void setFromFormId(String fromFormId) {
        this.fromFormId = fromFormId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
