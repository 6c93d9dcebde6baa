/*
 * Declares eight void operations; init receives an ArrayList of CoachAuditBean.CoachRecordList,
 * endClass takes a List of File, and updatePhotoArrayList takes a List of String.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CoachAuditBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface IOppointRecodePresenter {
    void initXrfreshView(XRefreshView mXrefresh);

    void init(String type, int page, ArrayList<CoachAuditBean.CoachRecordList> mList);

    void startClass(String id);

    void endClass(String id, String remark, List<File> files);

    void updatePhotoArrayList(List<String> mPhotoArrayList);

    void getCoachAuditList(String condition);

    /**
     * type is a String chosen by the caller, and rejectReason is passed whatever type is chosen.
     */
    void agreeOrRefuse(String type, String id, String rejectReason);

    void cancelAppoint(String id);
}
