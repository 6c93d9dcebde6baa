/*
 * Presenter contract for task lists that binds a refresh view, fetches counts, loads pages by
 * status, sets an underline flag, and looks up lists by code.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IXJTaskListPresenter {


    void initXrfreshView(XRefreshView mXRefreshView);

    void getNum();

    void getXjList(String status, int page);

    void initUnderLine(String flag);

    void getUnderLinelist();

    void getListByQrcode(String code);
}
