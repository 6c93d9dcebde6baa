/*
 * Holds the same device header, overall result and photo list as the maintenance result bean,
 * without its check records. Its EquipmentImage is a separate nested class from the one in
 * DeviceMaintainResultBean, so the two image types are not assignable to each other even though
 * both hold just a path.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.util.ArrayList;

/**
 * One device's repair result form: overall result and photos.
 */
public class DeviceRepairResultBean {

    private String code;
    private String name;
    private String imageUrl;
    /**
     * Defaults to 0 when never set; no range of values is enforced.
     */
    private int writerStatus;
    private String checkResult;
    private String questionContent;
    /**
     * Null until set, and the getter returns this same list, so adding to the returned list adds
     * to the bean.
     */
    private ArrayList<EquipmentImage> equipmentImages;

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

    public int getWriterStatus() {
        return writerStatus;
    }

    public void setWriterStatus(int writerStatus) {
        this.writerStatus = writerStatus;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public ArrayList<EquipmentImage> getEquipmentImages() {
        return equipmentImages;
    }

    public void setEquipmentImages(ArrayList<EquipmentImage> equipmentImages) {
        this.equipmentImages = equipmentImages;
    }

    public static class EquipmentImage {

        private String filePath;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }
}
