/*
 * Declares callbacks for a person-picking screen that hears about request progress and errors and
 * receives a PatrolDepartmentBean list and a PatrolUserBean list through separate calls.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.PatrolDepartmentBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.PatrolUserBean;

import java.util.ArrayList;

public interface ISelectUploadPersonView {
    void showErrorMsg(String message);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void fillDepartment(ArrayList<PatrolDepartmentBean> array);

    /**
     * Users come in a separate call from departments, so an implementer may get them at different
     * times.
     */
    void fillPerson(ArrayList<PatrolUserBean> array);
}
