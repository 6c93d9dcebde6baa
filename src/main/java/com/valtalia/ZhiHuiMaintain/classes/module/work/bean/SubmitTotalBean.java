/*
 * Wraps one list of EquipmentResult objects; the list is null until set, and the getter returns
 * that same list.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.util.ArrayList;

public class SubmitTotalBean {
    private ArrayList<EquipmentResult> equipmentResults;

    public ArrayList<EquipmentResult> getEquipmentResults() {
        return equipmentResults;
    }

    public void setEquipmentResults(ArrayList<EquipmentResult> equipmentResults) {
        this.equipmentResults = equipmentResults;
    }
}
