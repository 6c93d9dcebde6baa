/*
 * View contract for selecting an org: OrgBean.RowBean lists go to showEmptyView, and getPageData
 * returns a string on request.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.OrgBean;

import java.util.ArrayList;

public interface ISelectOrgView {
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void showMessage(String message);
    void showEmptyView(ArrayList<OrgBean.RowBean> list);
    String getPageData();
}
