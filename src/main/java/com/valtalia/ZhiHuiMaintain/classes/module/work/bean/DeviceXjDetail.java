/*
 * Describes one device with its install position, a responsible person's name and phone, a free
 * text content field and a list of named check results. Every value is a String or a list, and
 * fields left unset stay null. Only the names of the check results are kept, with no ids.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.util.ArrayList;

/**
 * Inspection form detail for one device.
 */
public class DeviceXjDetail {

    private String equipmentName;
    private String equipmentCode;
    private String installPositionName;
    private String principalfullName;
    /**
     * Kept as a String, so leading zeros or a plus sign survive; no format check is made.
     */
    private String principalTel;
    private String content;
    private ArrayList<CheckResult> checkResults;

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

    public String getInstallPositionName() {
        return installPositionName;
    }

    public void setInstallPositionName(String installPositionName) {
        this.installPositionName = installPositionName;
    }

    public String getPrincipalfullName() {
        return principalfullName;
    }

    public void setPrincipalfullName(String principalfullName) {
        this.principalfullName = principalfullName;
    }

    public String getPrincipalTel() {
        return principalTel;
    }

    public void setPrincipalTel(String principalTel) {
        this.principalTel = principalTel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<CheckResult> getCheckResults() {
        return checkResults;
    }

    public void setCheckResults(ArrayList<CheckResult> checkResults) {
        this.checkResults = checkResults;
    }

    /**
     * Carries only a name; no result value or id is kept.
     */
    public static class CheckResult {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
