/*
 * Wraps one page of notices; each row keeps a title, a start date and body content as unparsed
 * strings.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.ArrayList;

/** One page of notices. */
public class NoticeListBean {

    /**
     * Returned and stored by reference; null until set.
     */
    private ArrayList<NoticeList> rows;

    public ArrayList<NoticeList> getRows() {
        return rows;
    }

    public void setRows(ArrayList<NoticeList> rows) {
        this.rows = rows;
    }

    public static class NoticeList {

        private String title;
        /**
         * Date text as given, not parsed or checked against any end date.
         */
        private String validDateFrom;
        /** HTML. */
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValidDateFrom() {
            return validDateFrom;
        }

        public void setValidDateFrom(String validDateFrom) {
            this.validDateFrom = validDateFrom;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
