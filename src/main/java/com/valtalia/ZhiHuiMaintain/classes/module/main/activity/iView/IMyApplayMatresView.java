/*
 * View contract for a paged material category list. getMatresList takes a total and a page count,
 * setHasMore flags further pages, and rows arrive as MaterielCategory lists.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import android.content.Context;
import android.view.View;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MatresCategoryBean;

import java.util.List;

/**
 * 我的物料申请单、
 *
 */
public interface IMyApplayMatresView {
   /**
    * Receives the clicked View together with its position.
    */
   void add(View v,int position);
   void getMatresList(int total,int totalPage);
   void setHasMore(boolean has);
   void initData(List<MatresCategoryBean.MaterielCategory> list);
   void onRequestStart(boolean isShowDialog);
   void onRequestEnd(Context context);
   void saveCurrentWorkIdInfo();
   void showMessage(String message);
   void sendRefreshBroadCastReceiver(boolean isNeedRefresh);
}
