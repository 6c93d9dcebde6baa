package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

/**
 * Card holder type; only its nested model is named, as a list element type, by the patrol presenters.
 */
public class CardBean {

    /**
     * Has no fields, so a parsed instance carries no data.
     */
    public static class CardBeanModel {
    }
}
