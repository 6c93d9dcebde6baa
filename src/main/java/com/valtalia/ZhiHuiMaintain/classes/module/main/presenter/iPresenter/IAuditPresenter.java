/*
 * Declares three void audit operations, each taking an identifier plus two free-text Strings.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

public interface IAuditPresenter {


    void maintainItemAudit(String itemId,String interpretation,String remark);

    void guandanAudit(String orderId,String interpretation,String remark);

    void returnAudit(String orderId,String result,String remark);
}
