/*
 * Declares city and per-city community lookups, plus binding of the ListView that shows the area
 * list.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import android.widget.ListView;

/**
 * 小区切换页面presenter
 */

public interface IPinyinswitchCommunityPresenter {
    void getCityList();
    void initListView(ListView se_city_area_list_view);
    void getCommunityList(String cityid);
}
