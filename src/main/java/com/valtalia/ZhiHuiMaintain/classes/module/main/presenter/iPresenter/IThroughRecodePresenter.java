/*
 * Declares refresh binding and a record list fetch filtered by both community id and user id.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

/**
 * 通行记录页面presenter
 */

public interface IThroughRecodePresenter {
    void initXrfreshView(XRefreshView xRefreshView);
    void getRecodeList(String communityId, String userId);
}
