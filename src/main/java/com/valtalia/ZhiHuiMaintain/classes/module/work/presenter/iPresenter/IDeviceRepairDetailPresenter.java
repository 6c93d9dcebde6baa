/*
 * Declares five void operations; getEquipmentList takes requestType ahead of requestId, and since
 * both are strings their order matters.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import java.io.File;
import java.util.List;

public interface IDeviceRepairDetailPresenter {
    void init(Context context, LinearLayout linearLayout);

    void sign(String requestType);

    void getEquipmentList(String requestType, String requestId);

    void getXjFornItemDetail(String formId);

    /**
     * requestId comes first here, unlike getEquipmentList, where it follows requestType.
     */
    void totalSubmit(String requestId, String suggestion, List<File> fileList);
}
