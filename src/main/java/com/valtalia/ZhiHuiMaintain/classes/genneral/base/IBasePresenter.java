/*
 * Contract for presenters that drive a pull-to-refresh list. It covers setting up the refresh bar
 * and the sticky-header list, loading page data, and reporting the top and bottom checks.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.base;

import android.content.Context;

import com.andview.refreshview.XRefreshView;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.stickyListView.StickyListHeadersListView;

public interface IBasePresenter {
    //初始化刷新条
    public void initRreshView(XRefreshView xRefreshView, Context mContext);
    //初始化刷新控件
    public void initStickyView(StickyListHeadersListView mStickyView, Context mContext);
    //页面数据初始化
    public void initData();
  //判断是否刷新
    public boolean isRefresh(StickyListHeadersListView mStickyView);
    //判断是否加载更多
    public boolean isRefreshBottom(StickyListHeadersListView mStickyView);
}
