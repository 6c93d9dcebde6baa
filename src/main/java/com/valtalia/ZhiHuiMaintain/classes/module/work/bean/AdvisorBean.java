package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

/**
 * One membership advisor from /clubApp/advisorList, offered in the club audit picker.
 */
public class AdvisorBean {

    /**
     * name is also the picker text, so changing it changes what the picker shows.
     */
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

    /** Text shown in the option picker. */
    public String getPickerViewText() {
        return name;
    }
}
