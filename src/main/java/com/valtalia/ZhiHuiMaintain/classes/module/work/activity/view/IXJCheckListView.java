/*
 * Callbacks a check-list screen implements for request start and end and for errors. It receives a
 * list of XJCheckBean through showEmptyView and a DeviceStatusNumBean of counts through initNUm.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceStatusNumBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XJCheckBean;

import java.util.List;

public interface IXJCheckListView {
    void onRequestStart(boolean loadMode);

    void onRequestEnd();

    void showErrorMsg(String errorMsg);

    void showEmptyView(List<XJCheckBean> data);

    void initNUm(DeviceStatusNumBean data);
}
