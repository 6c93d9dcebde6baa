/*
 * Declares four void operations; init takes an id string, while the two list calls take no
 * arguments and so receive no id directly.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ICheckMaterialOrderPresenter {
    void init(String id);
    void getMaterialList();
    void getCancelMaterialList();
    void initXrfreshView(XRefreshView xrfreshview);

}
