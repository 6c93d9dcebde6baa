package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/** A share value offered in the proportion picker. */
public class ProportionItemBean {

    private String proportion;

    /**
     * The value is fixed at construction; there is no setter.
     */
    public ProportionItemBean(String proportion) {
        this.proportion = proportion;
    }

    /** Text shown in the picker. */
    public String getPickerViewText() {
        return proportion;
    }
}
