/*
 * Declares three actions on one repair record, each keyed by the same customerRepairId string.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

/**
 * 维修详情页面presenter
 */

public interface IRepairDetailPresenter {
    void getRepairDetail(String customerRepairId);
    void showCancelOrderDialog(String customerRepairId);
    void urgeOrder(String customerRepairId);
}
