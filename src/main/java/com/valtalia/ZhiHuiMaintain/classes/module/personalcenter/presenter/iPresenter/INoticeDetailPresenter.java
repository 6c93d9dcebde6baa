/*
 * Notice presenter: lists notices for a user and community, loads one by id, and binds refresh.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface INoticeDetailPresenter {
    void getNoticeList(String userId, String communityId);

    void loadDataDetail(String id);

    /**
     * 下拉刷新 上拉加载
     */
    void initXrfreshView(XRefreshView xrefresh);
}
