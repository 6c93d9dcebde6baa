/*
 * Repair item view where RepairItem lists arrive through initRepairItem, next to hooks for a
 * refresh broadcast and back; IRepairItemListView declares identical methods.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.RepairItem;

import java.util.List;

public interface IRepairItemView {
    void initRepairItem(List<RepairItem> lists);
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void showMessage(String message);
    void sendRefreshBroadCastReceiver();
    void back();
}
