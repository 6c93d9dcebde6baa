/*
 * Declares the widest task contract in this package: an XRefreshView setup, id-keyed fetch, sign,
 * submit and problem operations, and four methods taking either a single File or a List of File.
 * Every method is void, so results must come back through another channel.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

import java.io.File;
import java.util.List;

public interface ICruiseTaskItemPresenter {
    void initXrfreshView(XRefreshView refreshView);

    void getCruiseAllTaskList(String startTime,String endTime,String key,String communityId);

    void getCruiseTaskItem(String itemId);

    void taskSignId(String itemId,String code);

    /**
     * submitTask is the only method here that takes an int, a serialNumber placed before the task
     * id.
     */
    void submitTask(int serialNumber,String taskId);

    void assignProblem(String problemId);

    void decorationAssignProblem(String problemId);

    void submitSpotTask(String taskId);

    void submitCruiseAllTaskList(String taskId);

    void getProblemDetail(String problemId);

    void completedProblem(String problemId);

    void postHeadfile(File file);

    void upload_Image(List<File> file);

    void post_file(List<File> file);

    void sendMultipart(List<File> compressPaths);

    void getCruiseTaskItemDetail(String mainItemId);
}
