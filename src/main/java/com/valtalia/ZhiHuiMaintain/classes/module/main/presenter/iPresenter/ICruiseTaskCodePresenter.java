/*
 * Declares a task contract that mixes the initId and initWorkType setters, an XRefreshView setup,
 * operations keyed by a task id, a multipart File send and an InspectionBean hand-off; all of them
 * are void, so results travel through another channel.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.InspectionBean;

import java.io.File;
import java.util.List;

public interface ICruiseTaskCodePresenter {
    void initId(String id);
    void initXrfreshView(XRefreshView refreshView);

    void getCruiseTask(String taskId);

    /**
     * The parameter order here is key, startTime, endTime, communityId, unlike the same-named
     * method in ICruiseTaskItemPresenter, which puts the two times first.
     */
    void getCruiseAllTaskList(String key, String startTime,String  endTime,String communityId);

    void received_task(String taskId);

    void submitCruiseAllTaskList(String taskId);

    void initWorkType(String workType);

    void sendMultipart(List<File> compressPaths, String taskId);

    void initUnderLineCruiseTaskList(InspectionBean taskBean,String taskId);
}
