/*
 * View contract for a work order detail. A WordOrderDetail and status updates are pushed into it.
 * It can also be asked for the user name, the dispatch role and whether a given user name matches.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import android.content.Context;
import android.content.Intent;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WordOrderDetail;

/**
 * 我的工单详情
 *
 */
public interface IMyWorkOrderDetailView {
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd(Context context);
    void showMessage(String message);
    boolean isWork();
    void init(WordOrderDetail detail);
    boolean isSamePerson(String userName);
    void updateUI(String status);
    String getUserName();
    boolean isDispatchRole();
    void showUpLoadMessage();
    void start(Intent intent);
    void sendRefreshBroadCastReceiver();
    /**
     * Takes a count, a two-status flag and an int status in one call.
     */
    void isShowWlOrder(int count,boolean isTwoStatu,int status);
}
