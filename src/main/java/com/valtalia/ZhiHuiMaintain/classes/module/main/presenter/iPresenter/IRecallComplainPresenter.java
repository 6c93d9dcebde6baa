/*
 * Declares one call, getRecall, keyed by a complaint id string.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

/**
 * 投诉撤回页面presenter
 */

public interface IRecallComplainPresenter {
    void getRecall(String complaintId);
}
