/*
 * View contract for an order list fed two row types: WorkerFormBean lists go through isNoData and
 * InspectionFormBean.FormBean lists through isNoFormData.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WorkerFormBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionFormBean;

import java.util.ArrayList;

public interface IManageOrderListView {
   void onRequestStart(boolean beInteract);
   void onRequestEnd();
   void showErroeMsg(String message);
   void isNoData(ArrayList<WorkerFormBean>lists);
   void isNoFormData(ArrayList<InspectionFormBean.FormBean>lists);
}
