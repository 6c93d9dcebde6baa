/*
 * Pairs an id with the name shown in the picker; both are plain strings, not checked and null
 * until set.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/** An entry of the searchable name picker. */
public class PickerBean {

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
