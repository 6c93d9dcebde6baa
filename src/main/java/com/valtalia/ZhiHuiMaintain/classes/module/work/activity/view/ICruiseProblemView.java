/*
 * Declares callbacks through which a problem list screen hears about request progress and errors
 * and receives MyCruiseProblemBean.RowBean rows via isEmptyView.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyCruiseProblemBean;

import java.util.List;

public interface ICruiseProblemView {
    void showErrorMsg(String message);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void isEmptyView(List<MyCruiseProblemBean.RowBean> rowBeans);
}
