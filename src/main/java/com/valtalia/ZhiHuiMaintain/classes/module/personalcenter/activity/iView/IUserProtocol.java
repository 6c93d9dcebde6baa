/*
 * Declares the callbacks for a screen that fetches a UserProtocol, shows request progress and
 * messages, and then refreshes its UI with the result.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserProtocol;

public interface IUserProtocol {
    void getUserProtocol();

    void onRequestStart(boolean loading);

    void onRequestEnd();
    void showMession(String meg);
    void refreshUi(UserProtocol protocol);
}
