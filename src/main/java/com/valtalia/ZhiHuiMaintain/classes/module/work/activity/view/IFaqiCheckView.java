/*
 * Declares callbacks for a Faqi check screen. It hears about request progress and errors, and it
 * receives item lists of two bean types, photo attachments and a department list. It is also told
 * to delete and to show an upload message.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AttachInfosBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.FaqiItemBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DepartmentQueryBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.ItemBean;

import java.util.ArrayList;

public interface IFaqiCheckView {
    void showErrorMsg(String message);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void fillItem(ArrayList<ItemBean> list);

    void createItem(ArrayList<FaqiItemBean> list);

    void setPhoto(ArrayList<AttachInfosBean> list);

    void fillDept(ArrayList<DepartmentQueryBean.LimitDepartmentBean> deptlist);

    /**
     * Takes no argument, so the implementer must know from its own state what to remove.
     */
    void delete();

    void showUpLoadMessage();
}
