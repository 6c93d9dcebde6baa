/*
 * Holds one maintenance task item for a device. It carries the item's text, results, scoring, and
 * three lists: ImagePath entries for uploaded images, SpotCheckImage entries for spot-check
 * images, and Equipment entries for the equipment covered. Every member is a plain store, and
 * status, spotCheckStatus and writerStatus are raw int codes with no mapping. ImagePath,
 * SpotCheckImage and Equipment are non-static inner classes, so creating one needs an enclosing
 * DeviceMainTainTaskDetailBean instance.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.util.ArrayList;

public class DeviceMainTainTaskDetailBean {
    private String itemName;//维保项目
    private String description;//完成情况
    private String itemMaintainResult;//维保结果描述
    private String spotCheckDescription;//复查结果描述
    /**
     * The deduction criteria are held as a single String, not a list, and returned unchanged.
     */
    private String deductionCriterias;//扣分标准
    private int writerStatus;//填报状态
    /**
     * The three lists are null until their setters run, and each getter returns the stored
     * reference, so edits through a returned list change this bean.
     */
    private ArrayList<ImagePath> imagePaths;//上传图片列表
    private ArrayList<SpotCheckImage> spotCheckImages;//上传抽查图片列表
    /**
     * The item's own status; it is separate from spotCheckStatus, which carries the same inline
     * comment, and from each Equipment's status, and nothing keeps these fields in step.
     */
    private int status;//状态
    private int spotCheckStatus;//状态
    private ArrayList<Equipment> equipments;//维保设备列表
    private String maintainFormId;
    /**
     * The score is kept as text, so callers must parse it before doing any arithmetic.
     */
    private String score;//维保项分数
    private String itemId;
    /**
     * Held as a String rather than a boolean, and this class does not check which values it may
     * take.
     */
    private String isSign;
    private String maintainFormItemId;
    private String itemContent;
    /**
     * Plain item code, stored and returned as given.
     */
    private String itemCode;

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemContent() {
        return itemContent;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public String getDeductionCriterias() {
        return deductionCriterias;
    }

    public void setDeductionCriterias(String deductionCriterias) {
        this.deductionCriterias = deductionCriterias;
    }

    public ArrayList<SpotCheckImage> getSpotCheckImages() {
        return spotCheckImages;
    }

    public void setSpotCheckImages(ArrayList<SpotCheckImage> spotCheckImages) {
        this.spotCheckImages = spotCheckImages;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getItemMaintainResult() {
        return itemMaintainResult;
    }

    public void setItemMaintainResult(String itemMaintainResult) {
        this.itemMaintainResult = itemMaintainResult;
    }

    public ArrayList<ImagePath> getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(ArrayList<ImagePath> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public int getSpotCheckStatus() {
        return spotCheckStatus;
    }

    public void setSpotCheckStatus(int spotCheckStatus) {
        this.spotCheckStatus = spotCheckStatus;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMaintainFormId() {
        return maintainFormId;
    }

    public void setMaintainFormId(String maintainFormId) {
        this.maintainFormId = maintainFormId;
    }

    public ArrayList<Equipment> getEquipments() {
        return equipments;
    }

    public void setEquipments(ArrayList<Equipment> equipments) {
        this.equipments = equipments;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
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

    public String getMaintainFormItemId() {
        return maintainFormItemId;
    }

    public void setMaintainFormItemId(String maintainFormItemId) {
        this.maintainFormItemId = maintainFormItemId;
    }

    public String getSpotCheckDescription() {
        return spotCheckDescription;
    }

    public void setSpotCheckDescription(String spotCheckDescription) {
        this.spotCheckDescription = spotCheckDescription;
    }

    /**
     * Has the same two fields as ImagePath, an id and a file path, but is a separate type, so the
     * spotCheckImages and imagePaths lists cannot hold each other's entries.
     */
    public class SpotCheckImage {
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
     * One piece of equipment covered by the item. Its status and writerStatus are per equipment
     * and independent of the outer bean's fields of the same names, and its checkResult is a
     * String rather than an int.
     */
    public class Equipment{
        private String equipmentId;         //设备或者部件ID
        private String code;
        private String name;                //名称
        private String categoryName;
        private String installPosition;     //安装位置
        private String equipmentH5;         //部件详情H5页面
        private String checkResult;         //检查结果
        /**
         * Raw int, 0 until set; there is no mapping to a label here.
         */
        private int status;                 //部件检查状态
        private int writerStatus;           //填报状态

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
     * One uploaded image as an id and a file path, both Strings stored as given.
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
