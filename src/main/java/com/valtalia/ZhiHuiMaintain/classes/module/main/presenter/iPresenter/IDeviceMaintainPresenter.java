/*
 * Declares an XRefreshView setup and a fetch that takes an int page and a type String.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IDeviceMaintainPresenter {
    void initXrfreshView(XRefreshView refreshView);

    void getDeviceMainTian(int page,String type);
}
