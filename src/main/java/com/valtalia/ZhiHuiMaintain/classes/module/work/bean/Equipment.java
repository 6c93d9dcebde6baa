/*
 * Describes one piece of equipment as a LitePal model. Because the class extends DataSupport,
 * LitePal maps its fields to columns of a table for this class, and instances are saved, queried
 * and deleted through the inherited DataSupport methods. It also implements Serializable, so a
 * whole record can be written out with Java serialization. The class itself only holds values:
 * each field has a plain getter and setter with no validation, conversion or side effect. Nothing
 * reaches the database until a persistence method is called.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field changes it, and previously serialized instances then fail to deserialize
 * with InvalidClassException. The same field changes also alter the columns LitePal maps for this
 * table.
 */
public class Equipment extends DataSupport implements Serializable {

    /**
     * The fields from createdBy through systemLastModified are audit values stored as text. The
     * class never fills them itself, so they hold whatever a setter or a loaded record supplied.
     */
    private String createdBy;
    private String createdDate;
    private String lastModifiedBy;
    private String lastModified;
    private String owner;
    private String systemLastModified;
    private String org;
    private String companyId;
    private String communityId;
    /**
     * equipmentId is an ordinary String column. Nothing in this class marks it unique, so saving
     * two separate instances with the same value yields two rows unless the caller checks first.
     */
    private String equipmentId;
    private String code;
    /**
     * code, name and status also exist on the nested Equipment of DeviceRepairDetailBean, but the
     * two classes are unrelated, and neither converts to the other. Inside that class the simple
     * name Equipment refers to its own nested type, so code there needs the fully qualified name
     * to reach this model.
     */
    private String name;
    private String imageUrl;
    private String categoryId;
    private String professionId;
    private String installPositionId;
    private String parkCode;
    private String specification;
    private String nameplateCode;
    private String productFactory;
    private String model;
    private String barCode;
    private String idCode;
    private String produceArea;
    private String sourceArea;
    /**
     * purchaseDate and every other date or time field down to lastInspectionTime are unparsed
     * Strings whose format is never checked. Sorting or comparing them is a text comparison, which
     * follows time order only when every value uses one fixed-width format.
     */
    private String purchaseDate;
    /**
     * purchasePrice, resetPrice, netValue and weight are also text, so any arithmetic needs a
     * parse first. A null or non-numeric value fails at that parse, not when it is set here.
     */
    private String purchasePrice;
    private String resetPrice;
    private String netValue;
    private String weight;
    private String contact;
    private String operationRemark;
    private String measureUnit;
    private String brand;
    /**
     * quantity is a primitive int, so a record with no value reads back as 0, indistinguishable
     * from a real count of zero. LitePal update calls skip fields still at their Java default, so
     * setting an existing row's quantity to 0 needs setToDefault to take effect. The same applies
     * to every int field here.
     */
    private int quantity;
    private String serviceArea;
    private String equipmentArea;
    private String supplier;
    private String produce;
    private String produceDate;
    private String factoryDate;
    private String setsName;
    private String produceNo;
    private String freeTime;
    private String scrapTime;
    /**
     * depreciationTime is a bare int with no unit field beside it, unlike the three time-and-unit
     * pairs below.
     */
    private int depreciationTime;
    private String installDate;
    private String unit;
    private String takeOverDate;
    /**
     * status accepts any int, and this class defines no meaning for its values.
     */
    private int status;
    private String principalId;
    private String enabledDate;
    private String inDate;
    private String checkDate;
    private String maintainSupplier;
    private String maintainSupplierTel;
    private String inspectionStartDate;
    private String repairStartDate;
    private String upkeepStartDate;
    /**
     * repairTime holds only a count, and repairTimeUnit holds the unit text it is measured in. The
     * same 3 stands for different spans under different unit strings, so the two must be read and
     * changed together. The inspection and upkeep pairs follow the same pattern.
     */
    private int repairTime;
    private String repairTimeUnit;
    private int inspectionTime;
    private String inspectionTimeUnit;
    private int upkeepTime;
    private String upkeepTimeUnit;
    private String remark;
    private int flowCode;
    /**
     * flowCode and sortNo are stored as given. Nothing here keeps sortNo unique or contiguous, so
     * ordering by it can produce ties the caller has to resolve.
     */
    private int sortNo;
    private String lastRepairDate;
    private String parkName;
    private String lastInspectionTime;
    /**
     * userId, like principalId and the other id fields, is only a String reference, and nothing in
     * this class loads the related record.
     */
    private String userId;

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getInstallPositionId() {
        return installPositionId;
    }

    public void setInstallPositionId(String installPositionId) {
        this.installPositionId = installPositionId;
    }

    public String getParkCode() {
        return parkCode;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getNameplateCode() {
        return nameplateCode;
    }

    public void setNameplateCode(String nameplateCode) {
        this.nameplateCode = nameplateCode;
    }

    public String getProductFactory() {
        return productFactory;
    }

    public void setProductFactory(String productFactory) {
        this.productFactory = productFactory;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public String getProduceArea() {
        return produceArea;
    }

    public void setProduceArea(String produceArea) {
        this.produceArea = produceArea;
    }

    public String getSourceArea() {
        return sourceArea;
    }

    public void setSourceArea(String sourceArea) {
        this.sourceArea = sourceArea;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(String purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public String getResetPrice() {
        return resetPrice;
    }

    public void setResetPrice(String resetPrice) {
        this.resetPrice = resetPrice;
    }

    public String getNetValue() {
        return netValue;
    }

    public void setNetValue(String netValue) {
        this.netValue = netValue;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getOperationRemark() {
        return operationRemark;
    }

    public void setOperationRemark(String operationRemark) {
        this.operationRemark = operationRemark;
    }

    public String getMeasureUnit() {
        return measureUnit;
    }

    public void setMeasureUnit(String measureUnit) {
        this.measureUnit = measureUnit;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Any int is accepted, including negative values.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getServiceArea() {
        return serviceArea;
    }

    public void setServiceArea(String serviceArea) {
        this.serviceArea = serviceArea;
    }

    public String getEquipmentArea() {
        return equipmentArea;
    }

    public void setEquipmentArea(String equipmentArea) {
        this.equipmentArea = equipmentArea;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getProduce() {
        return produce;
    }

    public void setProduce(String produce) {
        this.produce = produce;
    }

    public String getProduceDate() {
        return produceDate;
    }

    public void setProduceDate(String produceDate) {
        this.produceDate = produceDate;
    }

    public String getFactoryDate() {
        return factoryDate;
    }

    public void setFactoryDate(String factoryDate) {
        this.factoryDate = factoryDate;
    }

    public String getSetsName() {
        return setsName;
    }

    public void setSetsName(String setsName) {
        this.setsName = setsName;
    }

    public String getProduceNo() {
        return produceNo;
    }

    public void setProduceNo(String produceNo) {
        this.produceNo = produceNo;
    }

    public String getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(String freeTime) {
        this.freeTime = freeTime;
    }

    public String getScrapTime() {
        return scrapTime;
    }

    public void setScrapTime(String scrapTime) {
        this.scrapTime = scrapTime;
    }

    public int getDepreciationTime() {
        return depreciationTime;
    }

    public void setDepreciationTime(int depreciationTime) {
        this.depreciationTime = depreciationTime;
    }

    public String getInstallDate() {
        return installDate;
    }

    public void setInstallDate(String installDate) {
        this.installDate = installDate;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTakeOverDate() {
        return takeOverDate;
    }

    public void setTakeOverDate(String takeOverDate) {
        this.takeOverDate = takeOverDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPrincipalId() {
        return principalId;
    }

    public void setPrincipalId(String principalId) {
        this.principalId = principalId;
    }

    public String getEnabledDate() {
        return enabledDate;
    }

    public void setEnabledDate(String enabledDate) {
        this.enabledDate = enabledDate;
    }

    public String getInDate() {
        return inDate;
    }

    public void setInDate(String inDate) {
        this.inDate = inDate;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public String getMaintainSupplier() {
        return maintainSupplier;
    }

    public void setMaintainSupplier(String maintainSupplier) {
        this.maintainSupplier = maintainSupplier;
    }

    public String getMaintainSupplierTel() {
        return maintainSupplierTel;
    }

    public void setMaintainSupplierTel(String maintainSupplierTel) {
        this.maintainSupplierTel = maintainSupplierTel;
    }

    public String getInspectionStartDate() {
        return inspectionStartDate;
    }

    public void setInspectionStartDate(String inspectionStartDate) {
        this.inspectionStartDate = inspectionStartDate;
    }

    public String getRepairStartDate() {
        return repairStartDate;
    }

    public void setRepairStartDate(String repairStartDate) {
        this.repairStartDate = repairStartDate;
    }

    public String getUpkeepStartDate() {
        return upkeepStartDate;
    }

    public void setUpkeepStartDate(String upkeepStartDate) {
        this.upkeepStartDate = upkeepStartDate;
    }

    public int getRepairTime() {
        return repairTime;
    }

    /**
     * Accepts any int, including zero or negative, and leaves repairTimeUnit unchanged, so a
     * caller that changes the meaning also sets the unit.
     */
    public void setRepairTime(int repairTime) {
        this.repairTime = repairTime;
    }

    public String getRepairTimeUnit() {
        return repairTimeUnit;
    }

    public void setRepairTimeUnit(String repairTimeUnit) {
        this.repairTimeUnit = repairTimeUnit;
    }

    public int getInspectionTime() {
        return inspectionTime;
    }

    public void setInspectionTime(int inspectionTime) {
        this.inspectionTime = inspectionTime;
    }

    public String getInspectionTimeUnit() {
        return inspectionTimeUnit;
    }

    public void setInspectionTimeUnit(String inspectionTimeUnit) {
        this.inspectionTimeUnit = inspectionTimeUnit;
    }

    public int getUpkeepTime() {
        return upkeepTime;
    }

    public void setUpkeepTime(int upkeepTime) {
        this.upkeepTime = upkeepTime;
    }

    public String getUpkeepTimeUnit() {
        return upkeepTimeUnit;
    }

    public void setUpkeepTimeUnit(String upkeepTimeUnit) {
        this.upkeepTimeUnit = upkeepTimeUnit;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getFlowCode() {
        return flowCode;
    }

    public void setFlowCode(int flowCode) {
        this.flowCode = flowCode;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public String getLastRepairDate() {
        return lastRepairDate;
    }

    public void setLastRepairDate(String lastRepairDate) {
        this.lastRepairDate = lastRepairDate;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getLastInspectionTime() {
        return lastInspectionTime;
    }

    public void setLastInspectionTime(String lastInspectionTime) {
        this.lastInspectionTime = lastInspectionTime;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Like every setter here, it stores the value as passed, including null. For a record already
     * saved, the change reaches the database only on a later save or update call.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
