/*
 * Declares three void form operations; orderExamine and auditFormAppAndAllot pass every field,
 * amount included, as a String in a fixed positional order, so swapped arguments still compile.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

public interface IExamineOrderPresenter {
    void orderExamine(String username,String unitName,String cardId,String unitPerceptron,String checkPerceptron,String amount,String remark,String feeMonth);
    void auditFormAppAndAllot(String formId,String assistant,String administratorId,String orderItemIds,String staffPrivilegedCode,String privilegedStart,String privilegedEnd,String privilegedRemark,String userId);
    void workProportion(String formId);
}
