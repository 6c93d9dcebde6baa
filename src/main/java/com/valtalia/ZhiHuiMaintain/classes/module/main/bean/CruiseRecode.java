/*
 * Holds one page of finished patrol steps as rows of id, name, check time and status text. Rows
 * also nests an AttachInfos type that carries only a url. None of these classes implements
 * Serializable, so unlike CruiseDetailBean they cannot be put into a Bundle through
 * putSerializable.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.List;

/**
 * A page of completed patrol steps (taskStep/completedList).
 */
public class CruiseRecode {

    /**
     * Null until set. getRows returns this same list object, so edits made through it change the
     * page.
     */
    private List<Rows> rows;

    public List<Rows> getRows() {
        return rows;
    }

    public void setRows(List<Rows> rows) {
        this.rows = rows;
    }

    /**
     * A completed step.
     */
    public static class Rows {

        private String id;
        private String name;
        /**
         * checkTime is text and is not parsed, so sorting rows by time needs parsing elsewhere.
         */
        private String checkTime;
        private String status;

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

        public String getCheckTime() {
            return checkTime;
        }

        public void setCheckTime(String checkTime) {
            this.checkTime = checkTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * A photo; problem details hold these too.
         */
        public static class AttachInfos {

            /**
             * The only field of this photo type, and unrelated to CruiseItemDetailBean.AttachInfos
             * despite the shared name.
             */
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
