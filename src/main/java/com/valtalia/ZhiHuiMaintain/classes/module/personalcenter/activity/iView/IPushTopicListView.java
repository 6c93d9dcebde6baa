/*
 * Declares the callbacks for a paged topic list: fetching by page, going back, request hooks and
 * messages.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView;

public interface IPushTopicListView {
    void getPushTopicList(int page,int pageSize);
    void goBack();
    void onRequestStart(boolean loading);

    void onRequestEnd();
    void showMession(String meg);
}
