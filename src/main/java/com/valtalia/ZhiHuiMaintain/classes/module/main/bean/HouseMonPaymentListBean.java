package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/**
 * A room of the fee filter.
 */
public class HouseMonPaymentListBean {

    /**
     * Not Serializable, unlike HouseFeeObjListBean, so it cannot go into a Bundle.
     */
    public String id;
    public String houseName;
}
