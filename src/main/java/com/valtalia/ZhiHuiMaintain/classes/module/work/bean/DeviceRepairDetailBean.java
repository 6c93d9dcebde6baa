/*
 * Holds the detail of one repair item: its form and item ids, code and content, deduction
 * criteria, repair and spot-check results with their descriptions and statuses, and three lists of
 * nested objects for equipment, repair images and spot-check images. Every field has a getter and
 * a setter that store and return references exactly as given, with no validation or copying. A
 * list read through a getter is therefore the same object the bean holds. String and list fields
 * left unset stay null, and int fields left unset stay 0.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.util.ArrayList;

public class DeviceRepairDetailBean {
    private String repairFormId;
    private String repairFormItemId;
    private String itemName;
    private String itemId;
    private String itemCode;
    private String itemContent;
    private String deductionCriterias;
    private String repairResult;
    private String spotCheckResult;
    /**
     * The element type is the nested Equipment class declared below. Inside this class it shadows
     * the top-level Equipment class of the same package. The two types are unrelated, so a list of
     * one cannot be assigned where the other is expected.
     */
    private ArrayList<Equipment> equipments;
    /**
     * spotCheckStatus and status are separate plain ints with no range check. Each reads 0 until
     * its setter is called, and their numeric meanings are not defined in this class.
     */
    private int spotCheckStatus;
    private int status;
    private String itemH5;
    private int writerStatus;
    /**
     * isSign is kept as text rather than a boolean, so callers compare strings, and null means it
     * was never set.
     */
    private String isSign;

    private String description;
    private String spotCheckDescription;

    /**
     * imagePaths and spotCheckImages use two nested classes that have the same id and filePath
     * shape but are distinct types. An element cannot be moved from one list to the other without
     * copying its values into a new instance of the other type.
     */
    private ArrayList<ImagePath> imagePaths;
    private ArrayList<SpotCheckImage> spotCheckImages;


    public String getRepairResult() {
        return repairResult;
    }

    public void setRepairResult(String repairResult) {
        this.repairResult = repairResult;
    }

    /**
     * Returns the held list itself, not a copy. Additions or removals by the caller change this
     * bean, and the result is null unless setImagePaths was called first.
     */
    public ArrayList<ImagePath> getImagePaths() {
        return imagePaths;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list also show
     * up in this bean.
     */
    public void setImagePaths(ArrayList<ImagePath> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public ArrayList<SpotCheckImage> getSpotCheckImages() {
        return spotCheckImages;
    }

    public void setSpotCheckImages(ArrayList<SpotCheckImage> spotCheckImages) {
        this.spotCheckImages = spotCheckImages;
    }

    public int getSpotCheckStatus() {
        return spotCheckStatus;
    }

    public void setSpotCheckStatus(int spotCheckStatus) {
        this.spotCheckStatus = spotCheckStatus;
    }

    public String getRepairFormId() {
        return repairFormId;
    }

    public void setRepairFormId(String repairFormId) {
        this.repairFormId = repairFormId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getDeductionCriterias() {
        return deductionCriterias;
    }

    public void setDeductionCriterias(String deductionCriterias) {
        this.deductionCriterias = deductionCriterias;
    }

    public String getSpotCheckResult() {
        return spotCheckResult;
    }

    public void setSpotCheckResult(String spotCheckResult) {
        this.spotCheckResult = spotCheckResult;
    }

    public ArrayList<Equipment> getEquipments() {
        return equipments;
    }

    public void setEquipments(ArrayList<Equipment> equipments) {
        this.equipments = equipments;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemH5() {
        return itemH5;
    }

    public void setItemH5(String itemH5) {
        this.itemH5 = itemH5;
    }

    public int getWriterStatus() {
        return writerStatus;
    }

    public void setWriterStatus(int writerStatus) {
        this.writerStatus = writerStatus;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSpotCheckDescription() {
        return spotCheckDescription;
    }

    public void setSpotCheckDescription(String spotCheckDescription) {
        this.spotCheckDescription = spotCheckDescription;
    }

    public String getRepairFormItemId() {
        return repairFormItemId;
    }

    public void setRepairFormItemId(String repairFormItemId) {
        this.repairFormItemId = repairFormItemId;
    }

    public String getItemContent() {
        return itemContent;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    /**
     * This is a non-static inner class, so every instance holds a reference to an enclosing
     * DeviceRepairDetailBean. Outside this class an instance is created with outerBean.new
     * Equipment(). Its status and writerStatus are its own fields and are independent of the
     * bean's fields of the same names.
     */
    public class Equipment{
        private String equipmentId;
        private String code;
        private String name;
        private String installPosition;
        private int status;
        private String equipmentH5;
        private String categoryName;
        private int writerStatus;
        private String checkResult;

        public String getCheckResult() {
            return checkResult;
        }

        public void setCheckResult(String checkResult) {
            this.checkResult = checkResult;
        }

        public int getWriterStatus() {
            return writerStatus;
        }

        public void setWriterStatus(int writerStatus) {
            this.writerStatus = writerStatus;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getEquipmentH5() {
            return equipmentH5;
        }

        public void setEquipmentH5(String equipmentH5) {
            this.equipmentH5 = equipmentH5;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getInstallPosition() {
            return installPosition;
        }

        public void setInstallPosition(String installPosition) {
            this.installPosition = installPosition;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEquipmentId() {
            return equipmentId;
        }

        public void setEquipmentId(String equipmentId) {
            this.equipmentId = equipmentId;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * SpotCheckImage is non-static like Equipment, so creating one requires an enclosing bean. It
     * pairs an id with a file path string for one spot-check image.
     */
    public class SpotCheckImage{
        private String id;
        private String filePath;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }

    /**
     * ImagePath has the same shape as SpotCheckImage but is a separate type used for the
     * imagePaths list. It is also non-static.
     */
    public class ImagePath{
        private String id;
        private String filePath;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }
}
