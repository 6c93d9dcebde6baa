/*
 * Stores one equipment's answer for one form item as a LitePal row, linked by string ids to the
 * equipment, the form and the form item. Nothing here checks that those ids exist in their tables;
 * the links hold only if the ids set on the row are correct.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Result of one equipment under one form item (LitePal row).
 * A result saved offline has no equipmentResultId until the server answers.
 */
public class EquipmentResult extends DataSupport implements Serializable {
    /**
     * Null until set, which is the only sign in this class that a row lacks this id; LitePal still
     * assigns its own row id on save.
     */
    private String equipmentResultId;
    private String equipmentId;
    private String inspectionFormId;
    private String inspectionFormItemId;
    // "0", "1" or "2", as the radio buttons set it
    private String result;
    // 问题描述
    private String content;
    // 本地数据所属用户
    private String userId;

    public String getEquipmentResultId() {
        return equipmentResultId;
    }

    public void setEquipmentResultId(String equipmentResultId) {
        this.equipmentResultId = equipmentResultId;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getInspectionFormId() {
        return inspectionFormId;
    }

    public void setInspectionFormId(String inspectionFormId) {
        this.inspectionFormId = inspectionFormId;
    }

    public String getInspectionFormItemId() {
        return inspectionFormItemId;
    }

    public void setInspectionFormItemId(String inspectionFormItemId) {
        this.inspectionFormItemId = inspectionFormItemId;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
