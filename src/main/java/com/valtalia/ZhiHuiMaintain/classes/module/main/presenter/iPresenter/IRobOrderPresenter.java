/*
 * Declares refresh binding and two grab calls, grabForm and grabFormPool, both taking only the
 * order id.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

/**
 * 解释：抢单界面的Presenter
 */

public interface IRobOrderPresenter {
    void grabForm(String worOrdingId);
    void initXrfreshView(XRefreshView xRefreshView);
    void grabFormPool(String worOrdingId);
}
