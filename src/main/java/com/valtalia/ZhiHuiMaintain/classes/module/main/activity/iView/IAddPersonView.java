/*
 * Callbacks for adding people: messages, request start and end signals, the loaded AddPersonBean
 * list, a refresh broadcast and closing the screen.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.AddPersonBean;

import java.util.List;

public interface IAddPersonView {

    void  showMessage(String msg);

    void onRequestStart(boolean b);

    void onRequestEnd();

    void initData(List<AddPersonBean> data);

    void  sendRefreshBroadCastReceiver();

    void  finishActivity();
}
