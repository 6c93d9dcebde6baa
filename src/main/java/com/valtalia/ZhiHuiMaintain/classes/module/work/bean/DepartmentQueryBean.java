/*
 * Carries two department lists side by side, one of display names only and one of id and name
 * pairs. The lists are independent, and nothing here ties an entry of one to an entry of the
 * other. Both stay null until set, and each getter returns the stored list itself.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.util.ArrayList;

/**
 * Answer of the department queries: all departments, and those the user may pick.
 */
public class DepartmentQueryBean {

    private ArrayList<Category> departmentList;
    private ArrayList<LimitDepartmentBean> limitDepartment;

    public ArrayList<Category> getDepartmentList() {
        return departmentList;
    }

    public void setDepartmentList(ArrayList<Category> departmentList) {
        this.departmentList = departmentList;
    }

    public ArrayList<LimitDepartmentBean> getLimitDepartment() {
        return limitDepartment;
    }

    public void setLimitDepartment(ArrayList<LimitDepartmentBean> limitDepartment) {
        this.limitDepartment = limitDepartment;
    }

    /**
     * Holds just a name with no id, so picking from this list alone cannot yield an identifier.
     */
    public static class Category {

        private String departName;

        public String getDepartName() {
            return departName;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }
    }

    /**
     * Pairs an id with its display name; both are plain strings with no format check.
     */
    public static class LimitDepartmentBean {

        private String id;
        private String name;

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
    }
}
