/*
 * Callbacks for a cruise task detail screen. It receives CruiseDetailBean data through both
 * initData and initDatas, and images tagged with an id. It also handles upload messages and
 * success, a no-network case, unline and cached data, and existence checks keyed by message id or
 * task id.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AttachInfosBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.InspectionBean;

import java.util.List;

public interface ICruiseTaskCodesView {

    String getUserId_2();
    void getData();

    void initData(CruiseDetailBean bean);

    void showErrorMsg(String msg);

    void onRequestStart(boolean b);

    void onRequestEnd();

    void getNoNetWork();

    void getUnlineData();

    void initDatas(CruiseDetailBean bean);

    void  setImage(List<AttachInfosBean> data, String id);

    String CId();

    void submitSuccess();

    void showUpLoadMessage(String messge);

    void  getCache(String cache);

    void  isExitData(String id,String s);

     /**
      * Returns a boolean the caller can branch on, unlike isExitData, which returns nothing.
      */
     boolean isExit(String messageId);
    String getTasksId();

    void  deletethisData(String taskId,String id);

    void isDataBaseExit(InspectionBean cashData, String id, String id1);

}
