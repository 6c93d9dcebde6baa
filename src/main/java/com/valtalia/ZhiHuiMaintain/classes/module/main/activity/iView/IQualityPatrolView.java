/*
 * View contract for quality patrol lists. Counts come as a QualityNumBean, QualityBean.RowBean
 * rows come through isEmptyView, and Task lists come through isUnlineEmptyView.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.QualityBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.QualityNumBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.Task;

import java.util.List;

/**
 * 我的待巡检
 *
 */
public interface IQualityPatrolView {

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void showErrorMsg(String message);

    void initNum(QualityNumBean num);
    void isEmptyView(List<QualityBean.RowBean>lists);
    void isUnlineEmptyView(List<Task> lists);
}
