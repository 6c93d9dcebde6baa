/*
 * Declares the contract between a personal-information screen and its driver. The screen shows
 * duty data and profile details, reports errors, brackets requests, caches login data and can
 * close itself.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.UserInfoMsgBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.PersonInfo;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;

import java.util.List;

public interface IPersonInfo {
    void initPostData(List<UserInfoMsgBean.EmployeeVo.DepartmentDuty> data);

    void showErroeMsg(String msg);

    void updateData(PersonInfo personInfo);

    void onRequestStart(boolean loding);

    void onRequestEnd();

    /**
     * Unlike the other members, this one returns data to the caller: the view's current
     * UserInfoMsgBean.UserVo.
     */
    UserInfoMsgBean.UserVo getUser_2();

    void cacheLoginData(UserInfoBean info, String acc, String pass);

    void finishActivity();
}
