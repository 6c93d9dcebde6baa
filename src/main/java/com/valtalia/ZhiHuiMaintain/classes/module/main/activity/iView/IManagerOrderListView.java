/*
 * View contract for a worker order list; WorkerFormBean rows arrive through initNodata, between
 * request hooks.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WorkerFormBean;

import java.util.List;

public interface IManagerOrderListView {
   void onRequestStart(boolean beInteract);
   void onRequestEnd();
   void showErroeMsg(String msg);

   void initNodata(List<WorkerFormBean> lists);
}
