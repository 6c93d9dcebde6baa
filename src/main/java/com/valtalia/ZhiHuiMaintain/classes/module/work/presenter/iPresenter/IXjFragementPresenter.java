/*
 * Presenter contract that sets an int order status, binds a refresh view with its context and
 * empty layout, loads one detail by check id and a record list, updates from a whole
 * DeviceXjDetail, and submits by order id.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceXjDetail;

public interface IXjFragementPresenter {


    void initOrderState(int status);

    void initXrfreshView(Context context, XRefreshView mXRefreshView, LinearLayout emptyView);

    void getXjDetail(String checkId);

    void getXjRecordList();

    void updateXjInfo(DeviceXjDetail mXjDetail);

    void summitXjTask(String orderId);
}
