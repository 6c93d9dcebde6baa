/*
 * Wraps one page of release passes as a list of rows, each a plain set of string fields with no
 * checks or parsing.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.ArrayList;

/** One page of release passes. */
public class NotUsedBean {

    /**
     * Null until set; the getter and setter pass the same list object, with no copy.
     */
    private ArrayList<ReleaseBarList> rows;

    public ArrayList<ReleaseBarList> getRows() {
        return rows;
    }

    public void setRows(ArrayList<ReleaseBarList> rows) {
        this.rows = rows;
    }

    /**
     * One pass row; its times are text, so any parsing or ordering happens elsewhere.
     */
    public static class ReleaseBarList {

        private String id;
        /**
         * Status kept as the given text; nothing here maps it to a code.
         */
        private String statusItem;
        private String startTime;
        private String endTime;
        /** Goods released. */
        private String content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatusItem() {
            return statusItem;
        }

        public void setStatusItem(String statusItem) {
            this.statusItem = statusItem;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
