/*
 * Callbacks a screen implements for request start, request end and error text. It also receives
 * the loaded CommunitysBean list through showEmptyView.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;

import java.util.ArrayList;

public interface ISwitchCommunityView {


    void onRequestStart(boolean loadMode);

    void onRequestEnd();

    void showErrorMsg(String errorMsg);

    /**
     * The implementer decides from the passed list what to display.
     */
    void showEmptyView(ArrayList<CommunitysBean> data);

}
