/*
 * Wraps a list of problems read for display, each a nested ProblemBean.Problem rather than the
 * LitePal Problem row of the same package. The nested class has no userId or isSave and keeps type
 * as text, so moving data between the two means copying field by field.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.util.ArrayList;

/**
 * One page of the problems found at a patrol step.
 */
public class ProblemBean {

    /**
     * Inside this class the simple name Problem resolves to the nested class, so this list holds
     * ProblemBean.Problem, not the stored row type; code elsewhere must write the qualified name.
     */
    private ArrayList<Problem> problems;

    public ArrayList<Problem> getProblems() {
        return problems;
    }

    public void setProblems(ArrayList<Problem> problems) {
        this.problems = problems;
    }

    /** One problem; type is the text shown as its state. */
    public static class Problem {

        private String problemId;
        private String taskStepName;
        private String submitTime;
        private String communityName;
        private String placeName;
        /**
         * Text here, unlike the int code on the stored Problem row; compare it as a string.
         */
        private String type;
        private int status;

        public String getProblemId() {
            return problemId;
        }

        public void setProblemId(String problemId) {
            this.problemId = problemId;
        }

        public String getTaskStepName() {
            return taskStepName;
        }

        public void setTaskStepName(String taskStepName) {
            this.taskStepName = taskStepName;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public void setSubmitTime(String submitTime) {
            this.submitTime = submitTime;
        }

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public String getPlaceName() {
            return placeName;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
