/*
 * Declares four void operations keyed by a taskId or patrolTaskId string.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import java.io.File;
import java.util.List;

public interface ICruiseTaskDetailPresenter {

    void getTaskDetail(String taskId);

    void getUnlineTaskDetail(String taskId);

    void getUnlineAttachment(String taskId);

    /**
     * patrolPoint and patrolPointId are distinct strings, and files carries the attachments as a
     * List of File.
     */
    void submit(String patrolTaskId, String patrolPoint, String progress, String patrolPointId,
                List<File> files);
}
