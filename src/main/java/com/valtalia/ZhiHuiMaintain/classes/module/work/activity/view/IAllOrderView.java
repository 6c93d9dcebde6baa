/*
 * Declares the callbacks for an all-orders screen: request progress, error text, four order counts
 * and a list of WorkerFormBean handed to isNoData.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WorkerFormBean;

import java.util.ArrayList;

/**
 * 所有工单页面
 */
public interface IAllOrderView {
    void showErroeMsg(String msg);

    /**
     * The four counts are plain ints, so a caller must pass them in the declared order, ysh, yrw,
     * wtj, dsh.
     */
    void initNum(int ysh,int yrw,int wtj,int dsh);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void isNoData(ArrayList<WorkerFormBean> list);
}
