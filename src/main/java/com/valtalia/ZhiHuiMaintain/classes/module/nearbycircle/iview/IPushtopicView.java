/*
 * Callbacks a presenter uses to drive the topic-posting screen: messages, request start and end,
 * going back, and filling categories.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.iview;

import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.bean.PushTopicCategoryBean;

import java.util.List;

public interface IPushtopicView {
    void showMessage(String message);

    void pushTopic();

    void onRequestStart();

    void onRequestEnd();

    void goBack();

    void fillData(List<PushTopicCategoryBean> pushTopicCategoryBeans);
}
