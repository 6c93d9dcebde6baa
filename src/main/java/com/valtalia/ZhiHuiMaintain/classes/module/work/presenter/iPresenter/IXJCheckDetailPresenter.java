/*
 * Presenter contract for one check record: load it by id, submit a result with type, status and a
 * list of files, sign it, expose item records as a JSON string, and report user input as an int.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import android.view.View;

import java.io.File;
import java.util.List;

public interface IXJCheckDetailPresenter {

    void getCheckDetail(String checkId);

    void submit(String checkId, String result, String organType, String status, List<File> file);

    String getInspectionItemRecordsJson();

    int checkUserInput();

    void isEnbale(View view);

    void setXjStatus(int flag);

    void sign(String checkId);
}
