/*
 * Declares three complaint operations keyed by a complaint id and a user id, each with a remark;
 * only getDeal also takes a List of File.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import java.io.File;
import java.util.List;

public interface IDealComplainPresenter {
    void getDeal(String complaintId, String remark, String userId, List<File> compressPaths);

    void accept_complaint(String complaintId,String userId,String remark);

    void assign_complaint(String complaintId,String userId,String remark);
}
