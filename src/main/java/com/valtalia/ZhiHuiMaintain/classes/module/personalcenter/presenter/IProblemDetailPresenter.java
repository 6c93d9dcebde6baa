/*
 * Interface for loading a detail by id, submitting content, assigning to a user name and
 * configuring an XRefreshView by type.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter;

import com.andview.refreshview.XRefreshView;

/**
 * 功能：问题详情 Presenter 接口
 */

public interface IProblemDetailPresenter {
    void  getProblemDetial(String bugid);
    void  submitQuestion(String content);
    void  assignQuestion(String userName);
    void initXrfreshView(XRefreshView xRefreshView, String type);
}
