/*
 * Contract for a complaint-record detail presenter driving a pull-to-refresh list.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import com.andview.refreshview.XRefreshView;

public interface IComplainRecodeDetailPresenter {
    void initXrfreshView(XRefreshView mXRefreshView);
    void getRecodeDetail(String body);


}
