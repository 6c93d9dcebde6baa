/*
 * Declares five void operations; init, getDetail and getReceivedForm each take the
 * urrgentTraningRequestId string, and initStatus takes a boolean.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

public interface IRepairTaskDetailPresenter {

    void init(Context mContext, LinearLayout linearLayout, String urrgentTraningRequestId);

    void initXrfreshView(XRefreshView xrfreshview);

    void getDetail(String urrgentTraningRequestId);

    void getReceivedForm(String urrgentTraningRequestId);

    void initStatus(boolean yesOrNo);
}
