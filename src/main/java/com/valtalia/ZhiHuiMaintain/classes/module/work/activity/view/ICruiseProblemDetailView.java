/*
 * Declares callbacks for a problem detail screen. It hears about request progress and errors, is
 * filled from a MyCruiseProblemDetailBean, receives department and user lists to choose from, and
 * can be sent back.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyCruiseProblemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.PatrolDepartmentBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.PatrolUserBean;

import java.util.ArrayList;

public interface ICruiseProblemDetailView {
    void showErrorMsg(String message);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();
    void initInfo(MyCruiseProblemDetailBean detailBean);

    void fillDepartment(ArrayList<PatrolDepartmentBean> array);

    /**
     * The department and user lists use the same PatrolDepartmentBean and PatrolUserBean types as
     * ISelectUploadPersonView, so lists of those types fit either view.
     */
    void fillPerson(ArrayList<PatrolUserBean> array);

    void back();
}
