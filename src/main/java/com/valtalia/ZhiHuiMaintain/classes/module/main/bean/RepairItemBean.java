/*
 * Carries the three text fields of a repair item list request: id, formType and itemType. Each is
 * read and written through a plain getter and setter, with no checks and no defaults.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/** Request body of the repair item list. */
public class RepairItemBean {

    private String id;
    private String formType;
    private String itemType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }
}
