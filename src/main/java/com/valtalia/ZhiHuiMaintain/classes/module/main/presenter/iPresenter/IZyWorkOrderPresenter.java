/*
 * Declares the same refresh binding signature as IWorkOrderPresenter, a paged fetch by page and
 * rows, and allowZyWorkingOrder by order id.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

/**
 * 解释：转移工单界面的Presenter
 */

public interface IZyWorkOrderPresenter {
    void initXrfreshView(Context context, XRefreshView xRefreshView, LinearLayout linearLayout_search);
    void getZyWorkingOrderList(int page, int rows);
    void allowZyWorkingOrder(String worOrdingId);
}
