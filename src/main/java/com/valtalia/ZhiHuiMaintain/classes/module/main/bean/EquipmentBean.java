/*
 * Holds one equipment of a step, identified by id, name and code, with the step it belongs to and
 * a check result kept both as a value and as a display name. The nested CheckRecords holds one
 * check item with its type, content, default value and a list of OptionsBean choices, each with a
 * selected flag. All three classes implement Serializable, so a whole record, options included,
 * can go through Java serialization. The beans only store what is set and check nothing.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An equipment of a patrol step with its check result, and the check records of a step.
 */
public class EquipmentBean implements Serializable {
    private String equipmentId;
    private String equipmentName;
    private String equipmentCode;
    private String taskStepId;
    /**
     * result and resultName are set independently, and nothing here keeps the name in step with
     * the value, so whoever sets one should set the other.
     */
    private String result;
    private String resultName;

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public String getTaskStepId() {
        return taskStepId;
    }

    public void setTaskStepId(String taskStepId) {
        this.taskStepId = taskStepId;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultName() {
        return resultName;
    }

    public void setResultName(String resultName) {
        this.resultName = resultName;
    }

    /**
     * This is a static class, so a CheckRecords is built without any EquipmentBean, and
     * EquipmentBean has no field that holds one.
     */
    public static class CheckRecords implements Serializable {
        private String id;
        private String itemCheckName;
        private String itemCheckType;
        private String content;
        private String defaultValue;
        /**
         * The getter hands back this same list, not a copy, so adding to or reordering it changes
         * the record. It stays null until set.
         */
        private ArrayList<OptionsBean> options;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getItemCheckName() {
            return itemCheckName;
        }

        public void setItemCheckName(String itemCheckName) {
            this.itemCheckName = itemCheckName;
        }

        public String getItemCheckType() {
            return itemCheckType;
        }

        public void setItemCheckType(String itemCheckType) {
            this.itemCheckType = itemCheckType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
        }

        public ArrayList<OptionsBean> getOptions() {
            return options;
        }

        public void setOptions(ArrayList<OptionsBean> options) {
            this.options = options;
        }

        public static class OptionsBean implements Serializable {
            private String id;
            private String content;
            /**
             * Being a primitive, it starts as false, so an option begins unselected, and unlike
             * the String fields it can never be null.
             */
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

            public boolean getSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
