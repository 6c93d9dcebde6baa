/*
 * Joins form items to equipment in a LitePal table; each row pairs one form item id with one
 * equipment id, so an item covering three devices takes three rows. No uniqueness is declared, so
 * saving the same pair twice yields two rows.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Link between a form item and an equipment (LitePal row).
 */
public class InspectionFormItemEquipment extends DataSupport implements Serializable {
    /**
     * The row's own id, separate from the auto-increment id that LitePal assigns.
     */
    private String inspectionFormItemEquipmentId;
    private String inspectionFormItemId;
    private String equipmentId;
    // 本地数据所属用户
    private String userId;

    public String getInspectionFormItemEquipmentId() {
        return inspectionFormItemEquipmentId;
    }

    public void setInspectionFormItemEquipmentId(String inspectionFormItemEquipmentId) {
        this.inspectionFormItemEquipmentId = inspectionFormItemEquipmentId;
    }

    public String getInspectionFormItemId() {
        return inspectionFormItemId;
    }

    public void setInspectionFormItemId(String inspectionFormItemId) {
        this.inspectionFormItemId = inspectionFormItemId;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
