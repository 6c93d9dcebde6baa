/*
 * View contract for the work screen. A presenter supplies the menu list and a badge count as text,
 * shows messages, marks when requests start and end, and asks the view to open an activity with a
 * bundle.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.fragment.iView;

import android.os.Bundle;

import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.IndexMenu;

import java.util.ArrayList;

public interface IWorkView {
    void loadMenu(ArrayList<IndexMenu> menuList);
    void updateBadgeView(String count);
    void showMessage();
    void showMessage(String msg);
    void onRequestStart(boolean isShow);
    void onRequestEnd();
    void getToActivity(Class<? extends BaseActivity> activityClass, Bundle bundle);

}
