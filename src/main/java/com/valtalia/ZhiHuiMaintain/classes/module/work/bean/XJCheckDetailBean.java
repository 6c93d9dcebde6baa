/*
 * Detail of one spot-check item as a tree: item-level fields, a list of photos given as file
 * paths, and a list of check records, each of which may carry all its options with a selected
 * flag. The three nested classes are static and hold no link back to the outer object, so each can
 * be built alone. Lists are stored and returned as the same objects and start null.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.util.ArrayList;

/**
 * Detail of one spot-check item with its check records and photos.
 */
public class XJCheckDetailBean {

    private String spotCheckFormItemId;
    /**
     * A second id beside spotCheckFormItemId, naming the inspection item that is checked; the two
     * are separate keys and are not compared here.
     */
    private String inspectionFormItemId;
    private String itemName;
    private String itemCode;
    /**
     * Text, not boolean; compare it as a string.
     */
    private String isSign;
    private int status;
    /**
     * status and itemCheckResult are separate ints with no codes stated here; both read 0 until
     * set.
     */
    private int itemCheckResult;
    private String description;
    private ArrayList<SpotCheckItemImage> spotCheckItemImages;
    /**
     * Named for spot-check records but typed as InspectionItemRecord; the getter and setter use
     * the same type.
     */
    private ArrayList<InspectionItemRecord> spotCheckFormItemRecords;

    public String getSpotCheckFormItemId() {
        return spotCheckFormItemId;
    }

    public void setSpotCheckFormItemId(String spotCheckFormItemId) {
        this.spotCheckFormItemId = spotCheckFormItemId;
    }

    public String getInspectionFormItemId() {
        return inspectionFormItemId;
    }

    public void setInspectionFormItemId(String inspectionFormItemId) {
        this.inspectionFormItemId = inspectionFormItemId;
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

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getItemCheckResult() {
        return itemCheckResult;
    }

    public void setItemCheckResult(int itemCheckResult) {
        this.itemCheckResult = itemCheckResult;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<SpotCheckItemImage> getSpotCheckItemImages() {
        return spotCheckItemImages;
    }

    public void setSpotCheckItemImages(ArrayList<SpotCheckItemImage> spotCheckItemImages) {
        this.spotCheckItemImages = spotCheckItemImages;
    }

    public ArrayList<InspectionItemRecord> getSpotCheckFormItemRecords() {
        return spotCheckFormItemRecords;
    }

    public void setSpotCheckFormItemRecords(ArrayList<InspectionItemRecord> spotCheckFormItemRecords) {
        this.spotCheckFormItemRecords = spotCheckFormItemRecords;
    }

    /**
     * Wraps only a file path string; nothing here checks that the file exists.
     */
    public static class SpotCheckItemImage {

        private String filePath;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }

    /** One check; textType 1 text, 2 single choice, 3 multiple choice, 4 number. */
    public static class InspectionItemRecord {

        private String checkName;
        /**
         * An unset value reads 0, which is outside 1 to 4, so code that switches on it needs a
         * default branch.
         */
        private int textType;
        private String content;
        /**
         * May be null; nothing here checks how many options are selected, even for textType 2.
         */
        private ArrayList<AllOption> allOptions;

        public String getCheckName() {
            return checkName;
        }

        public void setCheckName(String checkName) {
            this.checkName = checkName;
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

    /**
     * One offered choice and whether it was picked; selected starts false.
     */
    public static class AllOption {

        private String content;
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
