/*
 * Declares an XRefreshView setup, a fetch keyed by status and a separate formStatus setter.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IMyRepairPresenter {
    void initXrfreshView(XRefreshView refreshView);
    void getRepairList(String status);
    void initFormStatus(String formStatus);
}
