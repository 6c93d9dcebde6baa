/*
 * Declares the same two void method signatures as IDeviceMaintainCheckPresenter.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IDeviceRepairCheckPresenter {
    void initXrfreshView(XRefreshView xRefreshView);
    void getDeviceMainTian(int maxResultCount, String sorting);
}
