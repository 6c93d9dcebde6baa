/*
 * Callbacks for a cruise item screen. They repeat every method of ICruiseTaskItemDetailView
 * without extending it. On top of those they add images tagged by id, loading net and unline data,
 * saving by id and item id, upload messages and success, and a MyCruiseProblemDetailBean.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AttachInfosBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseItemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.InspectionBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyCruiseProblemDetailBean;

import java.util.List;

public interface ICruiseTaskItemView {

    void onRequestStart();

    void onRequestEnd();

    void showErrorMsg(String msg);

    void setData(CruiseItemDetailBean detail);

    void setImage(List<AttachInfosBean> data);

    void endActivity();

    void changeSignStatus();

    void setCruiseImage(List<AttachInfosBean> data, String id);

    void  requestNetData();

    void  getUnlineData();

    void saveCruiseData(String id,String itemId);

    void showUpLoadMessage(String messge);

    void submitSuccess();

    void initInfo(MyCruiseProblemDetailBean bean);

    /**
     * The only method here that returns data: an InspectionBean for the given id and itemId.
     */
    InspectionBean SelectDataBases(String id,String itemId);

    void taskSignIdDefeat();
}
