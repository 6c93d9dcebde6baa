/*
 * Declares a void XRefreshView setup and a list request taking a createTime string and an int
 * IdType.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ICruiseScanRecodePresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    void getCruiseRecodeList(String createTime, int IdType);
}
