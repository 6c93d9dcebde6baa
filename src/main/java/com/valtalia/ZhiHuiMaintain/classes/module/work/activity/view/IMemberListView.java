/*
 * Declares callbacks through which a member list screen hears about request progress and errors
 * and receives a MemberBean list via isEmptyView.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.MemberBean;

import java.util.List;

public interface IMemberListView {
    void showErrorMsg(String message);

    void isEmptyView(List<MemberBean> list);
    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();
}
