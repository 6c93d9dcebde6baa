/*
 * Holds one page of complaint records. rows is an ArrayList of RowsBean, each with an id, the form
 * type name, the complaint time, the complaint text and the open-day flag. Every value is a
 * string, so the time and the flag stay unparsed and a reader compares them as text.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.ArrayList;

/**
 * A page of complaint records.
 */
public class ComplaintRecodeBean {

    /**
     * Stays null until set, so callers need a null check before iterating.
     */
    private ArrayList<RowsBean> rows;

    public ArrayList<RowsBean> getRows() {
        return rows;
    }

    public void setRows(ArrayList<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * A complaint of the list.
     */
    public static class RowsBean {

        private String id;
        private String formTypeName;
        /**
         * The time is kept as a string; no date parsing happens here.
         */
        private String complaintTime;
        private String contentText;
        /** "true" or "1" when inside the open day. */
        private String gMOpenDay;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFormTypeName() {
            return formTypeName;
        }

        public void setFormTypeName(String formTypeName) {
            this.formTypeName = formTypeName;
        }

        public String getComplaintTime() {
            return complaintTime;
        }

        public void setComplaintTime(String complaintTime) {
            this.complaintTime = complaintTime;
        }

        public String getContentText() {
            return contentText;
        }

        public void setContentText(String contentText) {
            this.contentText = contentText;
        }

        public String getgMOpenDay() {
            return gMOpenDay;
        }

        public void setgMOpenDay(String gMOpenDay) {
            this.gMOpenDay = gMOpenDay;
        }
    }
}
