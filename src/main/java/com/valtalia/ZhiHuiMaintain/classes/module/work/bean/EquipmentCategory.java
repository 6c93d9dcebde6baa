/*
 * Maps one equipment category to a LitePal table row with its own id, a display name and an owner
 * column. Extending DataSupport gives it persistence, and Serializable lets it be written as one
 * object.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Equipment category (LitePal row); Equipment.categoryId points to equipmentCategoryId.
 */
public class EquipmentCategory extends DataSupport implements Serializable {
    /**
     * Separate from LitePal's own row id; no uniqueness is declared, so two rows can share this
     * value.
     */
    private String equipmentCategoryId;
    private String name;
    // 本地数据所属用户
    private String userId;

    public String getEquipmentCategoryId() {
        return equipmentCategoryId;
    }

    public void setEquipmentCategoryId(String equipmentCategoryId) {
        this.equipmentCategoryId = equipmentCategoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
