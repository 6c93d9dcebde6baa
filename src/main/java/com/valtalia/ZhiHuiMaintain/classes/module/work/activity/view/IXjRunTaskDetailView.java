/*
 * Callbacks a running-task detail screen implements. It hears of request lifecycle and errors and
 * is filled from an XjFormItem or an XjFormItemUnerlineBean. It is also asked for its sign-in
 * state and told to fetch detail, submit or save.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XjFormItem;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XjFormItemUnerlineBean;

public interface IXjRunTaskDetailView {

    void onRequestStart(boolean loadMode);

    void onRequestEnd();

    void showErrorMsg(String errorMsg);

    void getXjDetail();

    void fillData(XjFormItem data);
    void fillUnderLineData(XjFormItemUnerlineBean data);


    void initClick(boolean enable);
    /**
     * Overload of initClick that also takes an isCruise flag alongside enable.
     */
    void initClick(boolean enable,boolean isCruise);

    /**获取是否处于签到状态
     */
    boolean getSignState();

    /**
     * 提交巡检任务.
     */
    void submit();

    /**
     * 保存巡检任务.
     */
    void save();



}
