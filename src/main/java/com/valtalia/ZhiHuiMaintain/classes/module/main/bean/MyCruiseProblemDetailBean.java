/*
 * Describes one problem in detail: the task step it was found on (with that step's items), the
 * list of handling records, and the step name, place and description as text. Only the nested
 * TaskStepBean, ItemStepsBean and SolveListBean implement Serializable. A list of items or records
 * can therefore be passed between screens, while the outer detail object cannot. Both nested kinds
 * hold AttachInfosBean lists, so AttachInfosBean must itself be Serializable for that passing to
 * succeed.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AttachInfosBean;
import java.io.Serializable;
import java.util.ArrayList;

/** Detail of a patrol problem: the step it was found on and its handling records. */
public class MyCruiseProblemDetailBean {

    /**
     * Null when the detail has no step; calling getTaskStep().getItemSteps() then throws
     * NullPointerException.
     */
    private TaskStepBean taskStep;
    /**
     * One entry per handling record; as an ArrayList it keeps the entries in the order they were
     * added.
     */
    private ArrayList<SolveListBean> solveList;
    private String taskStepName;
    private String placeName;
    /**
     * The problem's own description, separate from the description field in each SolveListBean
     * record.
     */
    private String description;

    public TaskStepBean getTaskStep() {
        return taskStep;
    }

    public void setTaskStep(TaskStepBean taskStep) {
        this.taskStep = taskStep;
    }

    public ArrayList<SolveListBean> getSolveList() {
        return solveList;
    }

    public void setSolveList(ArrayList<SolveListBean> solveList) {
        this.solveList = solveList;
    }

    public static class TaskStepBean implements Serializable {

        /**
         * Serializing a TaskStepBean writes this whole list, so every ItemStepsBean and its
         * attachments are written with it.
         */
        private ArrayList<ItemStepsBean> itemSteps;

        public ArrayList<ItemStepsBean> getItemSteps() {
            return itemSteps;
        }

        public void setItemSteps(ArrayList<ItemStepsBean> itemSteps) {
            this.itemSteps = itemSteps;
        }

        /** A step item; travels in extras under "itemSteps". */
        public static class ItemStepsBean implements Serializable {

            private ArrayList<AttachInfosBean> attachInfos;
            private String name;
            private String content;
            /**
             * itemStepId and taskStepId are separate ids; this class does not check that
             * taskStepId matches the step that holds the item.
             */
            private String itemStepId;
            private String taskStepId;
            /**
             * An int, so a step whose type was never set reads as 0.
             */
            private int stepType;

            public ArrayList<AttachInfosBean> getAttachInfos() {
                return attachInfos;
            }

            public void setAttachInfos(ArrayList<AttachInfosBean> attachInfos) {
                this.attachInfos = attachInfos;
            }
        
            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getItemStepId() {
                return itemStepId;
            }

            public void setItemStepId(String itemStepId) {
                this.itemStepId = itemStepId;
            }

            public String getTaskStepId() {
                return taskStepId;
            }

            public void setTaskStepId(String taskStepId) {
                this.taskStepId = taskStepId;
            }

            public int getStepType() {
                return stepType;
            }

            public void setStepType(int stepType) {
                this.stepType = stepType;
            }
}
    }

    /** One handling record; the list travels in extras under "bean". */
    public static class SolveListBean implements Serializable {

        private String handlePersonName;
        /**
         * Start and end times are both kept as text; nothing here checks that the end comes after
         * the start.
         */
        private String realStartTime;
        private String realEndTime;
        private String description;
        /**
         * Stored as text, so callers compare it with equals rather than as a number.
         */
        private String result;
        private ArrayList<AttachInfosBean> attachInfos;

        public String getHandlePersonName() {
            return handlePersonName;
        }

        public void setHandlePersonName(String handlePersonName) {
            this.handlePersonName = handlePersonName;
        }

        public String getRealStartTime() {
            return realStartTime;
        }

        public void setRealStartTime(String realStartTime) {
            this.realStartTime = realStartTime;
        }

        public String getRealEndTime() {
            return realEndTime;
        }

        public void setRealEndTime(String realEndTime) {
            this.realEndTime = realEndTime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public ArrayList<AttachInfosBean> getAttachInfos() {
            return attachInfos;
        }

        public void setAttachInfos(ArrayList<AttachInfosBean> attachInfos) {
            this.attachInfos = attachInfos;
        }
    }

    /**
     * Accessors for the outer detail's three text fields, declared after the nested classes; each
     * field is null until set.
     */
    public String getTaskStepName() {
        return taskStepName;
    }

    public void setTaskStepName(String taskStepName) {
        this.taskStepName = taskStepName;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
