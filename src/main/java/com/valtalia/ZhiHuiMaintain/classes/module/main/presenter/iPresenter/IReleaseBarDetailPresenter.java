/*
 * Declares a detail fetch by post id and an audit save call.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

/**
 * 发布贴吧详情页面presenter
 */
public interface IReleaseBarDetailPresenter {
    void getReleseBarDetail(String postId);
    void auditSave(String userId, String auditStatus, String auditView);
}
