package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.io.Serializable;

/**
 * A community; the current one is cached as JSON under "sp_zhujiang_community".
 */
public class CommunitysBean implements Serializable {

    /**
     * Because the current community is cached as JSON, renaming a field may leave earlier cached
     * values unread.
     */
    private String id;
    private String name;
    private String letterIndex;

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

    public String getLetterIndex() {
        return letterIndex;
    }

    public void setLetterIndex(String letterIndex) {
        this.letterIndex = letterIndex;
    }

    /** Text shown in the community picker. */
    public String getPickerViewText() {
        return name;
    }
}
