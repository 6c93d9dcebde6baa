/*
 * Callbacks a cruise check task screen implements for request start and end and for errors. It is
 * filled from a CruiseTaskUnlineDetailBean and a list of Attachment. It is also told to refresh
 * its button state and to submit with a path string.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.Attachment;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CruiseTaskUnlineDetailBean;

import java.util.List;

public interface IcruiseCheckTaskView {

    void onRequestStart(boolean loadMode);

    void onRequestEnd();

    void showErrorMsg(String msg);

    /**
     * 初始化离线巡检数据.
     */
    void initUnlineInfo(CruiseTaskUnlineDetailBean data);


    /**
     * 更新按钮的状态.
     */
    void updateBtnState();

    /**
     * 初始化离线巡检的签到图片.
     */
    void initUnlineImg(List<Attachment> data);

    /**
     * 提交.
     */
    void submit(String path);
}
