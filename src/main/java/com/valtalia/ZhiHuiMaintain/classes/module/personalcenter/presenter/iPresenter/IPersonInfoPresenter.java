/*
 * Profile presenter: loads and saves user info, fetches menus and posts, renames, uploads a head
 * image or file list, changes duty, exits.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter;

import java.io.File;
import java.util.List;

public interface IPersonInfoPresenter {
    void loadData();

    void saveUserInfo(String sting);

    void getLoggedInUserVoMenu(String userId);

    void putUserInfo(String id, String realname);

    void postHeadfile( File mCommonFile);

    void getPostList();

    void ChangeDuty(String id);

    void exitOtp();

    void saveData(List<File> names);
}
