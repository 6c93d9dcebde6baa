/*
 * Declares the callbacks for a screen that holds two lists, messages and notices. Each list has
 * update and create variants, alongside error display and hooks that bracket every request.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.NoticeBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.MessageBean;

import java.util.List;

public interface IMessageView {
    void init(boolean loading);

    void showErroeMsg(String msg);

    void onRequestStart(boolean loading);

    void onRequestEnd();

    void updateData(List<MessageBean> list);

    void updateNoticeData(List<NoticeBean> list);

    void createMessage(List<MessageBean> list);

    void createNotice(List<NoticeBean> list);
}
