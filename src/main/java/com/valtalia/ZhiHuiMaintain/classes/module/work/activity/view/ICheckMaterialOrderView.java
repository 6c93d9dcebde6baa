/*
 * Declares the callbacks for a material-order list screen: it hears about request progress and
 * error text, and it receives a WorkerFormBean list through initNodata.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WorkerFormBean;

import java.util.List;

public interface ICheckMaterialOrderView {
    void showErroeMsg(String msg);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void initNodata(List<WorkerFormBean> workFormBean);
}
