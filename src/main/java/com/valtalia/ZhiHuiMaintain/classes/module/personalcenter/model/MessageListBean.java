/*
 * Models a page of messages as a list of rows. Each row carries its id, read flag, title, content,
 * creation date and a nested payload that names a business object by type and id. There are only
 * fields and accessors, and nothing validates or converts the values.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model;

import java.util.ArrayList;

/** One page of messages of a category. */
public class MessageListBean {

    /**
     * rows stays null until set, so callers must handle null as well as an empty list.
     */
    private ArrayList<RowsBean> rows;

    public ArrayList<RowsBean> getRows() {
        return rows;
    }

    public void setRows(ArrayList<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        private String id;
        /**
         * isRead is kept as text, not a boolean, and this class gives no meaning to its values.
         */
        private String isRead;
        /** What the message is about; read directly by the message screen. */
        public PayLoad payLoad;
        private String title;
        private String content;
        /**
         * createdDate is stored as text, and no date parsing happens here.
         */
        private String createdDate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        /**
         * PayLoad only stores its two strings; whoever reads them decides which record they point
         * to.
         */
        public static class PayLoad {

            /**
             * Server model class name, e.g. "com.cyberway.property.maintain.model.MaintainForm".
             */
            private String objectType;
            private String businessId;

            public String getObjectType() {
                return objectType;
            }

            public void setObjectType(String objectType) {
                this.objectType = objectType;
            }

            public String getBusinessId() {
                return businessId;
            }

            public void setBusinessId(String businessId) {
                this.businessId = businessId;
            }
        }
    
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }
}
}
