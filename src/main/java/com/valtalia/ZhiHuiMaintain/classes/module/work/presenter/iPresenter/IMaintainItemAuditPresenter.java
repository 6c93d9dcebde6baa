/*
 * Declares three void operations; init takes a keyWord and an int type, while getMaintainList
 * takes no arguments.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IMaintainItemAuditPresenter {

    void initXrfreshView(XRefreshView xRefreshView);
    void init(String keyWord, int type);
    void getMaintainList();
}
