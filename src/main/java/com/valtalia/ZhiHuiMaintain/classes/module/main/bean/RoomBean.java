package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/** A room, or a customer of a room, as the room pickers list it. */
public class RoomBean {

    /**
     * The same type serves rooms and customers; id is whichever of the two the list holds.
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

    /** Text shown in the room picker. */
    public String getPickerViewText() {
        return name;
    }
}
