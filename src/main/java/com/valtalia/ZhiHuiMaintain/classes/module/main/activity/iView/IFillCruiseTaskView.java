/*
 * Declares the callbacks for filling in a cruise task. Request start and end hooks bracket the
 * work. Errors and upload messages arrive as strings. Address, image list and per-step cache
 * entries are set on the view, and getCid lets the caller read an id back.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AttachInfosBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseItemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.EnvironmentBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.InspectionBean;

import java.util.ArrayList;
import java.util.List;

public interface IFillCruiseTaskView {
    /**
     * Unlike most methods here, this one returns data to the caller: an ArrayList of
     * InspectionBean chosen by a title string.
     */
    ArrayList<InspectionBean> SelectDataBases(String title);
    void backActivity();
    void onRequestStart();
    void onRequestEnd();
    void showErrorMsg(String message);
    void setAddress(EnvironmentBean item);
    void setImage(List<AttachInfosBean> list);
    /**
     * Both cache updaters take the same ItemSteps key; this one stores a question string and the
     * next one a content string.
     */
    void updateQuestionCache(CruiseItemDetailBean.ItemSteps itemSteps, String question);
    void updateCache(CruiseItemDetailBean.ItemSteps itemSteps, String content);
    void showUpLoadMessage(String message);
    String getCid();
}
