/*
 * Declares seven void operations, most taking a single itemId or taskId string. update receives
 * attachments as an ArrayList of String, while submit receives them as a List of File, so the two
 * calls expect different attachment forms.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface ICruiseCheckTaskPresenter {
    void initXrfreshView(Context context, LinearLayout linearLayout);

    void getUnlineTaskDetail(String taskId);

    void getUnlineAttachment(String taskId);

    /**
     * billId and result are ints here, while itemId stays a String.
     */
    void update(String itemId, int billId, int result, String remark, ArrayList<String> files, String
            remarkSpeak);

    /**
     * itemId and itemId1 are both Strings, and Lat and Lng are also passed as text, so argument
     * order is the only thing keeping them apart.
     */
    void submit(String itemId, String progress, String remarkSpeak, String itemId1,
                List<File> files, String satisfy, String satisfyId, String Lat, String Lng);

    void signIn(String itemId);

    void sign(String itemId);

    void updateSign(String itemId);
}
