/*
 * Models a department and its people for the contact and checker pickers. A ContactBean has an id,
 * a name, a selection flag and a list of PresonInfo, each with a user id, user name and employee
 * id. ContactAdapter lists a department's links by user name, and DepartmentAdapter reads getName
 * and isChick for the left-hand list. Both classes implement Serializable, and the nested class
 * must be serializable for a whole department to serialize.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A department with its people (contact and checker pickers). Travels in a fragment Bundle.
 */
public class ContactBean implements Serializable {

    private String id;
    private String name;
    /** Set by the screen on the selected department. */
    private boolean chick;
    /**
     * ContactAdapter treats a null list as a department with zero people.
     */
    private ArrayList<PresonInfo> links;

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

    public boolean isChick() {
        return chick;
    }

    public void setChick(boolean chick) {
        this.chick = chick;
    }

    public ArrayList<PresonInfo> getLinks() {
        return links;
    }

    public void setLinks(ArrayList<PresonInfo> links) {
        this.links = links;
    }

    /**
     * A person of the department.
     */
    public static class PresonInfo implements Serializable {

        /**
         * userId and employeeId are separate values; nothing here links the two.
         */
        private String userId;
        private String userName;
        private String employeeId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }
    }
}
