/*
 * Declares callbacks for a task detail screen with two data shapes: a CruiseTaskDetailBean, or a
 * CruiseTaskUnlineDetailBean plus a separate Attachment list. It also covers request progress,
 * errors and a back action.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.Attachment;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CruiseTaskDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CruiseTaskUnlineDetailBean;

import java.util.List;

public interface ICruiseTaskDetailView {
    void showErrorMsg(String message);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void initData(CruiseTaskDetailBean detailBean);

    void back();

    void initUnlineData(CruiseTaskUnlineDetailBean bean);

    /**
     * The images arrive apart from initUnlineData, so an implementer must not expect them inside
     * the unline bean call.
     */
    void initUnlineImg(List<Attachment> attachmentList);
}
