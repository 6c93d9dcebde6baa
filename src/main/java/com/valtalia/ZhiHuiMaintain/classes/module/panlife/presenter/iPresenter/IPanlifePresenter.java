/*
 * Contract for a presenter that loads data, sets up an XRefreshView and a
 * StickyListHeadersListView with a Context, and answers two boolean refresh queries about a given
 * list view.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.panlife.presenter.iPresenter;

import android.content.Context;

import com.andview.refreshview.XRefreshView;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.stickyListView.StickyListHeadersListView;

public interface IPanlifePresenter {

    void initData();


    void initRreshView(XRefreshView xrfv, Context context);

    void initStickyView(StickyListHeadersListView view, Context context);

    boolean isRefresh(StickyListHeadersListView mlistView);

    boolean isRefreshBottom(StickyListHeadersListView mlistView);
}
