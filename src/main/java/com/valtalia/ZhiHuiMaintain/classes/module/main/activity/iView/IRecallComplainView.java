/*
 * View contract for a complaint history list, with request hooks, error text and back.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

/**
 * 投诉历史列表
 *
 */
public interface IRecallComplainView {

    void onRequestStart();
    void onRequestEnd();
    void showErroeMsg(String message);
    //點击item 返回上一个activity
    void back();
}
