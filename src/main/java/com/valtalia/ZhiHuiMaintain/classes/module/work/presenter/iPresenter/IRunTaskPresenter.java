/*
 * Declares three void operations; init takes an int status, an int page and a keyWord, while
 * getRunTaskList takes no arguments.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IRunTaskPresenter {
    void init(int status,int page,String keyWord);
    void initXrfreshView(XRefreshView xrfreshview);
    void getRunTaskList();
}
