/*
 * Groups the ids of a step, its form and its item with the list of ItemStepDetail rows sent on
 * submit. Fields are set and read directly, with no validation.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.ArrayList;

/** Request body of a work order step submit: the step and the result of each check row. */
public class WorkItemStepBean {

    private String id;
    private String formId;
    private String itemId;
    /**
     * Null until set. The getter returns this same list, so rows added through it change the body
     * that is sent.
     */
    private ArrayList<ItemStepDetail> itemStepAppItemVos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public ArrayList<ItemStepDetail> getItemStepAppItemVos() {
        return itemStepAppItemVos;
    }

    public void setItemStepAppItemVos(ArrayList<ItemStepDetail> itemStepAppItemVos) {
        this.itemStepAppItemVos = itemStepAppItemVos;
    }
}
