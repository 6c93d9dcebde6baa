/*
 * One page of repair item audits; nothing here ties rowCount to rows.size().
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.util.ArrayList;

/**
 * One page of repair item audits.
 */
public class MaintainItemAuditBean {

    private int rowCount;
    private ArrayList<MaintainItemAuditItem> rows;

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    /**
     * Returns the list itself, so a caller's edits change this page; null if never set.
     */
    public ArrayList<MaintainItemAuditItem> getRows() {
        return rows;
    }

    public void setRows(ArrayList<MaintainItemAuditItem> rows) {
        this.rows = rows;
    }
}
