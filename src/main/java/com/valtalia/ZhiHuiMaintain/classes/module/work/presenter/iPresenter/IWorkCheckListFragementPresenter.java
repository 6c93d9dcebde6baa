/*
 * Presenter contract for a paged list. The setup call takes the context, the refresh view and an
 * empty-state layout together, while loads take an int status and a page number, and the state
 * setter takes a string.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

public interface IWorkCheckListFragementPresenter {
    void initXrfreshView(Context context, XRefreshView mXRefreshView, LinearLayout emptyView);

    void getWorkingList(int status, int page);

    void initOrderState(String state);
}
