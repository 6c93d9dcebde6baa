/*
 * Declares six operations: five are void and getStatus returns an int.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.view.View;

import java.io.File;
import java.util.List;

public interface IDeviceRepairResultPresenter {
    void init(Context mContext);

    /**
     * Takes seven strings and then a List of File; repairEndTime is passed as text, so the
     * signature does not fix its format.
     */
    void submitInspectionItemRecord(String requestId, String requestItemId, String requestFacilityId, String repairTypeId, String repairEndTime, String performerId,
                                    String content, List<File> files);

    /**
     * Takes an int status, the same as IDeviceMainTainResultPresenter.setXjStatus.
     */
    void setXjStatus(int status);

    void getEquipmentRecord(String requestId, String requestItemId, String requestFacilityId);

    void isEnbale(View v);

    int getStatus();
}
