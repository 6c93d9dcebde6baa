package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.ProblemBean;

import java.util.ArrayList;

public interface IProblemListView {
    void showErrorMsg(String message);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();
    /**
     * The implementation decides from this list whether to show the empty view.
     */
    void isEmptyView(ArrayList<ProblemBean.Problem> list);
}
