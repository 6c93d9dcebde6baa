/*
 * Carries a work form id, one overall check result and the list of problems found, reusing the
 * problem type nested in MyWorkOrderBean rather than defining its own.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.ArrayList;

/**
 * Request body for executing a work form with its problems.
 */
public class ExcuteWorkBean {

    private String id;
    private String checkResult;
    /**
     * Null until set; the getter returns this same list, not a copy.
     */
    private ArrayList<MyWorkOrderBean.ProblemAppVos> problemAppVos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public ArrayList<MyWorkOrderBean.ProblemAppVos> getProblemAppVos() {
        return problemAppVos;
    }

    public void setProblemAppVos(ArrayList<MyWorkOrderBean.ProblemAppVos> problemAppVos) {
        this.problemAppVos = problemAppVos;
    }
}
