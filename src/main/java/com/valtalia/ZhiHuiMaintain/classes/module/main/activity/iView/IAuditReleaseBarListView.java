/*
 * Callbacks for an audit list: getparameter returns a string chosen by an int type, and
 * showEmptyView receives the loaded ReleaseBarList rows.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.NotUsedBean;

import java.util.ArrayList;

public interface IAuditReleaseBarListView {
    String getparameter(int type);

    void onRequestStart();

    void onRequestEnd();

    void showEmptyView(ArrayList<NotUsedBean.ReleaseBarList> data);

    void showMessage(String s);

}
