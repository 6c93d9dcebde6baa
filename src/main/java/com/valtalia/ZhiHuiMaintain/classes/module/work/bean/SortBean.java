package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

/**
 * One choice of an option picker: the id sent and the name shown, with an optional place id.
 */
public class SortBean {

    /**
     * There is no no-argument constructor, so every choice gets its id and name when it is built.
     */
    private String id;
    private String name;
    private String placeId;

    /**
     * Leaves placeId null. Only the three-argument form sets it.
     */
    public SortBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public SortBean(String id, String name, String placeId) {
        this.id = id;
        this.name = name;
        this.placeId = placeId;
    }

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

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    /** Text shown in the option picker. */
    public String getPickerViewText() {
        // Returns null when name was never set.
        return name;
    }
}
