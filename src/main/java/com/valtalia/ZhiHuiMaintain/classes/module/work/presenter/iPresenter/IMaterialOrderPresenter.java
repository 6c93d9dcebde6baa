/*
 * Declares a void list request taking one int, plus a void XRefreshView setup.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IMaterialOrderPresenter {
    void getMaterialList(int i);
    void initXrfreshView(XRefreshView xrfreshview);
}
