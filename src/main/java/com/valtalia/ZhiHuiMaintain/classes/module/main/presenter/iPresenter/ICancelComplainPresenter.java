/*
 * Declares one void operation taking three String ids and a remark.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

public interface ICancelComplainPresenter {
    void getCancel(String complaintId,String remark,String communityId,String staffId);
}
