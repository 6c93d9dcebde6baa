/*
 * Declares the callbacks for an examine list screen: request progress, error text and a
 * ClubExamineBean list handed to isEmptyView.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.ClubExamineBean;

import java.util.List;

public interface IClubExamineView {
    void showErrorMsg(String message);

    void isEmptyView(List<ClubExamineBean> beanList);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();
}
