/*
 * Gathers fifteen separate lists into one object, covering inspection forms and their items,
 * checks, options and parameters, plus equipment, install positions, equipment results, categories
 * and maintain forms. None of the lists is created here, so each stays null until its setter runs.
 * Every getter returns the stored list itself, not a copy. The class keeps no link between entries
 * of different lists; any relation between them has to be resolved by the code that reads this
 * object.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.util.ArrayList;

/**
 * No constructor is declared, so a new instance has all fifteen lists null. A list that is never
 * set reads back as null, not as an empty list, and callers must check before iterating.
 */
public class UnderLineBean {
    private ArrayList<InspectionItemRecord> inspectionItemRecords;
    private ArrayList<InspectionRecord> inspectionRecords;
    private ArrayList<InspectionForm> inspectionForms;
    private ArrayList<ItemCheckOption> itemCheckOptions;
    private ArrayList<ItemCheck> itemChecks;
    private ArrayList<InspectionFormItem> inspectionFormItems;
    private ArrayList<Parameter> parameters;
    private ArrayList<ParamOptionTemplate> paramOptionTemplates;
    private ArrayList<InspectionFormItemEquipment> inspectionFormItemEquipments;
    private ArrayList<EamItem> eamItems;
    private ArrayList<InstallPosition> installPositions;
    private ArrayList<Equipment> equipments;
    /**
     * Uses the same EquipmentResult type that SubmitTotalBean wraps, so one list object can be
     * handed between the two beans by reference without conversion.
     */
    private ArrayList<EquipmentResult> equipmentResults;
    private ArrayList<EquipmentCategory> equipmentCategorys;
    private ArrayList<MaintainForm> maintainForms;

    /**
     * Accessors appear in a different order from the field declarations, but each pair still
     * touches only its own field.
     */
    public ArrayList<InstallPosition> getInstallPositions() {
        return installPositions;
    }

    public void setInstallPositions(ArrayList<InstallPosition> installPositions) {
        this.installPositions = installPositions;
    }

    public ArrayList<Equipment> getEquipments() {
        return equipments;
    }

    public void setEquipments(ArrayList<Equipment> equipments) {
        this.equipments = equipments;
    }

    public ArrayList<InspectionItemRecord> getInspectionItemRecords() {
        return inspectionItemRecords;
    }

    public void setInspectionItemRecords(ArrayList<InspectionItemRecord> inspectionItemRecords) {
        this.inspectionItemRecords = inspectionItemRecords;
    }

    public ArrayList<InspectionRecord> getInspectionRecords() {
        return inspectionRecords;
    }

    public void setInspectionRecords(ArrayList<InspectionRecord> inspectionRecords) {
        this.inspectionRecords = inspectionRecords;
    }

    public ArrayList<ItemCheckOption> getItemCheckOptions() {
        return itemCheckOptions;
    }

    public void setItemCheckOptions(ArrayList<ItemCheckOption> itemCheckOptions) {
        this.itemCheckOptions = itemCheckOptions;
    }

    public ArrayList<InspectionForm> getInspectionForms() {
        return inspectionForms;
    }

    public void setInspectionForms(ArrayList<InspectionForm> inspectionForms) {
        this.inspectionForms = inspectionForms;
    }

    public ArrayList<ItemCheck> getItemChecks() {
        return itemChecks;
    }

    public void setItemChecks(ArrayList<ItemCheck> itemChecks) {
        this.itemChecks = itemChecks;
    }

    public ArrayList<InspectionFormItem> getInspectionFormItems() {
        return inspectionFormItems;
    }

    public void setInspectionFormItems(ArrayList<InspectionFormItem> inspectionFormItems) {
        this.inspectionFormItems = inspectionFormItems;
    }

    public ArrayList<ParamOptionTemplate> getParamOptionTemplates() {
        return paramOptionTemplates;
    }

    public void setParamOptionTemplates(ArrayList<ParamOptionTemplate> paramOptionTemplates) {
        this.paramOptionTemplates = paramOptionTemplates;
    }

    public ArrayList<Parameter> getParameters() {
        return parameters;
    }

    public void setParameters(ArrayList<Parameter> parameters) {
        this.parameters = parameters;
    }

    public ArrayList<InspectionFormItemEquipment> getInspectionFormItemEquipments() {
        return inspectionFormItemEquipments;
    }

    public void setInspectionFormItemEquipments(ArrayList<InspectionFormItemEquipment> inspectionFormItemEquipments) {
        this.inspectionFormItemEquipments = inspectionFormItemEquipments;
    }

    public ArrayList<EamItem> getEamItems() {
        return eamItems;
    }

    public void setEamItems(ArrayList<EamItem> eamItems) {
        this.eamItems = eamItems;
    }

    /**
     * Returns the live list, so adding or removing entries through it changes this bean's data,
     * including for any other holder of the same reference.
     */
    public ArrayList<EquipmentResult> getEquipmentResults() {
        return equipmentResults;
    }

    public void setEquipmentResults(ArrayList<EquipmentResult> equipmentResults) {
        this.equipmentResults = equipmentResults;
    }

    public ArrayList<EquipmentCategory> getEquipmentCategorys() {
        return equipmentCategorys;
    }

    public void setEquipmentCategorys(ArrayList<EquipmentCategory> equipmentCategorys) {
        this.equipmentCategorys = equipmentCategorys;
    }

    public ArrayList<MaintainForm> getMaintainForms() {
        return maintainForms;
    }

    /**
     * The last setter, like all the others here, stores the reference it is given. Passing null
     * clears the list, and later changes to the passed list show through getMaintainForms.
     */
    public void setMaintainForms(ArrayList<MaintainForm> maintainForms) {
        this.maintainForms = maintainForms;
    }
}
