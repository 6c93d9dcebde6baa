package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/**
 * A building of a community, shown in the building picker.
 */
public class BuildingBean {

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

    /** Text shown in the building picker. */
    public String getPickerViewText() {
        // Same value as getName, so it is null until a name is set.
        return name;
    }
}
