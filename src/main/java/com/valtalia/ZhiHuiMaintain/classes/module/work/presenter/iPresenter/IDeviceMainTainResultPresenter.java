/*
 * Declares five void operations and three that return values: getStatus and checkUserInput return
 * an int, and getParmatersItemRecordsJson returns a String.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.util.List;

public interface IDeviceMainTainResultPresenter {
    /**
     * Takes two LinearLayout arguments, xj_edit and then xj_detail; because they share a type,
     * swapping them would still compile.
     */
    void init(Context mContext, LinearLayout xj_edit, LinearLayout xj_detail);
    /**
     * Takes eight strings followed by a List of File; statusX and faultDescription sit among
     * same-typed neighbours, so misordered arguments compile without error.
     */
    void submitInspectionItemRecord(String repairRequestId, String type, String billId, String repairRequestItems, String statusX, String faultDescription,
                                    String performDate, String performerId, List<File> files);

    /**
     * setXjStatus takes an int here, whereas IDeviceItemInspectionResultPresenter's version takes
     * a String.
     */
    void setXjStatus(int status);

    void getEquipmentRecord(String repairRequestId, String repairRequestItemId, String repairRequestRecordId);

    void isEnbale(View v);

    int getStatus();
    String getParmatersItemRecordsJson();

    int checkUserInput();
}
