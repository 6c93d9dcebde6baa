/*
 * Declares an XRefreshView setup and a fetch that takes a form type code String and an int page.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IManagerOrderListPresenter {
    void initXrfreshView(XRefreshView refreshView);

    void getmanagerOrder(String formApplyTypeCode,int page);
}
