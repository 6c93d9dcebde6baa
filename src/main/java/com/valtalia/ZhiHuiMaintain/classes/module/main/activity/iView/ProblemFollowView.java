package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyCruiseTaskListBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ProblemBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.Task;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.TaskNumBean;

import java.util.ArrayList;
import java.util.List;

/**
 * View contract for the problem follow-up list (问题跟进).
 */
public interface ProblemFollowView {

    void onRequestStart(boolean start);

    void onRequestEnd();

    void initNum(TaskNumBean bean);

    void showErrorMsg(String msg);

    /**
     * isEmptyView takes the MyCruiseTaskListBean rows, and isUnlineEmptyView takes the Task rows.
     */
    void isEmptyView(List<MyCruiseTaskListBean.RowBean> bean);

    void isUnlineEmptyView(List<Task> bean);

    /**
     * Returns the request body for the given page.
     */
    String getparameter(int pageNo);

    /**
     * Shows the empty state when the loaded list has no rows.
     */
    void initNodata(ArrayList<ProblemBean.RowBean> list);
}
