/*
 * Declares pool listing by user id, refresh binding, approval return, assignment and closing with
 * remarks, and initStatus, which takes five status strings at once.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IWorkOrderPoolPresenter {
    void returnApproveList(String remark);
    void initStatus(String order, String zy_order, String my_order, String view2, String component);
    void assignOrder(String remark, String userId);
    void closeOrderId(String ordingId, String remark);
    void initXrfreshView(XRefreshView xRefreshView);
    void getPoolList(String userId);
}
