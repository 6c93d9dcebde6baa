/*
 * View contract for opening doors, fed two separate DoorBean lists: remote doors through
 * initremoteData and Bt doors through initBtData.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.DoorBean;

import java.util.ArrayList;

public interface IOpenDoorView {
    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void showMsg(String message);

    void initremoteData(ArrayList<DoorBean> remoteDoor);

    void initBtData(ArrayList<DoorBean> btDoors);
}
