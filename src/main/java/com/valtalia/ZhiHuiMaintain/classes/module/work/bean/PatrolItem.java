/*
 * Holds one patrol item definition as a LitePal record: because the class extends DataSupport, its
 * fields are mapped to columns of a table and an instance can be saved or loaded through the
 * inherited DataSupport methods. It also implements Serializable, so a whole item with every field
 * can be written out through Java serialization. The class has no logic of its own. Every accessor
 * reads or writes exactly one field with no checks, so any rule on values must be kept by the
 * caller.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * No constructor is declared, so the implicit no-argument one creates every instance. Each String
 * field starts as null, each int as 0 and the boolean as false until a setter or a database load
 * fills it.
 */
public class PatrolItem extends DataSupport implements Serializable {
    /**
     * itemId is an ordinary column, separate from the row id that DataSupport keeps for the
     * record. It changes only through setItemId or when a stored row is loaded into the object.
     */
    private String itemId;
    /**
     * createdBy through systemLastModified are audit values kept as plain strings. Dates are
     * stored unparsed, so sorting or comparing them compares text unless the caller parses them
     * first.
     */
    private String createdBy;
    private String createdDate;
    private String lastModifiedBy;
    private String lastModified;
    private String owner;
    private String systemLastModified;
    private String org;
    /**
     * companyId and communityId are independent strings; nothing here checks that the community
     * belongs to the company.
     */
    private String companyId;
    private String communityId;
    private String code;
    /**
     * Primitive boolean, so an item that never called setIssue reads as false through issue()
     * below.
     */
    private boolean issue;
    private String issueId;
    private String name;
    private String uploadRequirement;
    private int timeLimit;
    private String pictureRequirement;
    private String operationInstructions;
    private String keyItems;
    private String remark;
    private String assessmentStandard;
    private String applicableType;
    /**
     * photoNum is a String, unlike the int counts nearby, so an unset value is null rather than 0.
     */
    private String photoNum;
    /**
     * frequencyTimes with frequencyUnit form one pair, and checkFequencyTimes with
     * checkFrequencyUnit form another. Each pair is two separate ints, both 0 by default, and
     * nothing here ties a count to its unit or limits either range. LitePal derives column names
     * from field names, so renaming any field here changes its column and stored rows would no
     * longer line up with it.
     */
    private int frequencyTimes;
    private int frequencyUnit;
    private int checkFequencyTimes;
    private int checkFrequencyUnit;
    private int hourQuota;
    /**
     * The deduction criteria are kept as one String column, not as a list.
     */
    private String deductionCriterias;
    /**
     * Each applicable or examin department and duty has a Str field here and a matching Id field
     * below. The two are set by separate setters, so changing one never updates the other.
     */
    private String applicableDepartStr;
    private String applicableDutyStr;
    private String examinDepartCode;
    private String examinDepartStr;
    private String examinDutyStr;
    private String categoryId;
    private String applicableDepartmentId;
    private String examinDepartmentId;
    private String applicableDutyId;
    private String examinDutyId;
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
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

    /**
     * Returns the stored flag unchanged; false when setIssue was never called.
     */
    public boolean issue() {
        return issue;
    }

    public void setIssue(boolean issue) {
        this.issue = issue;
    }

    public String getIssueId() {
        return issueId;
    }

    public void setIssueId(String issueId) {
        this.issueId = issueId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUploadRequirement() {
        return uploadRequirement;
    }

    public void setUploadRequirement(String uploadRequirement) {
        this.uploadRequirement = uploadRequirement;
    }

    /**
     * Returns 0 when no limit was ever set, so a caller cannot tell an unset limit from an
     * explicit zero.
     */
    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getPictureRequirement() {
        return pictureRequirement;
    }

    public void setPictureRequirement(String pictureRequirement) {
        this.pictureRequirement = pictureRequirement;
    }

    public String getOperationInstructions() {
        return operationInstructions;
    }

    public void setOperationInstructions(String operationInstructions) {
        this.operationInstructions = operationInstructions;
    }

    public String getKeyItems() {
        return keyItems;
    }

    public void setKeyItems(String keyItems) {
        this.keyItems = keyItems;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAssessmentStandard() {
        return assessmentStandard;
    }

    public void setAssessmentStandard(String assessmentStandard) {
        this.assessmentStandard = assessmentStandard;
    }

    public String getApplicableType() {
        return applicableType;
    }

    public void setApplicableType(String applicableType) {
        this.applicableType = applicableType;
    }

    /**
     * Returns the raw string. A caller that needs a count must parse it: Integer.parseInt("3")
     * gives 3, while null or non-digit text throws NumberFormatException.
     */
    public String getPhotoNum() {
        return photoNum;
    }

    public void setPhotoNum(String photoNum) {
        this.photoNum = photoNum;
    }

    public int getFrequencyTimes() {
        return frequencyTimes;
    }

    public void setFrequencyTimes(int frequencyTimes) {
        this.frequencyTimes = frequencyTimes;
    }

    public int getFrequencyUnit() {
        return frequencyUnit;
    }

    public void setFrequencyUnit(int frequencyUnit) {
        this.frequencyUnit = frequencyUnit;
    }

    public int getCheckFequencyTimes() {
        return checkFequencyTimes;
    }

    public void setCheckFequencyTimes(int checkFequencyTimes) {
        this.checkFequencyTimes = checkFequencyTimes;
    }

    public int getCheckFrequencyUnit() {
        return checkFrequencyUnit;
    }

    public void setCheckFrequencyUnit(int checkFrequencyUnit) {
        this.checkFrequencyUnit = checkFrequencyUnit;
    }

    public int getHourQuota() {
        return hourQuota;
    }

    public void setHourQuota(int hourQuota) {
        this.hourQuota = hourQuota;
    }

    public String getDeductionCriterias() {
        return deductionCriterias;
    }

    public void setDeductionCriterias(String deductionCriterias) {
        this.deductionCriterias = deductionCriterias;
    }

    public String getApplicableDepartStr() {
        return applicableDepartStr;
    }

    public void setApplicableDepartStr(String applicableDepartStr) {
        this.applicableDepartStr = applicableDepartStr;
    }

    public String getApplicableDutyStr() {
        return applicableDutyStr;
    }

    public void setApplicableDutyStr(String applicableDutyStr) {
        this.applicableDutyStr = applicableDutyStr;
    }

    public String getExaminDepartCode() {
        return examinDepartCode;
    }

    public void setExaminDepartCode(String examinDepartCode) {
        this.examinDepartCode = examinDepartCode;
    }

    public String getExaminDepartStr() {
        return examinDepartStr;
    }

    public void setExaminDepartStr(String examinDepartStr) {
        this.examinDepartStr = examinDepartStr;
    }

    public String getExaminDutyStr() {
        return examinDutyStr;
    }

    public void setExaminDutyStr(String examinDutyStr) {
        this.examinDutyStr = examinDutyStr;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getApplicableDepartmentId() {
        return applicableDepartmentId;
    }

    public void setApplicableDepartmentId(String applicableDepartmentId) {
        this.applicableDepartmentId = applicableDepartmentId;
    }

    public String getExaminDepartmentId() {
        return examinDepartmentId;
    }

    public void setExaminDepartmentId(String examinDepartmentId) {
        this.examinDepartmentId = examinDepartmentId;
    }

    public String getApplicableDutyId() {
        return applicableDutyId;
    }

    public void setApplicableDutyId(String applicableDutyId) {
        this.applicableDutyId = applicableDutyId;
    }

    public String getExaminDutyId() {
        return examinDutyId;
    }

    public void setExaminDutyId(String examinDutyId) {
        this.examinDutyId = examinDutyId;
    }
}
