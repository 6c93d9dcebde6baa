/*
 * Holds items as a three-level tree: categories contain department groups, and each group contains
 * items. Both upper levels carry an open flag beside their data, kept only as long as the object
 * lives. The total count is a String and must be parsed before any arithmetic.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.util.ArrayList;

/**
 * One page of patrol item standards, grouped by category and department.
 */
public class ItemCategoryRootList {

    /**
     * A String, so Integer.parseInt is needed before comparing it with a list size, and null or
     * blank text would make that throw.
     */
    private String totalSum;
    private ArrayList<Category> categoryList;

    public String getTotalSum() {
        return totalSum;
    }

    public void setTotalSum(String totalSum) {
        this.totalSum = totalSum;
    }

    public ArrayList<Category> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<Category> categoryList) {
        this.categoryList = categoryList;
    }

    /** open is a screen flag: whether the category row is expanded. */
    public static class Category {

        private String categoryName;
        private boolean open;
        private ArrayList<ItemList> itemList;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public ArrayList<ItemList> getItemList() {
            return itemList;
        }

        public void setItemList(ArrayList<ItemList> itemList) {
            this.itemList = itemList;
        }
    }

    public static class ItemList {

        private String departmentName;
        /**
         * Tracked per department group, separately from the category's open flag, so a group can
         * stay expanded while its category is closed.
         */
        private boolean open;
        /**
         * Null until set, so check a group before taking the size of its items.
         */
        private ArrayList<Item> items;

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public ArrayList<Item> getItems() {
            return items;
        }

        public void setItems(ArrayList<Item> items) {
            this.items = items;
        }
    }

    public static class Item {

        private String itemName;
        private String h5str;

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getH5str() {
            return h5str;
        }

        public void setH5str(String h5str) {
            this.h5str = h5str;
        }
    }
}
