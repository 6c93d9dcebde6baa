/*
 * Declares presenter-side calls: paged loading by community, page, size and type; a keyword
 * display call; and setting up an XRefreshView with an empty-state LinearLayout.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

/**
 * 物料库列表
 *
 */
public interface IReleaseBarListPresenter {
    void init(String title);
    void getReleaseBar(String communityId, int page, int size,String type);
    void initXrfreshView(Context context, XRefreshView xRefreshView, LinearLayout emptyView,String type);
    void displayReleaseBar(String keyword,String type);
}
