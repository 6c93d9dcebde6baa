/*
 * Carries a complaint return visit as request fields: the complaint id, result, way of asking,
 * operator, opinion and review time, all stored as given.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/** Request body of a complaint return visit. */
public class RecallBean {

    private String id;
    /** "1" satisfied, "0" not. */
    private String askResult;
    /**
     * Stored as set by the caller; no allowed values are enforced.
     */
    private String askWay;
    private String operatorName;
    private String opinion;
    /** UTC time. */
    private String reviewTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAskResult() {
        return askResult;
    }

    public void setAskResult(String askResult) {
        this.askResult = askResult;
    }

    public String getAskWay() {
        return askWay;
    }

    public void setAskWay(String askWay) {
        this.askWay = askWay;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public String getReviewTime() {
        return reviewTime;
    }

    /**
     * Takes the text as is and does not convert it to UTC, so the caller must pass a UTC time.
     */
    public void setReviewTime(String reviewTime) {
        this.reviewTime = reviewTime;
    }
}
