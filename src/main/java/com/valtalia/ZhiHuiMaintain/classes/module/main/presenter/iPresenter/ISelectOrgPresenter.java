/*
 * Declares refresh binding and getCodeList, which lists entries under a given parent code.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

/**
 * 选择机构页面presenter
 */

public interface ISelectOrgPresenter {
    //    选择机构
    void getCodeList(String parentCode);
    void initXrfreshView(XRefreshView xRefreshView);
}
