/*
 * Presenter contract for a task detail screen: init with a context, layout, status and order id,
 * look up by code and registration id, set sign and underline states, and load details or a
 * received form.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

public interface IXjTaskDetailPresenter {
    void init(Context context, LinearLayout layout, String status, String orderId);

    void getByQrcode(String code, String registrationId);

    void initStatus(boolean isSIgn);


    void initUnderLine(String status);

    void getReceivedForm(String id);

    void getXjDetail(String orderId);
}
