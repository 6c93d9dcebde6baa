/*
 * Gathers a spot check of one work form: its id, the check mode, a score and a description, all as
 * strings. It also holds the attachment list, typed as CruiseItemDetailBean.InspectAttachInfos.
 * Setters fill it, and it does no validation.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.ArrayList;

/**
 * Request body for the spot check (核查) of a work form.
 */
public class CheckWorkBean {

    private String formId;
    private String checkMode;
    /**
     * The score is kept as text; no numeric range is enforced here.
     */
    private String inspectScore;
    private String inspectDescription;
    /**
     * Stays null unless set, which is a different value from an empty list.
     */
    private ArrayList<CruiseItemDetailBean.InspectAttachInfos> inspectAttachInfos;

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getCheckMode() {
        return checkMode;
    }

    public void setCheckMode(String checkMode) {
        this.checkMode = checkMode;
    }

    public String getInspectScore() {
        return inspectScore;
    }

    public void setInspectScore(String inspectScore) {
        this.inspectScore = inspectScore;
    }

    public String getInspectDescription() {
        return inspectDescription;
    }

    public void setInspectDescription(String inspectDescription) {
        this.inspectDescription = inspectDescription;
    }

    public ArrayList<CruiseItemDetailBean.InspectAttachInfos> getInspectAttachInfos() {
        return inspectAttachInfos;
    }

    public void setInspectAttachInfos(ArrayList<CruiseItemDetailBean.InspectAttachInfos> inspectAttachInfos) {
        this.inspectAttachInfos = inspectAttachInfos;
    }
}
