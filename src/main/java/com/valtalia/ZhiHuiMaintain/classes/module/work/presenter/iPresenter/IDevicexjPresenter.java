/*
 * Declares three void operations; initXrfreshView takes a Context, an XRefreshView and a
 * LinearLayout, and initOrderState takes an int tag.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

public interface IDevicexjPresenter {
    void initXrfreshView(Context mContext, XRefreshView xrfreshview, LinearLayout sxStatus);

    /**
     * page and pageSize are both ints, so swapping them would still compile.
     */
    void getWorkingList(int page, int pageSize);

    void initOrderState(int tag);
}
