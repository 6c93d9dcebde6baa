package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/**
 * An emergency level of the repair form picker.
 */
public class EmergencyBean {

    private String name;
    private String id;

    /**
     * The only constructor, so name and id are always given together. The id is what
     * CreateMaintainBean.emergencyLevel carries.
     */
    public EmergencyBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** Text shown in the picker. */
    public String getPickerViewText() {
        // Returns the same field as getName, so setName also changes the picker text.
        return name;
    }
}
