/*
 * Presenter contract for browsing: bind a refresh view with its context and empty layout, load
 * root categories, child categories by node id and departments by community id, and record
 * community and sort choices.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

public interface IworkingStandradPresenter {

    void initXrfreshView(XRefreshView mXRefreshView, Context context, LinearLayout emptyView);

    void getCategoryRootList();

    void getCategoryQueryList(String nodeId);

    void getDepartmentList(String communityId);

    void setCommunityInfo(String info);

    void setSortInfo(String codeValue, String id);
}
