/*
 * Callbacks a screen implements for request start and end and for errors. It also receives a list
 * of CruiseCheckTask through isNoData.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CruiseCheckTask;

import java.util.List;

public interface OfflineUploadView {

    void onRequestStart(boolean loadMode);

    void onRequestEnd();

    void isNoData(List<CruiseCheckTask> data);

    void showErroeMsg(String msg);
}
