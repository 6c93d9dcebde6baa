/*
 * Saves, as a LitePal row, one parameter reading for one equipment under one form item, so a
 * device with four parameters on an item takes four rows. The parameter name is stored beside its
 * id, so a row can be shown without looking the parameter up.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Parameter reading of one equipment under a form item (LitePal row).
 */
public class InspectionRecord extends DataSupport implements Serializable {
    /**
     * Separate from the auto-increment id that LitePal assigns to each row.
     */
    private String inspectionRecordId;
    private String inspectionFormItemId;
    private String equipmentId;
    private String parameterId;
    private String parameterName;
    /**
     * Kept as a String whatever the parameter's type, so a numeric reading must be parsed before
     * comparing, and a blank or null value fails to parse.
     */
    private String parameterValue;
    // 本地数据所属用户
    private String userId;

    public String getInspectionRecordId() {
        return inspectionRecordId;
    }

    public void setInspectionRecordId(String inspectionRecordId) {
        this.inspectionRecordId = inspectionRecordId;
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

    public String getParameterId() {
        return parameterId;
    }

    public void setParameterId(String parameterId) {
        this.parameterId = parameterId;
    }

    public String getParameterName() {
        return parameterName;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public String getParameterValue() {
        return parameterValue;
    }

    public void setParameterValue(String parameterValue) {
        this.parameterValue = parameterValue;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
