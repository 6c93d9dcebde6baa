/*
 * Declares a fee-list contract whose initView receives the context, four LinearLayouts and an
 * XRefreshView in one call, along with a fetch keyed by community id and a form send that carries
 * user details.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

public interface IFeeListPresenter {

    void initView(Context context, LinearLayout llHeadView, LinearLayout ll_main, LinearLayout llMainItem, LinearLayout llFooterView, XRefreshView refreshView);

    void getFeeList(String communityId);

    void sendYzFeeForm(String formId,String userId,String username);

}
