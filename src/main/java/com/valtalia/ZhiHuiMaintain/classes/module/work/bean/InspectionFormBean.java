/*
 * Wraps a list of form summaries, each a FormBean of String fields covering address, reporter,
 * house, zone, status and payment details. The outer bean only holds the list reference. FormBean
 * is a plain holder with a getter and setter per field and no conversion, so statuses, dates and
 * types arrive and leave as text. Unlike InspectionForm, neither class extends DataSupport or
 * implements Serializable, so these objects are not LitePal rows and cannot go through Java
 * serialization.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.util.ArrayList;

public class InspectionFormBean {
    /**
     * myFormList is null until setMyFormList runs, so callers must check for null before iterating
     * it.
     */
    private ArrayList<FormBean> myFormList;

    public ArrayList<FormBean> getMyFormList() {
        return myFormList;
    }

    /**
     * The list is stored by reference, not copied. Later changes the caller makes to that list, or
     * to the one returned by getMyFormList, change the bean's contents.
     */
    public void setMyFormList(ArrayList<FormBean> myFormList) {
        this.myFormList = myFormList;
    }
    /**
     * FormBean is a non-static inner class, so each instance keeps a reference to an enclosing
     * InspectionFormBean. Code outside the class must create one as outer.new FormBean().
     */
    public class FormBean {
        private String address;
        private String formNo;
        private String communityName;
        private String channel;
        private String createdDate;
        private String houseNanme;
        private String reporterName;
        private String contentText;
        private String id;
        private String houseNo;
        /**
         * payStatus, materialStatus and formStatus are free text, and nothing here restricts them
         * to a set of values.
         */
        private String payStatus;

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMaterialStatus() {
            return materialStatus;
        }

        public void setMaterialStatus(String materialStatus) {
            this.materialStatus = materialStatus;
        }

        /**
         * materialStatus and reporterPhone are declared after their accessors. Field position in
         * the body has no effect in Java.
         */
        private String materialStatus;


        public String getReporterPhone() {
            return reporterPhone;
        }

        public void setReporterPhone(String reporterPhone) {
            this.reporterPhone = reporterPhone;
        }

        private String reporterPhone;

        private String buildingName;
        private String formType;
        private String zoneName;

        public String getFormNo() {
            return formNo;
        }

        public void setFormNo(String formNo) {
            this.formNo = formNo;
        }

        public String getFormStatusKey() {
            return formStatusKey;
        }

        public void setFormStatusKey(String formStatusKey) {
            this.formStatusKey = formStatusKey;
        }

        /**
         * formStatusKey and formStatus are set independently, and nothing keeps a key and its
         * display text in agreement.
         */
        private String formStatusKey;
        private String formStatus;

        public String getContentText() {
            return contentText;
        }

        public void setContentText(String contentText) {
            this.contentText = contentText;
        }


        public String getHouseNo() {
            return houseNo;
        }

        public void setHouseNo(String houseNo) {
            this.houseNo = houseNo;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFormStatus() {
            return formStatus;
        }

        public void setFormStatus(String formStatus) {
            this.formStatus = formStatus;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }

        public String getFormType() {
            return formType;
        }

        public void setFormType(String formType) {
            this.formType = formType;
        }

        public String getZoneName() {
            return zoneName;
        }

        public void setZoneName(String zoneName) {
            this.zoneName = zoneName;
        }

        public String getReporterName() {
            return reporterName;
        }

        public void setReporterName(String reporterName) {
            this.reporterName = reporterName;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public String getHouseNanme() {
            return houseNanme;
        }

        public void setHouseNanme(String houseNanme) {
            this.houseNanme = houseNanme;
        }

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }


    }
}
