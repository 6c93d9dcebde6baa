/*
 * Declares two void operations: one taking a clubId, the other taking seven strings.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

public interface IClubAuditPresenter {
    void getConsultantList(String clubId);

    /**
     * remark and remark1 are both plain strings among seven same-typed parameters, so callers must
     * keep the declared order.
     */
    void joinClubAudit

            (String id, String studentId,
             String clubId,
             String remark, String examine, String currentStatus, String remark1);
}
