/*
 * Declares step operations keyed by item ids; getItemStep takes orderItemId before
 * repairOrderItemId, two Strings that are easy to swap.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IExecuteWorkStepPresenter {
    void initXrfreshView(XRefreshView refreshView, String repairOrderItemId, String userId);
    void itemstepSubmit(String orderItemId);
    void getItemStep( String orderItemId,String repairOrderItemId);

}
