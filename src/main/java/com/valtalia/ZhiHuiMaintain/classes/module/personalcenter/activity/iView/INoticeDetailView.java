/*
 * Declares the callbacks for a paged notice list. They cover error and upload messages, opening
 * one entry, and hooks around each request.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.NoticeListBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.CommunityAnBean;

import java.util.List;

public interface INoticeDetailView {
    void showErroeMsg(String msg);

    void updateData(List<NoticeListBean.NoticeList> list);

    void loadMoreData(List<NoticeListBean.NoticeList> list);

    void goDetail(CommunityAnBean bean);

    void onRequestStart(boolean loding);

    void onRequestEnd();
    /**
     * Receives the notice list so the view can decide whether to show its empty state.
     */
    void isEmptyView(List<NoticeListBean.NoticeList> list);
    void showUpLoadMessage(String msg);

}
