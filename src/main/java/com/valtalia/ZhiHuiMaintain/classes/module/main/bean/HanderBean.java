/*
 * Holds how a reported problem was handled: the problem id, the handling person's id, a
 * description, a solve result and attachments. All values are stored as set, with no checks
 * linking them.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.ArrayList;

/**
 * Request body for handling a reported problem.
 */
public class HanderBean {

    private String problemId;
    private String handlePersonId;
    private String description;
    private String solveResult;
    /**
     * The attachments reuse CreateMaintainBean.AttachInfos, a different type from the
     * AttachInfosBean used by FaqiCheckBean, so a list of one can't be passed as the other.
     */
    private ArrayList<CreateMaintainBean.AttachInfos> attachInfos;

    public String getProblemId() {
        return problemId;
    }

    public void setProblemId(String problemId) {
        this.problemId = problemId;
    }

    public String getHandlePersonId() {
        return handlePersonId;
    }

    public void setHandlePersonId(String handlePersonId) {
        this.handlePersonId = handlePersonId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSolveResult() {
        return solveResult;
    }

    public void setSolveResult(String solveResult) {
        this.solveResult = solveResult;
    }

    public ArrayList<CreateMaintainBean.AttachInfos> getAttachInfos() {
        return attachInfos;
    }

    public void setAttachInfos(ArrayList<CreateMaintainBean.AttachInfos> attachInfos) {
        this.attachInfos = attachInfos;
    }
}
