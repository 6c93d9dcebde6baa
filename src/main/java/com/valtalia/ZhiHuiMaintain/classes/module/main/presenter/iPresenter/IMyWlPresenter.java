/*
 * Declares a fetch keyed by an order id with an int page and page size, a revoke keyed by a form
 * id, and a setup that receives the context, an XRefreshView, a LinearLayout and a status.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

public interface IMyWlPresenter {
    void getWlList(String orderId,int page, int pagesize);
    void revokeWlList(String formId);

    void initView(Context context, XRefreshView refreshView, LinearLayout llMain, String status);
}
