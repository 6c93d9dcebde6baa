/*
 * Declares paged and unpaged list fetches, a jump driven by a boolean, a reset for views, and a
 * setup that receives the context and a LinearLayout.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

public interface IMyApplayMatresPresenter {
    void getMatresList(int page, int pageSize, String communityId, String type, String s);

    void requestMatresList(String communityId, String s, String toString);

    void jumpType(boolean isShow);

    void getDefaultShoppingInfo();

    void clearViews();

    void initXrfreshView(Context context, LinearLayout llMain);

    void getMyApplayMatresList();

}
