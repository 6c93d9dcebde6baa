/*
 * View contract for finishing a complaint, with request start and end hooks, error text and a way
 * back.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

/**
 * 完成投诉列表
 */
public interface IFinishComplainView {
    void back();
    void onRequestStart();
    void onRequestEnd();
    void showErroeMsg(String message);
}
