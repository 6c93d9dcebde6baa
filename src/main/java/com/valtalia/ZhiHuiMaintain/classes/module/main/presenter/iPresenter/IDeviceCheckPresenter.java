/*
 * Declares a single method that receives an XRefreshView and returns nothing.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IDeviceCheckPresenter {
    void initXrfreshView(XRefreshView refreshView);


}
