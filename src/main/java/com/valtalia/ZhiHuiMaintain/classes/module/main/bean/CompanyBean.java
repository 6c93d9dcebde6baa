package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/**
 * The owner (company) of a room, as the repair address screen shows it.
 */
public class CompanyBean {

    /**
     * Both values are kept as received and stay null until set.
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
}
