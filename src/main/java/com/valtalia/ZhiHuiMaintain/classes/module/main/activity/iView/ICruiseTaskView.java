/*
 * Callbacks for a cruise task list. They deliver rows or InspectionBean lists into list or empty
 * states, report uploads, and answer queries over InspectionBean records. The two isExit overloads
 * differ in return type. One checks a string against a given list and returns a boolean, the other
 * returns the InspectionBean for an id and item id.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AttachInfosBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.InspectionBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyCruiseTaskListBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.TaskNumBean;

import java.util.ArrayList;
import java.util.List;

public interface ICruiseTaskView {

    void  onRequestStart(boolean b);

    void  onRequestEnd();
    void showErrorMsg(String msg);

    void setImage(List<AttachInfosBean> data, String id, String itemId);

    void getUnlineData();

    void isEmptyView(List<MyCruiseTaskListBean.RowBean> mSource);

    void  submitSuccess();

    void showUpLoadMessage(String messge);

    void getAllunlIneData();

    boolean isExit(String s, ArrayList<InspectionBean> old);

    void  deleteOldData(ArrayList<InspectionBean> beans);

    void  insert(MyCruiseTaskListBean cruiseTaskListBean);

    boolean isDataBaseExit(String id);

    void isUnlineEmptyView(List<InspectionBean> data);

    InspectionBean isExit(String id, String itemsId);

    ArrayList<InspectionBean>  haveInhand();

    /**
     * Receives a TaskNumBean carrying task counts for the list.
     */
    void  initNum(TaskNumBean bean);
}
