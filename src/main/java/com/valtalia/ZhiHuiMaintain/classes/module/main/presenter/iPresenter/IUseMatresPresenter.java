/*
 * Declares view setup wiring four LinearLayouts, a fee list fetch by user id, and
 * changeMatresList, which takes a number as a string.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 使用素材页面  抄送部门页面筛选条件presenter界面
 */

public interface IUseMatresPresenter {
    void initView(Context context,LinearLayout linearLayout_page,LinearLayout linearLayout_year,LinearLayout linearLayout__life_service ,LinearLayout linearLayout_sort);
    void getFeeList(String userId);
    void changeMatresList(String num);
}
