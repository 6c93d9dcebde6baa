/*
 * Declares callbacks for a time-picking screen. It is seeded with an OppointTimeBean list, and
 * afterwards single times are added, removed or marked selected, each one named only by a string.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.OppointTimeBean;

import java.util.ArrayList;

public interface IOppointTimeView {
    void showErroeMsg(String msg);
    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void initOppointTime(ArrayList<OppointTimeBean> list);

    void addTimeZone(String time);

    void removeOppointTime(String time);

    /**
     * Because each entry is named by its string alone, a caller must pass the same text used when
     * the time was added.
     */
    void updateTimeSelectState(String timezone,boolean state);
}
