/*
 * Presenter contract whose init takes a context and an empty-state layout, and whose loader
 * fetches item details by id.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

public interface IXJCheckTaskDetailPresenter {
    void init(Context context, LinearLayout emptyView);

    void getXjFornItemDetail(String id);
}
