/*
 * Declares a click handler and lookups by city, community, building, unit, building id and room
 * id, the same set IRepairAddressPresenter declares except getCompanyNo.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import android.view.View;

/**
 * 微信扫码房屋筛选界面presenter
 */

public interface IScreeningRoomPresenter {
    void onClick(View view);
    /**
     * 获取物业筛选条件
     */
    void communityList(String cityid);
    /**
     * 获取客户
     */
    void getCustomerList(String communityId);
    void building_list(String id);
    void room_List(String unitId);
    void getLd(String buildingId);
    void getRoomNo(String roomId);

}
