/*
 * Callbacks a working-standard screen implements. It is told when to show or hide its empty view
 * and when a request starts or ends, and it is given error text. It receives category lists, an
 * ItemCategoryRootList and department lists to fill its pickers or listings.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CategoryQueryBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DepartmentQueryBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.ItemCategoryRootList;

import java.util.ArrayList;

public interface IworkingStandradView {

    void isShowEmptyView(boolean show);

    void onRequestStart(boolean loadMode);

    void onRequestEnd();

    void showErrorMsg(String errorMsg);

    /**
     * Takes CategoryQueryBean.Category entries, while fillDept takes the separate
     * DepartmentQueryBean.Category type.
     */
    void fillCategory(ArrayList<CategoryQueryBean.Category> list);

    void fillCategoryRootList(ItemCategoryRootList data);

    void fillDept(ArrayList<DepartmentQueryBean.Category> data);
}
