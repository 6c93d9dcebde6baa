/*
 * Declares callbacks for a material order list screen that receives MaterialBean lists through two
 * separate entry points, loadData and updateData.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.MaterialBean;

import java.util.List;

public interface IMaterialOrderView {
    void showErroeMsg(String msg);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void loadData(List<MaterialBean> erpOrdersDto);

    /**
     * It takes the same list type as loadData, and the contract leaves it to the implementer how
     * the two calls differ.
     */
    void updateData(List<MaterialBean> erpOrdersDto);
}
