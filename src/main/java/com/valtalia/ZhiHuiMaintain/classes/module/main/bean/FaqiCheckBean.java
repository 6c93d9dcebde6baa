/*
 * Holds one self-started check as three nested levels. At the top is the check itself, with item,
 * address, content, community and company. Below it is a list of StepsBean, each tying an item to
 * a place with its own result, and under each step a list of ItemStepsBean with a per-step result,
 * question type, description, address and attachments. Each level holds its list by plain
 * reference, so the getters expose the live lists. Ids are plain strings that are not checked
 * against each other, and none of the classes is Serializable.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AttachInfosBean;

import java.util.ArrayList;

/**
 * Request body for a self-started (发起) check.
 */
public class FaqiCheckBean {

    /**
     * itemId appears both here and in each StepsBean; they are separate fields, and nothing here
     * keeps them equal.
     */
    private String itemId;
    private String address;
    private String content;
    private String communityId;
    private String companyId;
    /**
     * Null until set; getSteps returns this same list, so adding to it changes this request.
     */
    private ArrayList<StepsBean> steps;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public ArrayList<StepsBean> getSteps() {
        return steps;
    }

    public void setSteps(ArrayList<StepsBean> steps) {
        this.steps = steps;
    }

    /**
     * The checked item at a place.
     */
    public static class StepsBean {

        private String itemId;
        private String placeId;
        /**
         * This is a result for the whole step, apart from the checkResult each of its
         * ItemStepsBean carries. All of them are free strings, and nothing here derives one from
         * the others.
         */
        private String checkResult;
        private ArrayList<ItemStepsBean> itemSteps;

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getPlaceId() {
            return placeId;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }

        public String getCheckResult() {
            return checkResult;
        }

        public void setCheckResult(String checkResult) {
            this.checkResult = checkResult;
        }

        public ArrayList<ItemStepsBean> getItemSteps() {
            return itemSteps;
        }

        public void setItemSteps(ArrayList<ItemStepsBean> itemSteps) {
            this.itemSteps = itemSteps;
        }

        /**
         * One step of the item with its result and photos.
         */
        public static class ItemStepsBean {

            /**
             * The id of the item step being answered; the enclosing StepsBean's itemId and placeId
             * give its context.
             */
            private String itemStepId;
            private String checkResult;
            private String questionType;
            private String description;
            /**
             * FaqiCheckBean also has an address field; this one belongs to the single item step
             * and is set on its own.
             */
            private String address;
            private String displayMaintainItemId;
            /**
             * These are AttachInfosBean from the general utils package, a different type from the
             * attachment class used by HanderBean. The list is null until set.
             */
            private ArrayList<AttachInfosBean> attachInfos;

            public String getItemStepId() {
                return itemStepId;
            }

            public void setItemStepId(String itemStepId) {
                this.itemStepId = itemStepId;
            }

            public String getCheckResult() {
                return checkResult;
            }

            public void setCheckResult(String checkResult) {
                this.checkResult = checkResult;
            }

            public String getQuestionType() {
                return questionType;
            }

            public void setQuestionType(String questionType) {
                this.questionType = questionType;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getDisplayMaintainItemId() {
                return displayMaintainItemId;
            }

            public void setDisplayMaintainItemId(String displayMaintainItemId) {
                this.displayMaintainItemId = displayMaintainItemId;
            }

            public ArrayList<AttachInfosBean> getAttachInfos() {
                return attachInfos;
            }

            public void setAttachInfos(ArrayList<AttachInfosBean> attachInfos) {
                this.attachInfos = attachInfos;
            }
        }
    }
}
