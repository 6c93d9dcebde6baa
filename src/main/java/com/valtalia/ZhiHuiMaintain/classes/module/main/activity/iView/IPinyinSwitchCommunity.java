/*
 * View contract for switching community. PinyinCommunityBean lists and CityModel lists arrive
 * separately, and getCompanyId returns the company id when it is asked for.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.PinyinCommunityBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.CityModel;

import java.util.List;

public interface IPinyinSwitchCommunity {
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void showMession(String message);
    void getData(List<PinyinCommunityBean> lists);
    void fillCity(List<CityModel> list);
    String getCompanyId();
    void goBack();
}
