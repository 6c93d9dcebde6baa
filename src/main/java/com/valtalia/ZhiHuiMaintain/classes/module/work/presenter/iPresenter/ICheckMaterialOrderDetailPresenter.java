/*
 * Declares seven void operations, most of them keyed by an orderId string. None returns a value,
 * so callers get nothing back from any of these calls.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ICheckMaterialOrderDetailPresenter {
     void initXrfreshView(XRefreshView xRefreshView );
     void showAuditDialog(String orderId);
     /**
      * result and rejectReason are separate strings, and the signature does not tie one to the
      * other.
      */
     void audit(String orderId,String result,String rejectReason);
     void getWorkerList(String accountId);
     void showCancelAuditDialog(String orderId);
     void cancelAudit(String orderId, String rejectReason);
     /**
      * completedTaskDateString carries the date as text, so the signature leaves its format open.
      */
     void addWorkerSave(String applyId,String userId,String userName,String phone,String completedTaskDateString);

}
