/*
 * Declares a void XRefreshView setup and a list request taking an int maxResultCount and a sorting
 * string.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IDeviceMaintainCheckPresenter {
    void initXrfreshView(XRefreshView xRefreshView);
    void getDeviceMainTian(int maxResultCount, String sorting);

}
