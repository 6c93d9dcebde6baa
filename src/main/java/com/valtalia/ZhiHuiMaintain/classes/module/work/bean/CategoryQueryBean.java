/*
 * Holds the categories in departmentList, each an id and display name; the getter returns the
 * stored list itself, which is null until set.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.util.ArrayList;

/**
 * Answer of the item category query: the categories offered in the standards filter.
 */
public class CategoryQueryBean {

    private ArrayList<Category> departmentList;

    public ArrayList<Category> getDepartmentList() {
        return departmentList;
    }

    public void setDepartmentList(ArrayList<Category> departmentList) {
        this.departmentList = departmentList;
    }

    /**
     * categoryId is the value to send; categoryName is the text to show.
     */
    public static class Category {

        private String categoryId;
        private String categoryName;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
