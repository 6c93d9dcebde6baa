/*
 * Declares an XRefreshView setup and a parameterless invoice load.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ICheckInvoiceListPresener {
    void initXrfreshView(XRefreshView refreshView);

    void loadInvoice();
}
