/*
 * Declares a fee-selection presenter: a refresh view bound with a community id and an isNoCheck
 * flag passed as a string, loading by building, unit and search key, select-all and cancel-all
 * toggles, and confirm, which receives the chosen HouseFeeObjListBean list.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import android.view.View;
import android.widget.ImageView;

import com.andview.refreshview.XRefreshView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.HouseFeeObjListBean;

import java.util.List;

/**
 * 缴物业费界面presenter
 */

public interface IPayPropertyPresenter {
    void initXrfreshView(XRefreshView xRefreshView, String communityId, String isNoCheck);
    void showTypeDialog();
    void loadData(String buildingId, String unitId, String key);
    void loadRoom();
    void showFilter(View view);
    void confirm(List<HouseFeeObjListBean> houseFeeObjListBean);
    void select_all();
    void cancel_all();
    void select_change_img(boolean payOrderFeeList, ImageView se_item_icon);

}
