/*
 * Holds one cruise task item's check data: item, responsible unit, place, score, descriptions,
 * problem fields, the current step and two image lists. getProblemStatus turns the stored int
 * problem status into a display label. Every other getter returns its field as stored.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.util.ArrayList;

public class CruiseTaskDetailBean {
    private String itemName;            //巡检项
    private String handerName;          //责任单位
    private int    checkResult;         //巡检结果
    private String placeName;           //巡检地点
    /**
     * The deduction score is kept as text, so no arithmetic or range check happens in this class.
     */
    private String checkScore;          //巡检扣分分数
    private String checkDescription;    //巡检描述信息
    private int    problemType;         //问题处理状态
    private String problemDescription;  //问题描述
    private int    problemStatus;       //问题状态
    private String itemCode;

    /**
     * Plain text for the current step, with no mapping or validation here.
     */
    private String stepName;            //当前系统节点

    private ArrayList<String> attachments;      //二次巡检图片
    private ArrayList<String> checkachments;    //巡检图片数组
    /**
     * Int code with no label mapping, 0 until setInspectResult runs.
     */
    private int inspectResult;

    public int getInspectResult() {
        return inspectResult;
    }

    public void setInspectResult(int inspectResult) {
        this.inspectResult = inspectResult;
    }

    /**
     * Returns the stored list reference itself, so changes made through it alter this bean's list;
     * null if never set.
     */
    public ArrayList<String> getCheckachments() {
        return checkachments;
    }

    public void setCheckachments(ArrayList<String> checkachments) {
        this.checkachments = checkachments;
    }

    public String getCheckScore() {
        return checkScore;
    }

    public void setCheckScore(String checkScore) {
        this.checkScore = checkScore;
    }

    public String getCheckDescription() {
        return checkDescription;
    }

    public void setCheckDescription(String checkDescription) {
        this.checkDescription = checkDescription;
    }

    /**
     * Maps the stored int to a label: 0 gives "未开始" (not started), 1 gives "处理中" (in progress), 9
     * gives "处理完成" (completed). Any other code, for example 2, matches no case and leaves the
     * empty string. Because the field defaults to 0, a bean whose setter never ran reports "未开始".
     */
    public String getProblemStatus() {
        String probStr = "";
        switch (problemStatus){
            case 0:
                probStr = "未开始";
                break;
            case 1:
                probStr = "处理中";
                break;
            case 9:
                probStr = "处理完成";
                break;
        }
        return probStr;
    }

    /**
     * Takes the raw int while the getter returns a label String, so a value read from
     * getProblemStatus cannot be passed back here, and the raw code is not readable from outside.
     */
    public void setProblemStatus(int problemStatus) {
        this.problemStatus = problemStatus;
    }

    public int getProblemType() {
        return problemType;
    }

    public void setProblemType(int problemType) {
        this.problemType = problemType;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getProblemDescription() {
        return problemDescription;
    }

    public void setProblemDescription(String problemDescription) {
        this.problemDescription = problemDescription;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getHanderName() {
        return handerName;
    }

    public void setHanderName(String handerName) {
        this.handerName = handerName;
    }

    public int getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(int checkResult) {
        this.checkResult = checkResult;
    }


    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getStepName() {
        return stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    /**
     * Hands back the same ArrayList reference that setAttachments stored, not a copy.
     */
    public ArrayList<String> getAttachments() {
        return attachments;
    }

    public void setAttachments(ArrayList<String> attachments) {
        this.attachments = attachments;
    }
}
