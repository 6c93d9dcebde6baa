package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A trade group of workers that can be added to a work order, as listed by the worker
 * list endpoints (AddPersonActivity, SelectWorkerActivity). Travels in a fragment Bundle.
 */
public class AddPersonBean implements Serializable {

    /**
     * With no serialVersionUID declared, Java derives one from the class shape, so changing fields
     * here changes it.
     */
    private String tradeName;
    /** Set by the screens on the group row that is selected. */
    private boolean check;
    /**
     * This is declared as ArrayList and Worker is Serializable, so the whole group serializes into
     * a Bundle. It stays null if never set.
     */
    private ArrayList<Worker> workerList;

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public ArrayList<Worker> getWorkerList() {
        return workerList;
    }

    public void setWorkerList(ArrayList<Worker> workerList) {
        this.workerList = workerList;
    }

    /**
     * A worker of the group; the chosen ones are kept as JSON in "spSelectWorkerData".
     */
    public static class Worker implements Serializable {

        /** Public: some callers read the field directly. */
        public String id;
        /**
         * These are kept as text, counts included, exactly as received.
         */
        private String name;
        private String skillLevel;
        private String mobileTel;
        private String talkId;
        private String talkAppKey;
        /**
         * This is a count held as a String; callers that compare it must parse it themselves.
         */
        private String handingFormNum;
        private String hangupFormNum;
        /** Workload share the user types in, kept as text. */
        private String progress;

        /**
         * This returns the public field, so direct writes to id show up here.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSkillLevel() {
            return skillLevel;
        }

        public void setSkillLevel(String skillLevel) {
            this.skillLevel = skillLevel;
        }

        public String getMobileTel() {
            return mobileTel;
        }

        public void setMobileTel(String mobileTel) {
            this.mobileTel = mobileTel;
        }

        public String getTalkId() {
            return talkId;
        }

        public void setTalkId(String talkId) {
            this.talkId = talkId;
        }

        public String getTalkAppKey() {
            return talkAppKey;
        }

        public void setTalkAppKey(String talkAppKey) {
            this.talkAppKey = talkAppKey;
        }

        public String getHandingFormNum() {
            return handingFormNum;
        }

        public void setHandingFormNum(String handingFormNum) {
            this.handingFormNum = handingFormNum;
        }

        public String getHangupFormNum() {
            return hangupFormNum;
        }

        public void setHangupFormNum(String hangupFormNum) {
            this.hangupFormNum = hangupFormNum;
        }

        public String getProgress() {
            return progress;
        }

        /**
         * This is stored unchecked, so an empty or non-numeric share is kept as typed.
         */
        public void setProgress(String progress) {
            this.progress = progress;
        }
    }
}
