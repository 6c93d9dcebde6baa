/*
 * Callbacks for one cruise item's detail: request signals, errors, a CruiseItemDetailBean and its
 * attachment images, closing the screen, and an argument-free changeSignStatus.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AttachInfosBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseItemDetailBean;

import java.util.List;

public interface ICruiseTaskItemDetailView {
    void onRequestStart();

    void showErrorMsg(String msg);

    void onRequestEnd();

    void setData(CruiseItemDetailBean detail);

    void setImage(List<AttachInfosBean> data);

    void endActivity();

    void changeSignStatus();
}
