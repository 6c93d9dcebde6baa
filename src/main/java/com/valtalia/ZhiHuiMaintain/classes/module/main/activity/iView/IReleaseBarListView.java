/*
 * View contract for a release bar list: NotUsedBean.ReleaseBarList rows go to showEmptyView, and
 * ShowCodeWindow receives a QR code URL.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.NotUsedBean;

import java.util.ArrayList;

public interface IReleaseBarListView {
    void onRequestStart();
    void onRequestEnd();
    void showMessage(String message);
    String getparameter(int type);
    void showEmptyView(ArrayList<NotUsedBean.ReleaseBarList> lists);
    void ShowCodeWindow(String qrCodeUrl);

}
