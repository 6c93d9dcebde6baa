/*
 * Callbacks for examining an order: a refresh broadcast, a list of proportion strings, errors,
 * going back and request signals.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import java.util.ArrayList;

public interface IExamineOrderView {

    void sendRefreshBroadCastReceiver();

    void setProportionData(ArrayList<String> data);

    void showErrorMsg(String msg);

    void back();

    void onRequestEnd();

    void onRequestStart(boolean b);
}
