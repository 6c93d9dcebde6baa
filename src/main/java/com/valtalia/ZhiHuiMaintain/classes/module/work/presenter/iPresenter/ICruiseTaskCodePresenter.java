/*
 * Declares five void operations; four take a relateId string, and getByQrcode also takes a code
 * string ahead of relateId.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ICruiseTaskCodePresenter {
    void initXrfreshView(XRefreshView xRefreshView);
    void getCruiseTaskStep(String relateId);
    void getCruiseTaskCode(String relateId);
    void getByQrcode(String code,String relateId);
    void getReceivedTask(String relateId);

}
