/*
 * View contract for picking an address from nested lists. CommunitysBean, BuildingBean, LdBean and
 * RoomBean lists each arrive through their own fill method, and getLd and getRoomNo sit beside the
 * matching fill methods.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.BuildingBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CompanyBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.LdBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.RoomBean;

import java.util.ArrayList;
import java.util.List;

public interface IRepairaddressView {

    void switchCommunity();

    void fillCommunity(ArrayList<CommunitysBean> beans);

    /**
     * fillOwner, fillRoomNoList and fillRooming all carry RoomBean lists; fillRoomNoList takes a
     * List, and the other two take an ArrayList.
     */
    void fillOwner(ArrayList<RoomBean>  owners);

    void getRoomNo();

    void fillRoomNoList(List<RoomBean> roomNoLists);

    void getLd();

    void fillLdList(List<LdBean> ldList);

    void fillRooming(ArrayList<RoomBean>rooms);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void showMessage(String message);

    /**
     * Of the two address views, only this one takes a CompanyBean; IScreeningRoomView has no such
     * method.
     */
    void fillCompanyData(CompanyBean data);

    void fillBuilding(ArrayList<BuildingBean> buildings);

    void result();

    void back();
}
