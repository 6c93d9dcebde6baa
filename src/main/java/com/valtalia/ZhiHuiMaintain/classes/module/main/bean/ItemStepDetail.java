/*
 * Carries one filled-in row of a step as four plain fields with getters and setters, with no
 * checks and no defaults, so each value is null until set and is passed on as it stands.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.ArrayList;

/**
 * A filled row of a work form step, sent inside WorkItemStepBean.
 */
public class ItemStepDetail {

    private String itemStepId;
    private String checkResult;
    /**
     * Free-text record stored beside checkResult; the bean does not require either one to be set.
     */
    private String checkRecord;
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

    public String getCheckRecord() {
        return checkRecord;
    }

    public void setCheckRecord(String checkRecord) {
        this.checkRecord = checkRecord;
    }

    public ArrayList<CreateMaintainBean.AttachInfos> getAttachInfos() {
        return attachInfos;
    }

    public void setAttachInfos(ArrayList<CreateMaintainBean.AttachInfos> attachInfos) {
        this.attachInfos = attachInfos;
    }
}
