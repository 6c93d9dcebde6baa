/*
 * Callbacks a task-list screen implements for request start and end and for errors. It also
 * receives counts as a DeviceStatusNumBean. Two list types arrive by separate calls: an ArrayList
 * of XjBean through isNoData and a List of InspectionForm through isNoUnderLineData.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceStatusNumBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionForm;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XjBean;

import java.util.ArrayList;
import java.util.List;

public interface IXJTaskListView {
    void onRequestStart(boolean loadMode);

    void onRequestEnd();

    void showErrorMsg(String errorMsg);

    void initNUm(DeviceStatusNumBean data);

    void isNoData(ArrayList<XjBean> data);
    /**
     * Takes a List of InspectionForm, unlike isNoData above, which takes an ArrayList of XjBean.
     */
    void isNoUnderLineData(List<InspectionForm> data);
}
