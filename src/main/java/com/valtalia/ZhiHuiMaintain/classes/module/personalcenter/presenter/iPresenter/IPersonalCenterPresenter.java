/*
 * Personal centre presenter: handles view clicks and fetches privileges for a user and role type.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter;

import android.view.View;

/**
 * des:我的界面接口
 */

public interface IPersonalCenterPresenter {
    void onClick(View v);

    void getRoleTypePrivileges(String userId, String roleType);
}
