/*
 * Plain holder for an item's id, its name and the id of the place it belongs to; all three are
 * strings that stay null until set, and it does not extend DataSupport, so LitePal does not store
 * it.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

/**
 * One patrol item offered in the item pickers.
 */
public class ItemBean {

    private String id;
    private String name;
    private String placeId;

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
}
