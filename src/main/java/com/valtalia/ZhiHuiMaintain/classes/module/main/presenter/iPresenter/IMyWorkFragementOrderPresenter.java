/*
 * Declares a paged list presenter: set a state string, bind a refresh view with its search row,
 * and fetch by page and rows.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

public interface IMyWorkFragementOrderPresenter {
    void initOrderState(String curren);
    void initXrfreshView(Context context, XRefreshView xRefreshView, LinearLayout linearLayout_search);
    void getWorkingList(int page, int rows);
}
