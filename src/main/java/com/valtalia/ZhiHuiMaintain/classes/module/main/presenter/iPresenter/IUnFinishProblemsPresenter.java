/*
 * Declares one call fetching task items by a task id string.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

public interface IUnFinishProblemsPresenter {
    void getCruiseTaskItem(String taskId);
}
