/*
 * Carries the details of one run form: id, name, timing and content strings, a run status flag, a
 * work form number, a lead user and a list of per-equipment results modelled by the inner
 * RunEquipmentResult class. Fields are declared in scattered places between the accessors, but
 * each has one getter and one setter that read or write it directly with no checks. The outer
 * class and the inner class both implement Serializable, so a form and its equipment list can go
 * through Java serialization together.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RunformDetailBean implements Serializable {
    private String id;
    private String name;
    private String completeTime;
    private String runContent;
    private String runSituation;

    public boolean isRunStatus() {
        return runStatus;
    }

    public void setRunStatus(boolean runStatus) {
        this.runStatus = runStatus;
    }

    /**
     * Primitive boolean read through isRunStatus. A bean that never set it reports false, not an
     * unknown state.
     */
    private boolean runStatus;
    /**
     * Stays null until setRunEquipmentResults is called, so check for null before iterating. The
     * getter returns this same list, so adding or removing through it changes this bean.
     */
    private ArrayList<RunEquipmentResult> runEquipmentResults;

    public String getRunStartDate() {
        return runStartDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRunStartDate(String runStartDate) {
        this.runStartDate = runStartDate;
    }

    /**
     * runStartDate, like completeTime, is a plain string that is never parsed here; its format is
     * whatever the setter received.
     */
    private String runStartDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<RunEquipmentResult> getRunEquipmentResults() {
        return runEquipmentResults;
    }

    public void setRunEquipmentResults(ArrayList<RunEquipmentResult> runEquipmentResults) {
        this.runEquipmentResults = runEquipmentResults;
    }

    public String getRunContent() {
        return runContent;
    }

    public void setRunContent(String runContent) {
        this.runContent = runContent;
    }

    private String workFormNo;
    private String leadUser;//;任务负责人
    /**
     * A non-static inner class, so each instance holds a reference to the RunformDetailBean that
     * created it. Creating one needs an outer instance, as in outer.new RunEquipmentResult().
     * Serializing one also writes that outer bean, which works because the outer class is
     * Serializable too.
     */
    public class RunEquipmentResult implements Serializable{
        private String id;
        /**
         * result is free text; nothing here limits it to particular values.
         */
        private String result;
        private String equipmentName;
        private String equipmentH5;
        private String equipmentCode;
        /**
         * equipmentCode and equipmentId are separate strings, each set on its own, so one can be
         * filled while the other stays null.
         */
        private String equipmentId;
        private String installPositionName;
        private String principalName;
        private String equipmentUrl;

        public String getPrincipalTel() {
            return principalTel;
        }

        public void setPrincipalTel(String principalTel) {
            this.principalTel = principalTel;
        }

        /**
         * principalTel is declared after its accessors and, like principalName, is null until set.
         */
        private String principalTel;


        public String getEquipmentUrl() {
            return equipmentUrl;
        }

        public void setEquipmentUrl(String equipmentUrl) {
            this.equipmentUrl = equipmentUrl;
        }


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getEquipmentName() {
            return equipmentName;
        }

        public void setEquipmentName(String equipmentName) {
            this.equipmentName = equipmentName;
        }

        public String getEquipmentH5() {
            return equipmentH5;
        }

        public void setEquipmentH5(String equipmentH5) {
            this.equipmentH5 = equipmentH5;
        }

        public String getEquipmentCode() {
            return equipmentCode;
        }

        public void setEquipmentCode(String equipmentCode) {
            this.equipmentCode = equipmentCode;
        }

        public String getEquipmentId() {
            return equipmentId;
        }

        public void setEquipmentId(String equipmentId) {
            this.equipmentId = equipmentId;
        }

        public String getInstallPositionName() {
            return installPositionName;
        }

        public void setInstallPositionName(String installPositionName) {
            this.installPositionName = installPositionName;
        }

        public String getPrincipalName() {
            return principalName;
        }

        public void setPrincipalName(String principalName) {
            this.principalName = principalName;
        }
    }

    public String getWorkFormNo() {
        return workFormNo;
    }

    public void setWorkFormNo(String workFormNo) {
        this.workFormNo = workFormNo;
    }

    public String getLeadUser() {
        return leadUser;
    }

    public void setLeadUser(String leadUser) {
        this.leadUser = leadUser;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getRunSituation() {
        return runSituation;
    }

    public void setRunSituation(String runSituation) {
        this.runSituation = runSituation;
    }
}
