/*
 * View contract for a work order screen that takes in three list types: MineWorkOrderBean rows,
 * MyCruiseTaskListBean rows and Task objects. It also receives a TaskNumBean of counts.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MineWorkOrderBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyCruiseTaskListBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.Task;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.TaskNumBean;

import java.util.ArrayList;
import java.util.List;

public interface IMineWorkOrderView {
    void initNodata(ArrayList<MineWorkOrderBean.RowBean> lists);

    /**
     * Request parameters are read back from the view by an int type code.
     */
    String getparameter(int type);

    void onRequestStart(boolean isShow);

    void onRequestEnd();

    void showErrorMsg(String message);


    //紧急待抢单
    void isEmptyView(List<MyCruiseTaskListBean.RowBean> lists);

    void initNum(TaskNumBean num);

    //离线待抢单
    void isUnlineEmptyView(List<Task> tasks);
}
