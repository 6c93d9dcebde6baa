/*
 * Declares a void XRefreshView setup and a list request taking a keyWord string, an int page and
 * an int status.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IClubExaminePresenter {
    void initXrfreshView(XRefreshView xrfreshview);

    void getClubExamineList(String keyWord, int page, int status);
}
