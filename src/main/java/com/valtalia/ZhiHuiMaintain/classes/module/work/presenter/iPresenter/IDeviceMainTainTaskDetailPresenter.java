/*
 * Declares five void operations; most take a repairRequestId string, while totalSubmit takes a
 * workRecordId, remarks and a List of File.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import java.io.File;
import java.util.List;

public interface IDeviceMainTainTaskDetailPresenter {
    void init(Context mContext, LinearLayout linearLayout);

    void sign(String repairRequestId);

    void getEquipmentList(String repairRequestId, String itemId);

    void getXjFornItemDetail(String repairRequestId);

    void totalSubmit(String workRecordId, String remarks, List<File> files);

}
