/*
 * Plain holder for the detail of one inspection task: header fields plus the list of its items,
 * each an Item with its own id, name, status and sign flag. Getters and setters store and return
 * values as given, with no copying or checks.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.util.ArrayList;

/**
 * Detail of an inspection task with its items.
 */
public class XjDetail {

    /**
     * The start and end dates are kept as text, and nothing here checks that the end follows the
     * start.
     */
    private String inspectionStartDate;
    private String inspectionEndDate;
    /**
     * Null until setItems is called. The getter returns the stored list itself, so changes made
     * through it change this detail.
     */
    private ArrayList<Item> items;
    private String name;
    private String workFormNo;
    private String typeName;
    private String communityName;
    private String inspectionUserName;
    /**
     * Reads 0 when never set.
     */
    private int status;

    public String getInspectionStartDate() {
        return inspectionStartDate;
    }

    public void setInspectionStartDate(String inspectionStartDate) {
        this.inspectionStartDate = inspectionStartDate;
    }

    public String getInspectionEndDate() {
        return inspectionEndDate;
    }

    public void setInspectionEndDate(String inspectionEndDate) {
        this.inspectionEndDate = inspectionEndDate;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    public void setItems(ArrayList<Item> items) {
        this.items = items;
    }

    /**
     * Static nested, so an Item can be built without an XjDetail instance.
     */
    public static class Item {

        private String id;
        private String itemName;
        private int status;
        /**
         * isSign is a String here, while XjFormItem keeps the same flag as an int, so each is
         * compared differently.
         */
        private String isSign;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getIsSign() {
            return isSign;
        }

        public void setIsSign(String isSign) {
            this.isSign = isSign;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWorkFormNo() {
        return workFormNo;
    }

    public void setWorkFormNo(String workFormNo) {
        this.workFormNo = workFormNo;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getInspectionUserName() {
        return inspectionUserName;
    }

    public void setInspectionUserName(String inspectionUserName) {
        this.inspectionUserName = inspectionUserName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
