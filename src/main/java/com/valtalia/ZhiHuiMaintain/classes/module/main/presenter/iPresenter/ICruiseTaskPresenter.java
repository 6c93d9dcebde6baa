/*
 * Declares a task-list contract: an XRefreshView setup, fetches keyed by user and task type, an
 * initializer taking a task type and an int page, a multipart File send with a task id and work
 * type, and two methods that accept ArrayLists of InspectionBean.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.InspectionBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface ICruiseTaskPresenter {
    void initXrfreshView(XRefreshView refreshView);

    void getCruiseTaskList(String userId);

    void getTaskNum(String taskType);

    void init(String taskType, int page);

    void getUnlinelist();

    /**
     * pageSize is passed here as a String, and the argument order is the two times, key, pageSize,
     * then communityId.
     */
    void getCruiseAllTaskList(String startTime,String endTime,String key,String pageSize,String communityId);

    void submitCruiseAllTaskList(String taskId);

    void sendMultipart(List<File> compressPaths, String taskId,String workType);

    void initUnderLineCruiseTaskList(ArrayList<InspectionBean> plan);

    void initUnderLineNoSatrtCruiseTaskList(ArrayList<InspectionBean> notStart);
}
