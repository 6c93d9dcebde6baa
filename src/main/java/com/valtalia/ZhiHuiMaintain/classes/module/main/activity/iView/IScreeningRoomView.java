/*
 * View contract for filtering by room. It has the same community, building, Ld, room and owner
 * fill methods as IRepairaddressView, but has no fillCompanyData and adds chooseTime.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.BuildingBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.LdBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.RoomBean;

import java.util.ArrayList;
import java.util.List;

public interface IScreeningRoomView {

    void switchCommunity();

    void fillCommunity(ArrayList<CommunitysBean> beans);

    void fillOwner(ArrayList<RoomBean>  owners);

    void getRoomNo();

    void fillRoomNoList(List<RoomBean> roomNoLists);

    void getLd();

    void fillLdList(List<LdBean> ldList);

    /**
     * fillRooming takes an ArrayList while fillRoomNoList takes a List, so callers must hold the
     * matching collection type.
     */
    void fillRooming(ArrayList<RoomBean>rooms);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void showMessage(String message);


    void fillBuilding(ArrayList<BuildingBean> buildings);

    void result();

    void chooseTime();

    void back();
}
