package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyWorkPoolBean;

import java.util.ArrayList;

/**
 * View contract for the work order pool (工单池).
 */
public interface IWorkOrderPoolView {

    /**
     * Shows the empty state when the pool has no rows.
     */
    void initNodata(ArrayList<MyWorkPoolBean.RowBean> workPoolList);

    /**
     * Opens the contact list to pick who gets the order.
     */
    void chooseContact();

    /**
     * Returns the request body for the given page.
     */
    String getWorkPoolParameter(int pageNum);

    /**
     * Keeps the order picked for assignment.
     */
    void initOrderId(String orderId);
}
