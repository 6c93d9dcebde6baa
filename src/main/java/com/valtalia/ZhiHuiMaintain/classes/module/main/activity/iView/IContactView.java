/*
 * Callbacks for a contact list: request signals, errors, and initData, which receives the
 * ContactBean list.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ContactBean;

import java.util.List;

public interface IContactView {
    void onRequestStart(boolean b);

    void onRequestEnd();

    void showErrorMsg(String msg);

    void initData(List<ContactBean> data);
}
