/*
 * View contract for a manage list, fed ManageBean.Build rows, with request hooks, messages and a
 * community name to show.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ManageBean;

import java.util.List;

public interface IManageListView {
    void onRequestStart(boolean beInteract);
    void initData(List<ManageBean.Build> list);
    void onRequestEnd();
    void showMessage(String message);

    void updateCommunityName(String name);
}
