/*
 * View contract for repair items, declaring the same six methods as IRepairItemView; neither type
 * extends the other.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.RepairItem;

import java.util.List;

public interface IRepairItemListView {
    void initRepairItem(List<RepairItem> lists);
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void showMessage(String message);
    void sendRefreshBroadCastReceiver();
    void back();
}
