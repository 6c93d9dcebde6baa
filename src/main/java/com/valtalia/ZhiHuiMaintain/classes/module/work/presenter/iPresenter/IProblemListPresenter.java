/*
 * Declares a void XRefreshView setup and a void list request taking a title string.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IProblemListPresenter {
    void initXrfreshView(XRefreshView xrfreshview);

    void getProblemList(String title);
}
