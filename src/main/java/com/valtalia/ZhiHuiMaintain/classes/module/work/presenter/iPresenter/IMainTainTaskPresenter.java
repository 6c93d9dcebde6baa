/*
 * Declares a void XRefreshView setup and a task request taking an int maxResultCount and a sorting
 * string.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IMainTainTaskPresenter {
    void initXrfreshView(XRefreshView xRefreshView);
    void getMainTianTask(int maxResultCount, String sorting);

}
