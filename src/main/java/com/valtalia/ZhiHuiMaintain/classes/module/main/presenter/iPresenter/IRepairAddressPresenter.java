/*
 * Declares a click handler plus lookups whose parameters step from city id to community id,
 * building id, unit id and room id, and getCompanyNo by customer number.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import android.view.View;

/**
 * 维修-楼盘筛选详情界面界面presenter
 */

public interface IRepairAddressPresenter {
    void onClick(View view);
    void communityList(String cityid);
    void getCompanyNo(String customerNo);
    void getCustomerList(String communityId);
    void building_list(String id);
    void getLd(String buildingId);
    void room_List(String unitId);
    void getRoomNo(String roomId);
}
