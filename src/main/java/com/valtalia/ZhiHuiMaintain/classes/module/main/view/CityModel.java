package com.valtalia.ZhiHuiMaintain.classes.module.main.view;

/**
 * A city of the community switch screen, as the city list request returns it.
 */
public class CityModel {
    /**
     * MySelectBox reports a position, not this id; look up the id in the same list by that
     * position.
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
