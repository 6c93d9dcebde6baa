/*
 * Gathers, for one device, its code and name, an overall result with a problem text, a list of
 * photo paths and a list of check records. Each record carries both a content string and a list of
 * options with selection flags. Lists are returned as stored, not copied, and are null until set.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.util.ArrayList;

/**
 * One device's maintenance result form: overall result, photos and check records.
 */
public class DeviceMaintainResultBean {

    private String code;
    private String name;
    private String imageUrl;
    /**
     * An int defaulting to 0 when not set; no range of values is enforced here.
     */
    private int writerStatus;
    /**
     * A String rather than a number or enum, so comparisons must be text comparisons, and null
     * means unset.
     */
    private String checkResult;
    private String questionContent;
    /**
     * Each image holds only a file path string; nothing here checks that the path exists.
     */
    private ArrayList<EquipmentImage> equipmentImages;
    private ArrayList<MaintainCheckRecord> maintainCheckRecords;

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

    public ArrayList<MaintainCheckRecord> getMaintainCheckRecords() {
        return maintainCheckRecords;
    }

    public void setMaintainCheckRecords(ArrayList<MaintainCheckRecord> maintainCheckRecords) {
        this.maintainCheckRecords = maintainCheckRecords;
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

    /** One check; textType 1 text, 2 single choice, 3 multiple choice, 4 number. */
    public static class MaintainCheckRecord {

        private String maintainItemCheckName;
        /**
         * Defaults to 0, which matches none of the four listed type codes, so a record whose type
         * was never set falls outside all of them.
         */
        private int textType;
        /**
         * Independent of allOptions: the selected flags there are a second place an answer can
         * live, and this class does not keep the two in step.
         */
        private String content;
        private ArrayList<AllOption> allOptions;

        public String getMaintainItemCheckName() {
            return maintainItemCheckName;
        }

        public void setMaintainItemCheckName(String maintainItemCheckName) {
            this.maintainItemCheckName = maintainItemCheckName;
        }

        public int getTextType() {
            return textType;
        }

        public void setTextType(int textType) {
            this.textType = textType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public ArrayList<AllOption> getAllOptions() {
            return allOptions;
        }

        public void setAllOptions(ArrayList<AllOption> allOptions) {
            this.allOptions = allOptions;
        }
    }

    public static class AllOption {

        private String content;
        /**
         * Defaults to false, so options built without this flag count as unselected; for a single
         * choice nothing here stops more than one option being true.
         */
        private boolean selected;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
