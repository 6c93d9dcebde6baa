/*
 * Declares the callbacks for a record list screen: request progress, error text, a list of
 * CruiseRecode.Rows for isEmptyView, and a separate ItemBean list.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseRecode;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

public interface ICruiseRecodeView {
    void showErrorMsg(String message);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void isEmptyView(List<CruiseRecode.Rows> rowsList);

    /**
     * Filling items is independent of the row list, so the two may arrive in either order.
     */
    void fillItem(ArrayList<ItemBean> list);
}
