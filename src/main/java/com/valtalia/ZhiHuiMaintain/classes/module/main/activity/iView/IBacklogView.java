/*
 * Callbacks for a backlog list. Rows arrive through two methods, updateData and loadMoreData. The
 * implementer supplies string values through getUserId_2, getCid and getName, and fillCommunity
 * receives a CommunitysBean list.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.BacklogBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;

import java.util.ArrayList;
import java.util.List;

public interface IBacklogView {

    void updateData(List<BacklogBean.Rows> data);

    void loadMoreData(List<BacklogBean.Rows> data);

    /**
     * Takes two strings and returns a string the caller uses.
     */
    String getTaskData(String s, String taskId);

    void showErroeMsg(String msg);

    void onRequestStart(boolean b);

    void onRequestEnd();

    String getUserId_2();

    String getCid();

    String getName();

    void fillCommunity(ArrayList<CommunitysBean> data);
}
