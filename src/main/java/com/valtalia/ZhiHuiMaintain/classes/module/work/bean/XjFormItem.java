/*
 * Plain holder for one inspection form item: item fields, its check result and record text, a list
 * of image paths and a list of its devices. Getters and setters store values as given, with no
 * checks. ImagePath and Equipment are static nested classes, so unlike the inner classes of
 * XjDeviceInspectionBean they can be created on their own.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.util.ArrayList;

/**
 * One inspection form item with its devices; isSign 0 not signed in, 1 signed in.
 */
public class XjFormItem {

    /**
     * id and inspectionFormId are two independent Strings, and neither is checked for null.
     */
    private String id;
    private String inspectionFormId;
    private String itemName;
    private String itemCode;
    private String itemInstallPosition;
    /**
     * itemContent and itemH5 are stored as given; neither is parsed here.
     */
    private String itemContent;
    private String itemH5;
    /**
     * status, writerStatus and isSign are ints that read 0 when never set; for isSign that is the
     * not-signed-in value.
     */
    private int status;
    private int writerStatus;
    private int isSign;
    /**
     * itemCheckResult and checkRecord are free text, kept as given.
     */
    private String itemCheckResult;
    private String checkRecord;
    /**
     * A list of ImagePath objects, whereas XjFormItemUnerlineBean keeps its image paths as a
     * single String, so moving data between the two needs an explicit conversion.
     */
    private ArrayList<ImagePath> imagePaths;
    /**
     * Null until set. The getter returns the stored list itself, so adding to it changes this
     * item.
     */
    private ArrayList<Equipment> equipments;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInspectionFormId() {
        return inspectionFormId;
    }

    public void setInspectionFormId(String inspectionFormId) {
        this.inspectionFormId = inspectionFormId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemInstallPosition() {
        return itemInstallPosition;
    }

    public void setItemInstallPosition(String itemInstallPosition) {
        this.itemInstallPosition = itemInstallPosition;
    }

    public String getItemContent() {
        return itemContent;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public String getItemH5() {
        return itemH5;
    }

    public void setItemH5(String itemH5) {
        this.itemH5 = itemH5;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getWriterStatus() {
        return writerStatus;
    }

    public void setWriterStatus(int writerStatus) {
        this.writerStatus = writerStatus;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public String getItemCheckResult() {
        return itemCheckResult;
    }

    public void setItemCheckResult(String itemCheckResult) {
        this.itemCheckResult = itemCheckResult;
    }

    public String getCheckRecord() {
        return checkRecord;
    }

    public void setCheckRecord(String checkRecord) {
        this.checkRecord = checkRecord;
    }

    public ArrayList<ImagePath> getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(ArrayList<ImagePath> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public ArrayList<Equipment> getEquipments() {
        return equipments;
    }

    public void setEquipments(ArrayList<Equipment> equipments) {
        this.equipments = equipments;
    }

    /**
     * Wraps a single file path String; nothing checks that the path exists.
     */
    public static class ImagePath {

        private String filePath;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }

    /** One device of the item; equipmentResult is "0", "1" or "2" as picked. */
    public static class Equipment {

        /**
         * Same fields as XJUnderLineEquipmentBean without its equipmentResultId and status, so
         * copying between the two drops those two values.
         */
        private String id;
        private String code;
        private String name;
        private String categoryName;
        private String installPosition;
        private String equipmentH5;
        /**
         * Reads 0 when never set.
         */
        private int writerStatus;
        /**
         * A String, so the picked value is compared as text, as in "1".equals(result), not as a
         * number.
         */
        private String equipmentResult;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getInstallPosition() {
            return installPosition;
        }

        public void setInstallPosition(String installPosition) {
            this.installPosition = installPosition;
        }

        public String getEquipmentH5() {
            return equipmentH5;
        }

        public void setEquipmentH5(String equipmentH5) {
            this.equipmentH5 = equipmentH5;
        }

        public int getWriterStatus() {
            return writerStatus;
        }

        public void setWriterStatus(int writerStatus) {
            this.writerStatus = writerStatus;
        }

        public String getEquipmentResult() {
            return equipmentResult;
        }

        public void setEquipmentResult(String equipmentResult) {
            this.equipmentResult = equipmentResult;
        }
    }
}
