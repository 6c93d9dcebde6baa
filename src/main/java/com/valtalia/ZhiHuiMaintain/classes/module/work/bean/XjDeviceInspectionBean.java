/*
 * Plain holder for one device's inspection result form: device fields, an overall check result and
 * question text, and a list of ParameterRecord entries, each of which may carry AllOption choices.
 * Getters and setters store values as given. ParameterRecord and AllOption are inner classes, so
 * each can only be created through an XjDeviceInspectionBean instance and keeps a reference to it.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.util.ArrayList;

/**
 * One device's inspection result form with its parameter records.
 * The nested classes are inner classes: the offline path builds them as
 * new XjDeviceInspectionBean().new ParameterRecord().
 */
public class XjDeviceInspectionBean {

    private String id;
    private String code;
    private String name;
    private String imageUrl;
    /**
     * repairCount and writerStatus are ints that read 0 when never set.
     */
    private int repairCount;
    private int writerStatus;
    /**
     * checkResult and questionContent are free Strings; no fixed set of values is enforced here.
     */
    private String checkResult;
    private String questionContent;
    /**
     * Null until set. The getter hands back the stored list itself, not a copy.
     */
    private ArrayList<ParameterRecord> parameterRecords;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getRepairCount() {
        return repairCount;
    }

    public void setRepairCount(int repairCount) {
        this.repairCount = repairCount;
    }

    public int getWriterStatus() {
        return writerStatus;
    }

    public void setWriterStatus(int writerStatus) {
        this.writerStatus = writerStatus;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public ArrayList<ParameterRecord> getParameterRecords() {
        return parameterRecords;
    }

    public void setParameterRecords(ArrayList<ParameterRecord> parameterRecords) {
        this.parameterRecords = parameterRecords;
    }

    /** One parameter; textType 1 text, 2 single choice, 3 multiple choice, 4 number. */
    public class ParameterRecord {

        /**
         * The record's id and parametertemplateid are separate fields, and setting one never
         * touches the other.
         */
        private String id;
        private String parametertemplateid;
        private String parameterName;
        /**
         * The entered value is a String whatever textType says, so a number-type value has to be
         * parsed by the caller before use.
         */
        private String paramValue;
        /**
         * normalValue, normalDown, normalUp and normalLimit are all Strings. Nothing here parses
         * them or checks that normalDown is not above normalUp, so any range test belongs to the
         * caller and has to cope with null or non-numeric text.
         */
        private String normalValue;
        private String normalDown;
        private String normalUp;
        private String normalLimit;
        /**
         * An int, so a record whose type is never set reads 0, which matches none of the
         * documented types.
         */
        private int textType;
        /**
         * Null unless set; nothing here ties the presence of options to the textType.
         */
        private ArrayList<AllOption> allOptions;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getParametertemplateid() {
            return parametertemplateid;
        }

        public void setParametertemplateid(String parametertemplateid) {
            this.parametertemplateid = parametertemplateid;
        }

        public String getParameterName() {
            return parameterName;
        }

        public void setParameterName(String parameterName) {
            this.parameterName = parameterName;
        }

        public String getParamValue() {
            return paramValue;
        }

        public void setParamValue(String paramValue) {
            this.paramValue = paramValue;
        }

        public String getNormalValue() {
            return normalValue;
        }

        public void setNormalValue(String normalValue) {
            this.normalValue = normalValue;
        }

        public String getNormalDown() {
            return normalDown;
        }

        public void setNormalDown(String normalDown) {
            this.normalDown = normalDown;
        }

        public String getNormalUp() {
            return normalUp;
        }

        public void setNormalUp(String normalUp) {
            this.normalUp = normalUp;
        }

        public String getNormalLimit() {
            return normalLimit;
        }

        public void setNormalLimit(String normalLimit) {
            this.normalLimit = normalLimit;
        }

        public int getTextType() {
            return textType;
        }

        public void setTextType(int textType) {
            this.textType = textType;
        }

        public ArrayList<AllOption> getAllOptions() {
            return allOptions;
        }

        public void setAllOptions(ArrayList<AllOption> allOptions) {
            this.allOptions = allOptions;
        }
    }

    /**
     * An inner class like ParameterRecord, so an option is built through an outer
     * XjDeviceInspectionBean instance. It is a distinct type from
     * XjinspectionItemRecord.AllOption, even though the fields are the same.
     */
    public class AllOption {

        private String id;
        private String content;
        /**
         * A primitive boolean, so an option reads as not selected until setSelected(true) is
         * called.
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
