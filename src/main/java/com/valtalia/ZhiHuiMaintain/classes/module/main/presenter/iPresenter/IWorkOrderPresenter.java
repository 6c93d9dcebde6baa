/*
 * Declares receiveWorkingOrderList by status, with the same signature as the detail presenter's,
 * refresh binding with a Context and search row, and paged fetches by page and rows.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

/**
 * 解释：工单界面的Presenter
 */

public interface IWorkOrderPresenter {
    void receiveWorkingOrderList(String status);
    void initXrfreshView(Context context, XRefreshView xRefreshView, LinearLayout linearLayout_search);
    void getWorkingOrderList(int page, int rows);
}
