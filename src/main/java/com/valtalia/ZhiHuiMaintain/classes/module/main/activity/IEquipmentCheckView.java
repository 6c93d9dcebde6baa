package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.EquipmentCheckBean;

/**
 * View contract for checking one piece of equipment in a cruise task.
 */
public interface IEquipmentCheckView {

    /**
     * Loads the equipment detail again.
     */
    void requestData();

    /**
     * Shows the loaded equipment detail.
     */
    void setData(EquipmentCheckBean mData);
}
