/*
 * Declares two void operations; initXrfreshView takes a Context, an XRefreshView and a
 * LinearLayout, while initOrderState pairs an int status with a RunformDetailBean.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.RunformDetailBean;

public interface IRunTaskContentFragementOrderPresenter {

    void initXrfreshView(Context mContext, XRefreshView xrfreshview, LinearLayout mLinearLayout);

    void initOrderState(int status, RunformDetailBean runformDetail);
}
