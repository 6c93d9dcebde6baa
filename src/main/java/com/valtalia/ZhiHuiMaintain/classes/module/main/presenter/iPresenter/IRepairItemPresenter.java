/*
 * Declares the same three methods with the same signatures as IRepairItemListPresenter, so one
 * class could implement both.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IRepairItemPresenter {
    void initXrfreshView(XRefreshView xRefreshView);
    void getRepairItemList(String customeRrepairId);
    void addMaintainItem(String customeRrepairId, String Items);
}
