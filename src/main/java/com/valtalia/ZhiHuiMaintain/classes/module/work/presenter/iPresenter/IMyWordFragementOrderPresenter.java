/*
 * Declares the same three void operations as IDevicexjPresenter, except that initOrderState takes
 * a String tag here instead of an int.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

public interface IMyWordFragementOrderPresenter {

    void initXrfreshView(Context mContext, XRefreshView xrfreshview, LinearLayout mLinearLayout);

    /**
     * page and pageSize are both ints, so argument order must be kept.
     */
    void getWorkingList(int page, int pageSize);

    void initOrderState(String tag);
}
