/*
 * Holds one step of a work form item as plain fields with getters and setters, with its rows
 * nested inside it and each row's check values nested inside that row. A step owns a list of
 * ItemStepAppItemVos. Each row owns its own ChecksBean list and an attachment list typed by
 * CreateMaintainBean.AttachInfos. No method validates or copies anything: each getter returns the
 * stored reference, so a list passed to a setter and later changed is seen through the getter.
 * Every field is an object reference and stays null until it is set.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.ArrayList;

/**
 * A step of a work form item (execute step screen).
 */
public class ItemStepBean {

    private String id;
    private String itemId;
    private String name;
    /** "10" when done. */
    private String status;
    /**
     * Null until set, because no empty default list is created, so code that iterates the rows
     * must check for null first.
     */
    private ArrayList<ItemStepAppItemVos> itemStepAppItemVos;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<ItemStepAppItemVos> getItemStepAppItemVos() {
        return itemStepAppItemVos;
    }

    public void setItemStepAppItemVos(ArrayList<ItemStepAppItemVos> itemStepAppItemVos) {
        this.itemStepAppItemVos = itemStepAppItemVos;
    }

    /**
     * A row of the step.
     */
    public static class ItemStepAppItemVos {

        /**
         * Links the row to a step id; nothing here compares it with the outer step's id, so the
         * two can differ.
         */
        private String itemStepId;
        private String checkResult;
        /**
         * Kept per row, so each row carries its own set of check values rather than sharing one
         * with the step.
         */
        private ArrayList<ChecksBean> checks;
        /**
         * Reuses the attachment type of CreateMaintainBean, so a change to that type also changes
         * the shape of this row.
         */
        private ArrayList<CreateMaintainBean.AttachInfos> attachInfos;

        public String getItemStepId() {
            return itemStepId;
        }

        public void setItemStepId(String itemStepId) {
            this.itemStepId = itemStepId;
        }

        public String getCheckResult() {
            return checkResult;
        }

        public void setCheckResult(String checkResult) {
            this.checkResult = checkResult;
        }

        public ArrayList<ChecksBean> getChecks() {
            return checks;
        }

        public void setChecks(ArrayList<ChecksBean> checks) {
            this.checks = checks;
        }

        public ArrayList<CreateMaintainBean.AttachInfos> getAttachInfos() {
            return attachInfos;
        }

        public void setAttachInfos(ArrayList<CreateMaintainBean.AttachInfos> attachInfos) {
            this.attachInfos = attachInfos;
        }

        /**
         * A value to check; checkType "1" or "2" picks the layout.
         */
        public static class ChecksBean {

            private String name;
            /**
             * Held as a String, so callers compare it with equals, such as "1".equals(checkType);
             * any other value is stored unchanged.
             */
            private String checkType;
            /**
             * Kept as one string; this class does no splitting of it into separate choices.
             */
            private String options;
            private String unit;
            private String referenceValue;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCheckType() {
                return checkType;
            }

            public void setCheckType(String checkType) {
                this.checkType = checkType;
            }

            public String getOptions() {
                return options;
            }

            public void setOptions(String options) {
                this.options = options;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getReferenceValue() {
                return referenceValue;
            }

            public void setReferenceValue(String referenceValue) {
                this.referenceValue = referenceValue;
            }
        }
    }
}
