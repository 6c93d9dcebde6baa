/*
 * Declares four void operations; three take a repairRequestId string, and initStatus takes a
 * boolean.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

public interface IDeviceMainTainDetailPresenter {

    void init(Context mContext, LinearLayout ll, String repairRequestId);

    void getReceivedForm(String repairRequestId);

    void getDetail(String repairRequestId);

    void initStatus(boolean yesOrNo);

}
