/*
 * Callbacks a screen implements for request start, request end and an error message. It also
 * receives a list of WaitMaiterialBean through updateData.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.WaitMaiterialBean;

import java.util.List;

public interface IWaitCheckOrderView {

    void onRequestStart(boolean loadMode);

    void onRequestEnd();

    void updateData(List<WaitMaiterialBean> data);

    void showErroeMsg(String msg);
}
