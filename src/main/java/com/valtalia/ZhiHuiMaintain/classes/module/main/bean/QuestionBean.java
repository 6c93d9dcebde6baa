package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/** A problem type offered in the problem type picker. */
public class QuestionBean {

    private String name;
    private String id;

    /**
     * Nothing can change after construction, since there are no setters. The picker shows name,
     * and id is carried alongside.
     */
    public QuestionBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    /** Text shown in the picker. */
    public String getPickerViewText() {
        return name;
    }
}
