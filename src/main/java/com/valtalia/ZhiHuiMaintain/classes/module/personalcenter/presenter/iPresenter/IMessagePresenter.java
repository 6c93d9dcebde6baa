/*
 * Message screen presenter: checks for news, loads message and notice lists, and binds pull
 * refresh.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IMessagePresenter {

    void hasNews();

    void getMessageList();

    void getNoticeList();

    void initXrfreshView(XRefreshView xrefresh);
}
