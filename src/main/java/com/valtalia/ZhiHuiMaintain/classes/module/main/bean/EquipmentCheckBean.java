/*
 * Holds one step for the equipment check: a name, content, a step type and the list of equipments
 * under it. Each equipment is an EquipmentsBean with an id, name, code, the owning step id and a
 * result. Data runs one way, from the step down to its equipments, and no field points back.
 * Neither class is Serializable.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.ArrayList;

/**
 * An item step with its equipments (equipment check screen).
 */
public class EquipmentCheckBean {

    private String name;
    private String content;
    private String stepType;
    /**
     * The getter returns this same list object, and it is null until set, so callers must check
     * before iterating.
     */
    private ArrayList<EquipmentsBean> equipments;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStepType() {
        return stepType;
    }

    public void setStepType(String stepType) {
        this.stepType = stepType;
    }

    public ArrayList<EquipmentsBean> getEquipments() {
        return equipments;
    }

    public void setEquipments(ArrayList<EquipmentsBean> equipments) {
        this.equipments = equipments;
    }

    /**
     * An equipment of the step with its result.
     */
    public static class EquipmentsBean {

        /**
         * These are the same six fields and types as EquipmentBean, yet this is a distinct class
         * with no link to it, so moving data between the two means copying each field by hand.
         */
        private String equipmentId;
        private String equipmentName;
        private String equipmentCode;
        /**
         * taskStepId ties the equipment to its step by id only; nothing checks it against the
         * enclosing bean.
         */
        private String taskStepId;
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
    }
}
