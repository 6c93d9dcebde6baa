package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MineWorkOrderBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyCruiseTaskListBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.Task;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.TaskNumBean;

import java.util.ArrayList;
import java.util.List;

/**
 * View contract for the work order check list (工单核查).
 */
public interface IWorkCheckView {

    void onRequestStart(boolean isShow);

    void onRequestEnd();

    void initNum(TaskNumBean num);

    void showErrorMsg(String msg);

    /**
     * isEmptyView takes the MyCruiseTaskListBean rows, and isUnlineEmptyView takes the Task rows.
     */
    void isEmptyView(List<MyCruiseTaskListBean.RowBean> workCheckListBean);

    void isUnlineEmptyView(List<Task> workCheckListBean);

    /**
     * Returns the request body for the given page.
     */
    String getparameter(int pageNum);

    /**
     * Shows the empty state when the loaded list has no rows.
     */
    void initNodata(ArrayList<MineWorkOrderBean.RowBean> rowBeen);
}
