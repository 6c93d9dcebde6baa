/*
 * Declares eleven operations: eight are void, getInspectionItemRecordsJson returns a String, and
 * checkUserInput and getRStatus return ints.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.util.List;

public interface IItemInspectionResultPresenter {
    /**
     * xjTypes arrives as a single String.
     */
    void init(Context mContext, LinearLayout ll, String workId, String itemId, String xjTypes);

    void submitInspectionItemRecord(String workRecordId, String itemId, String xjResult, String recordResult, String remarks, String workUserId, List<File> files);

    void setXjStatus(String s);

    /**
     * setXjStatus and signByCode each take plain strings, matching the String form used by
     * IDeviceItemInspectionResultPresenter.
     */
    void signByCode(String s, String appUserId);

    void getInspectionItemRecord(String itemId);

    /**
     * imagespaths is a single String rather than a list.
     */
    void updateLineData(String workRecord, String remarks, String imagespaths);

    String getInspectionItemRecordsJson();

    void getUnderLineItemRecord(String itemId);

    /**
     * Returns an int rather than a boolean, so more than two outcomes can be reported.
     */
    int checkUserInput();

    void isEnbale(View v);

    int getRStatus();
}
