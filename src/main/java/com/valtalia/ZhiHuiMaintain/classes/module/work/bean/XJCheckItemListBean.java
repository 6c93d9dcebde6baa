/*
 * Describes one spot-check form. It holds header strings (name, hour quotas, start and end dates,
 * community name and id, work form number and form id), a received flag, a SpotChecker with an id
 * and a name, and a list of Item rows. Fields are interleaved with their accessors, and each
 * accessor reads or writes one field with no checks. Neither this class nor its two inner classes
 * implements Serializable.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.util.ArrayList;

public class XJCheckItemListBean {
    /**
     * Null until setItems is called, and the getter returns this same list rather than a copy.
     */
    private ArrayList<Item> items;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    private String endDate;


    public String getWorkFormNo() {
        return workFormNo;
    }

    public void setWorkFormNo(String workFormNo) {
        this.workFormNo = workFormNo;
    }

    private String workFormNo;
    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    /**
     * Primitive boolean read through isReceived, so a form that never set it reports false.
     */
    private boolean received;

    public String getSpotCheckformId() {
        return spotCheckformId;
    }

    public void setSpotCheckformId(String spotCheckformId) {
        this.spotCheckformId = spotCheckformId;
    }

    private String spotCheckformId;

    public ArrayList<Item> getItems() {
        return items;
    }

    public void setItems(ArrayList<Item> items) {
        this.items = items;
    }

    public String getHourQuotas() {
        return hourQuotas;
    }

    public void setHourQuotas(String hourQuotas) {
        this.hourQuotas = hourQuotas;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;
    /**
     * hourQuotas is a String here, so any arithmetic on it needs parsing first, and null means it
     * was never set.
     */
    private String hourQuotas;

    public String getSpotCheckStartDate() {
        return spotCheckStartDate;
    }

    public void setSpotCheckStartDate(String spotCheckStartDate) {
        this.spotCheckStartDate = spotCheckStartDate;
    }

    private String spotCheckStartDate;

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    private String communityName;
    private String communityId;

    public SpotChecker getSpotChecker() {
        return spotChecker;
    }

    public void setSpotChecker(SpotChecker spotChecker) {
        this.spotChecker = spotChecker;
    }

    /**
     * Null until setSpotChecker runs, so getSpotChecker().getName() throws NullPointerException on
     * an unfilled form.
     */
    private SpotChecker spotChecker;

    /**
     * A non-static inner class. Each SpotChecker keeps a reference to its enclosing form and can
     * only be created through an outer instance, as in form.new SpotChecker().
     */
    public class SpotChecker {
        private String id;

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

        private String name;
    }
    /**
     * Also a non-static inner class, so every Item is tied to the XJCheckItemListBean that created
     * it.
     */
    public class Item {
        /**
         * isSign is a String, not a boolean, and getIsSign returns it unconverted, so callers
         * compare text rather than test a flag.
         */
        private String isSign;
        private String itemName;
        private String itemInstallPosition;
        /**
         * status defaults to 0, and nothing here restricts which values it may hold.
         */
        private int status;

        public String getIsSign() {
            return isSign;
        }

        public void setIsSign(String isSign) {
            this.isSign = isSign;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getItemInstallPosition() {
            return itemInstallPosition;
        }

        public void setItemInstallPosition(String itemInstallPosition) {
            this.itemInstallPosition = itemInstallPosition;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSpotCheckFormItemId() {
            return spotCheckFormItemId;
        }

        public void setSpotCheckFormItemId(String spotCheckFormItemId) {
            this.spotCheckFormItemId = spotCheckFormItemId;
        }

        /**
         * spotCheckFormItemId is declared after its accessors and stays null until
         * setSpotCheckFormItemId is called.
         */
        private String spotCheckFormItemId;
    }
}
