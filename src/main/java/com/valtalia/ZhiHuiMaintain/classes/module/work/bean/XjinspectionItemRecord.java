/*
 * Holder for the check records of one inspection form item: item header fields, an overall check
 * result and description, and a list of InspectionItemRecord entries, each of which may carry
 * AllOption choices. Values are stored and returned as given, with no checks. The lists are handed
 * back as the stored objects, not copies.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.util.ArrayList;

/**
 * Check records of one inspection form item (/inspectionApp/inspectionItemRecord/get). The
 * offline screen builds the inner classes from the local tables; they are inner (not static)
 * classes, as callers create them with new XjinspectionItemRecord().new ...().
 */
public class XjinspectionItemRecord {
    /**
     * itemCode, itemName and itemH5 are plain Strings with no checks.
     */
    private String itemCode;
    private String itemName;
    private String itemH5;
    // 10 为已填写
    private int writerStatus;
    /**
     * checkResult and description are free text, kept as given.
     */
    private String checkResult;
    private String description;
    /**
     * Null until set, so callers have to check it before iterating.
     */
    private ArrayList<InspectionItemRecord> inspectionItemRecords;

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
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

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<InspectionItemRecord> getInspectionItemRecords() {
        return inspectionItemRecords;
    }

    public void setInspectionItemRecords(ArrayList<InspectionItemRecord> inspectionItemRecords) {
        this.inspectionItemRecords = inspectionItemRecords;
    }

    /**
     * An inner class, so each record holds a reference to the outer XjinspectionItemRecord it was
     * created through. That outer object may be a fresh empty one rather than the record whose
     * list holds it.
     */
    public class InspectionItemRecord {
        // 巡检项记录 id
        private String id;
        // ItemCheck 的 id
        private String itemId;
        private String checkName;
        // 1 填空，2 单选，3 多选
        private int textType;
        /**
         * content is a single String whatever the textType, while choice types carry their options
         * in allOptions; nothing here keeps the two consistent. textType itself reads 0 when never
         * set.
         */
        private String content;
        private ArrayList<AllOption> allOptions;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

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
     * Same fields as XjDeviceInspectionBean.AllOption but a distinct inner type, so options cannot
     * be moved between the two without copying each field. selected reads false until set.
     */
    public class AllOption {
        private String id;
        private String content;
        private boolean selected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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
