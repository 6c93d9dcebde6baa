/*
 * Declares a void member list request taking keyWord, accountId and an int status, plus an
 * XRefreshView setup.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IMemberListPresenter {
    void getCMemberList(String keyWord, String accountId, int status);
    void initXrfreshView(XRefreshView xrfreshview);
}
