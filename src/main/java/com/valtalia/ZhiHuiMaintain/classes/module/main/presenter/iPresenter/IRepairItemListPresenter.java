/*
 * Declares refresh binding, item listing by repair id, and addMaintainItem, which receives all
 * items as one string.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IRepairItemListPresenter {
    void initXrfreshView(XRefreshView xRefreshView);
    void getRepairItemList(String customeRrepairId);
    void addMaintainItem(String customeRrepairId, String Items);
}
