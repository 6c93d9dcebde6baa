/*
 * Declares a list contract whose setup method receives the Android context, an XRefreshView, an
 * item LinearLayout and a type String, while the other two methods take only query or display
 * values.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

public interface IAuditReleaseBarListPresenter {
    void initXrfreshView(Context context, XRefreshView refreshView, LinearLayout llMainItem,String type);

    /**
     * status and pageSize are the only int parameters, and no page index is passed.
     */
    void getReleaseBar(String activityType,int status,int pageSize,String title);

    void displayReleaseBar(String subject,String isConfirm);

}
