/*
 * Stores one equipment parameter as a LitePal entity: its identifiers and audit fields, the
 * recorded paramValue, its unit and data type, and the valid and normal bound pairs. Getters and
 * setters only copy values in and out. No method checks that paramValue lies within
 * validDown..validUp or normalDown..normalUp, or that a required value is present. Values and
 * bounds are Strings, so comparisons need parsing first; as text, "10" sorts before "9".
 * Serializable lets a whole parameter be passed as one object.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class Parameter extends DataSupport implements Serializable {
    /**
     * parameterId is this record's own string id and is distinct from the row id LitePal assigns.
     */
    private String parameterId;
    private String createdBy;
    private String createdDate;
    /**
     * lastModifiedBy, lastModified and systemLastModified are plain strings. None of them is
     * updated automatically when a setter runs.
     */
    private String lastModifiedBy;
    private String lastModified;
    private String owner;
    private String systemLastModified;
    private String org;
    private String companyId;
    /**
     * companyId, communityId and equipmentId link the parameter to other records by value only.
     * Nothing here checks that those records exist.
     */
    private String communityId;
    private String code;
    private String equipmentId;
    /**
     * parameterTemplateId records the template by id only, and this class copies nothing from the
     * template.
     */
    private String parameterTemplateId;
    // 参数值
    private String paramValue;
    // 参数的取值范围
    private String valueRange;
    /**
     * dataType and paramType are int codes with no range check, and both read 0 until set.
     */
    private int dataType;
    private int paramType;
    // 参数的计量单位名称
    private String unit;
    // 有效取值范围 下限
    private String validDown;
    // 有效取值范围 上限
    private String validUp;
    // 数值正常范围 下限
    private String normalDown;
    // 数值正常范围 上限
    private String normalUp;
    // 参数用途
    private String usageId;
    //用户ID
    private String userId;
    //输入类型
    private String inputTypeId;
    //是否为必填项
    private boolean required;
    //描述
    private String description;
    /**
     * checkType is an unrestricted int that reads 0 until set.
     */
    private int checkType;
    /**
     * indexNum is a plain int, so every parameter whose index was never set reads 0 and sorts
     * together with any real index 0.
     */
    private int indexNum;
    /**
     * isInspectionCheck and isMaintainCheck are independent flags, so a parameter may be marked
     * for both, either or neither. Both start false.
     */
    private boolean isInspectionCheck;
    private boolean isMaintainCheck;

    /**
     * The userId accessors come first although the field is declared lower, and that order has no
     * effect.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getParameterId() {
        return parameterId;
    }

    public void setParameterId(String parameterId) {
        this.parameterId = parameterId;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getSystemLastModified() {
        return systemLastModified;
    }

    public void setSystemLastModified(String systemLastModified) {
        this.systemLastModified = systemLastModified;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getParameterTemplateId() {
        return parameterTemplateId;
    }

    public void setParameterTemplateId(String parameterTemplateId) {
        this.parameterTemplateId = parameterTemplateId;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public String getValueRange() {
        return valueRange;
    }

    public void setValueRange(String valueRange) {
        this.valueRange = valueRange;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getParamType() {
        return paramType;
    }

    public void setParamType(int paramType) {
        this.paramType = paramType;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * The bound getters return text as stored, which is null if never set. Callers must handle
     * null before parsing, since Double.parseDouble(null) throws NullPointerException.
     */
    public String getValidDown() {
        return validDown;
    }

    public void setValidDown(String validDown) {
        this.validDown = validDown;
    }

    public String getValidUp() {
        return validUp;
    }

    public void setValidUp(String validUp) {
        this.validUp = validUp;
    }

    public String getNormalDown() {
        return normalDown;
    }

    public void setNormalDown(String normalDown) {
        this.normalDown = normalDown;
    }

    public String getNormalUp() {
        return normalUp;
    }

    public void setNormalUp(String normalUp) {
        this.normalUp = normalUp;
    }

    public String getUsageId() {
        return usageId;
    }

    public void setUsageId(String usageId) {
        this.usageId = usageId;
    }

    public String getInputTypeId() {
        return inputTypeId;
    }

    public void setInputTypeId(String inputTypeId) {
        this.inputTypeId = inputTypeId;
    }

    /**
     * required is only stored here, so rejecting an empty paramValue is left to the caller.
     */
    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public boolean isInspectionCheck() {
        return isInspectionCheck;
    }

    public void setInspectionCheck(boolean inspectionCheck) {
        isInspectionCheck = inspectionCheck;
    }

    public boolean isMaintainCheck() {
        return isMaintainCheck;
    }

    public void setMaintainCheck(boolean maintainCheck) {
        isMaintainCheck = maintainCheck;
    }
}
