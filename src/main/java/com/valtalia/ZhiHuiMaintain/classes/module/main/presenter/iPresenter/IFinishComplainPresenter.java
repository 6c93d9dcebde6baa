/*
 * Declares two void operations, each taking a complaint id and a remark.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

public interface IFinishComplainPresenter {
    void getFinish(String complaintId, String remark);

    void get_complaint_follow(String complaintId,String remark);
}
