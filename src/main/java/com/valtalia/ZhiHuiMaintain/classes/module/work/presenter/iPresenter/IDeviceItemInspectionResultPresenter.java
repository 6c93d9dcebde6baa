/*
 * Mixes void calls with three that return values: getRStatus and checkUserInput return an int, and
 * getParmatersItemRecordsJson returns a String. init is the only method that takes a Context and a
 * LinearLayout, while the record, line-data and signing calls take plain strings.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public interface IDeviceItemInspectionResultPresenter {
    /**
     * workId, itemId, facilityItemId and workDate are all Strings, so only their position
     * distinguishes them.
     */
    void init(Context mContext, LinearLayout ll, String workId, String itemId, String facilityItemId, String workDate);
    void submitInspectionItemRecord(String workRecordId, String facilityId, String facilityItemId, String result, String abnormalityType, String remarks, String workDate, String workUserId);
    void setXjStatus(String status);
    void getEquipmentRecord(String workId, String itemId, String workDate);

    /**
     * Takes a View, so implementations act on a widget that the caller passes in.
     */
    void isEnbale(View v);

    void getEquipmentRecordDetail(String workId, String itemId, String workDate);

    /**
     * Returns an int, and the signature sets no range on it.
     */
    int getRStatus();

    void signByCode(String code, String qrCodeUserId);

    void updateLineData(String workId, String itemId, String facilityItemId, String itemTypeId);

    /**
     * Returns a String; the signature itself enforces no format.
     */
    String getParmatersItemRecordsJson();

    /**
     * Returns an int rather than a boolean, so more than two outcomes can be reported.
     */
    int checkUserInput();

    void getUnderLineEquipmentRecord(String workId, String itemId, String workDate);
}
