/*
 * Declares the callbacks a message list screen receives. They cover a status reset, error text,
 * rows for a fresh load or a further page, opening one entry, and hooks around each request.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.CommunityAnBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.MessageListBean;

import java.util.List;

public interface IMessageDetailView {
    void initStatus();

    void showErroeMsg(String msg);

    void updateData(List<MessageListBean.RowsBean> List);

    void loadMoreData(List<MessageListBean.RowsBean> list);

    void goDetail(CommunityAnBean bean);

    void onRequestStart(boolean starLoading);

    void onRequestEnd();
}
