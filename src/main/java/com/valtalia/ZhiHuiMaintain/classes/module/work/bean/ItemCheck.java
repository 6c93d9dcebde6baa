/*
 * Locally stored check of a standard item, kept as a LitePal table row through DataSupport; its
 * choices live in separate ItemCheckOption rows that carry the same itemCheckId.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Check of a standard item (LitePal row).
 */
public class ItemCheck extends DataSupport implements Serializable {
    /**
     * Key that ItemCheckOption.itemCheckId points back to; nothing here marks it unique.
     */
    private String itemCheckId;
    private String name;
    // 1 填空，2 单选，3 多选
    private int checkType;
    /**
     * Always text, even for a choice check; null until set. An unset checkType reads 0, which is
     * none of the listed kinds.
     */
    private String defaultValue;
    // 本地数据所属用户
    private String userId;

    public String getItemCheckId() {
        return itemCheckId;
    }

    public void setItemCheckId(String itemCheckId) {
        this.itemCheckId = itemCheckId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
