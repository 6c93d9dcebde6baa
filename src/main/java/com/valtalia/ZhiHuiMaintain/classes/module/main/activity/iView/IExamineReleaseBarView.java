/*
 * Callbacks for errors, request signals, going back, and setDetailData, which receives a
 * PlacesBean.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.PlacesBean;

public interface IExamineReleaseBarView {

    void showErroeMsg(String msg);

    void onRequestStart(boolean b);

    void onRequestEnd();

    void back();

    void setDetailData(PlacesBean data);
}
