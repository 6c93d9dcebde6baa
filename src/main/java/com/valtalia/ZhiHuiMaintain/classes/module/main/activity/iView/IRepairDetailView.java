/*
 * View contract for a repair detail that receives a MyWordOrderDetail through initData, with
 * request hooks, errors and back.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyWordOrderDetail;

public interface IRepairDetailView {
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void back();
    void showErroeMsg(String message);
    void initData(MyWordOrderDetail data);
}
