/*
 * Declares item-keyed fetch and sign calls, a submit keyed by a task id, and methods taking a List
 * of File or a single File.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import java.io.File;
import java.util.List;

public interface ICruiseTaskItemDetailPresenter {
    void getCruiseTaskItem(String itemId);

    void taskSignId(String itemId);

    void submitTask(String taskId);

    void post_file(List<File> file);
    void postHeadfile(File file);
}
