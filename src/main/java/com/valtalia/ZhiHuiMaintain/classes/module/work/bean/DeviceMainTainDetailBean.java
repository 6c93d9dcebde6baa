/*
 * Models a task header with its assignees and a list of items. Each item is tracked twice, once
 * for its own execution and once for its spot check. Dates and the hour quota are kept as strings,
 * so any arithmetic or comparison needs parsing by the caller, and a missing value shows up as
 * null rather than zero. Nested users and the item list are null until set.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.util.ArrayList;

/**
 * Detail of a maintenance task (or its spot check) with its items.
 */
public class DeviceMainTainDetailBean {

    private String id;
    private String name;
    private String communityName;
    private String workFormNo;
    private String completeTime;
    /**
     * A String here, unlike the double hourQuota on EamItem, so summing quotas means parsing each
     * one first; a blank or non-numeric value would fail to parse.
     */
    private String hourQuotas;
    private String startDate;
    private String actuallyEndDate;
    /**
     * Defaults to false when never set, which cannot be told apart from an explicit false.
     */
    private boolean received;
    /**
     * Null until set, so check getSpotChecker() before calling getName() on it; the same holds for
     * execUser.
     */
    private User spotChecker;
    private User execUser;
    private ArrayList<Item> items;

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

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getWorkFormNo() {
        return workFormNo;
    }

    public void setWorkFormNo(String workFormNo) {
        this.workFormNo = workFormNo;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getHourQuotas() {
        return hourQuotas;
    }

    public void setHourQuotas(String hourQuotas) {
        this.hourQuotas = hourQuotas;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getActuallyEndDate() {
        return actuallyEndDate;
    }

    public void setActuallyEndDate(String actuallyEndDate) {
        this.actuallyEndDate = actuallyEndDate;
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public User getSpotChecker() {
        return spotChecker;
    }

    public void setSpotChecker(User spotChecker) {
        this.spotChecker = spotChecker;
    }

    public User getExecUser() {
        return execUser;
    }

    public void setExecUser(User execUser) {
        this.execUser = execUser;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    public void setItems(ArrayList<Item> items) {
        this.items = items;
    }

    public static class User {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /** One item; status and spotCheckStatus are 0 not started, 10 done. */
    public static class Item {

        private String maintainFormItemId;
        private String itemName;
        /**
         * An int that defaults to 0, so an item whose status was never set reads as not started;
         * only the value 10 counts as done, and any other number is neither state.
         */
        private int status;
        /**
         * Tracked apart from status, so an item can be done (status 10) while its spot check is
         * still 0; read both to know the full state.
         */
        private int spotCheckStatus;
        /**
         * Kept as a String, not a boolean, so a check on it is a text comparison, and null means
         * the value was never set.
         */
        private String isSign;

        public String getMaintainFormItemId() {
            return maintainFormItemId;
        }

        public void setMaintainFormItemId(String maintainFormItemId) {
            this.maintainFormItemId = maintainFormItemId;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getSpotCheckStatus() {
            return spotCheckStatus;
        }

        public void setSpotCheckStatus(int spotCheckStatus) {
            this.spotCheckStatus = spotCheckStatus;
        }

        public String getIsSign() {
            return isSign;
        }

        public void setIsSign(String isSign) {
            this.isSign = isSign;
        }
    }
}
