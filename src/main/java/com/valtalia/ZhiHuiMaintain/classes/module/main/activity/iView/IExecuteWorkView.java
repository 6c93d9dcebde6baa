/*
 * Callbacks for executing a work order: request signals, a MyWorkOrderBean, errors and an
 * argument-free endFinish.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyWorkOrderBean;

public interface IExecuteWorkView {

    void onRequestStart(boolean b);

    void setOrderData(MyWorkOrderBean data);

    void showErrorMsg(String msg);

    void onRequestEnd();

    void endFinish();
}
