/*
 * View contract for a personal-center screen: its presenter asks it to open another activity with
 * a bundle, load lists of IndexMenu entries, and show a message.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.fragment.iView;

import android.os.Bundle;

import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.IndexMenu;

import java.util.ArrayList;

public interface IPersonalCenter {
    void getToActivity(Class<? extends BaseActivity> cls, Bundle bundle);
    void loadMenu(ArrayList<IndexMenu> list);
    void loadMenus(ArrayList<IndexMenu> list);
    void showMessage();
}
