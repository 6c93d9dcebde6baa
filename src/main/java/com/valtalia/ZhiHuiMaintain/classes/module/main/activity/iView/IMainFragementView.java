/*
 * View contract for the main fragment. It mixes getters that are read from it, such as user id,
 * role id and task data, with callbacks that push in backlog rows, badge counts, PersonInfo and
 * menu lists.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import android.os.Bundle;

import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.BacklogBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.IndexMenu;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.PersonInfo;

import java.util.ArrayList;
import java.util.List;

public interface IMainFragementView {
    //当进入页面的时候获取数据
    void initData();

    void getPersimmions();

    void scanQRCode();

    /**
     * Returns a boolean, unlike getPersimmions above, which returns nothing.
     */
    boolean hasPersimmions();

    String getCurrentUserId();

    void initNews(boolean isRefresh,int unReadNum);

    String getRoleId();

    boolean isDataBaseExit(String currentUserId);

    /**
     * The parameter is named size but holds the list of BacklogBean.Rows; a count goes through
     * updateBadgeView instead.
     */
    void addBacklog(List<BacklogBean.Rows> size);

    void updateBadgeView(int size);

    void updateData(PersonInfo data);

    void isExitDatas(String datas,String cId);

    /**
     * showMessage is overloaded: this form takes no argument, and the later one takes the text.
     */
    void showMessage();

    void getToActivity(Class<? extends BaseActivity> activity, Bundle bundle);

    void getToExcuteTask(String ximId);
    //过滤绑定的数据权限
    void loadMenu(ArrayList<IndexMenu> menuList);
    //无筛选功能limenu
    void loadMenus(ArrayList<IndexMenu> menuList);

    void onRequestStart();

    void onRequestEnd();

    void showMessage(String message);

    /**
     * Returns a string looked up by a type and an id.
     */
    String getTaskData(String type, String id);
}
