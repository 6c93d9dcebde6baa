package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** Organisations (tenants) the user can log in to. */
public class OrgBean {

    /**
     * Null until set.
     */
    private ArrayList<RowBean> rows;

    public ArrayList<RowBean> getRows() {
        return rows;
    }

    public void setRows(ArrayList<RowBean> rows) {
        this.rows = rows;
    }

    /**
     * One organisation; returned to the login screen under "bean" and kept as JSON under
     * "sp_company".
     */
    public static class RowBean implements Serializable {

        /**
         * The only field, so it is all that survives being passed under "bean" or stored under
         * "sp_company".
         */
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
