/*
 * Declares callbacks through which an audit list screen hears about request progress and errors
 * and receives rows of CruiseCheckTaskListBean.RowBean through isEmptyView.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseCheckTaskListBean;

import java.util.List;

public interface ICruiseAuditView {
    void showErrorMsg(String message);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void isEmptyView(List<CruiseCheckTaskListBean.RowBean> rowBeans);
}
