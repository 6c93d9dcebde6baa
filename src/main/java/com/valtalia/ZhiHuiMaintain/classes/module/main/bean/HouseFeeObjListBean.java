package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.io.Serializable;

/**
 * A chosen fee to pay; the list travels in a Bundle to PaymentCenterActivity.
 */
public class HouseFeeObjListBean implements Serializable {

    /**
     * Every field must stay Serializable, or putting the list in the Bundle fails.
     */
    public String type;
    public String fee;
    public String feeName;
    public String objectId;
}
