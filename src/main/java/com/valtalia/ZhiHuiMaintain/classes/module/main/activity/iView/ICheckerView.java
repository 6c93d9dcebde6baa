/*
 * Callbacks around a ContactBean list: request signals, errors, going back, and isEmptyView, which
 * receives the list.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ContactBean;

import java.util.List;

public interface ICheckerView {
    void onRequestStart(boolean b);

    void onRequestEnd();

    void showErrorMsg(String msg);

    void back();

    void isEmptyView(List<ContactBean> data);


}
