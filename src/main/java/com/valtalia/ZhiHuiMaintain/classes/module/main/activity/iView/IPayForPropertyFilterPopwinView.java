/*
 * View contract for a filter popup, updated with a HouseMonPaymentListBean list, with request
 * hooks and error text.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.HouseMonPaymentListBean;

import java.util.List;

/**
 * 根据某一个打印来展示不同的信息
 */
public interface IPayForPropertyFilterPopwinView {
    void update(List<HouseMonPaymentListBean> beans);
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void showErrmsg(String message);

}
