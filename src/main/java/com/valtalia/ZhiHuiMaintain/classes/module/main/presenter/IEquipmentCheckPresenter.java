/*
 * Contract for an equipment-check presenter that pages detail data into a refresh view.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import com.andview.refreshview.XRefreshView;

public interface IEquipmentCheckPresenter {
    void initXrfreshView(XRefreshView mXRefreshView);
    void getEquipmentDetail(String body, String pageSize);
}
