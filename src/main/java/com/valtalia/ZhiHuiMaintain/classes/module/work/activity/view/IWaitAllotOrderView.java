/*
 * Callbacks a screen implements for request start and end and for an error message. It receives
 * WorkerFormBean lists through two separate calls, loadData and updateData.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WorkerFormBean;

import java.util.List;

public interface IWaitAllotOrderView {

    void onRequestStart(boolean loadMode);

    void onRequestEnd();


    void loadData(List<WorkerFormBean> data);

    void updateData(List<WorkerFormBean> data);


    void showErroeMsg(String msg);
}
