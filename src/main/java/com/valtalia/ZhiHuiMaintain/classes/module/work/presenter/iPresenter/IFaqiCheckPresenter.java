/*
 * Declares six void operations, two of which accept a List of File.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import java.io.File;
import java.util.List;

public interface IFaqiCheckPresenter {
    void getPatrolItemList(String patrolTaskId, String patrolPoint);

    void findByItemId(String patrolPoint);

    void submitFaqi(String itemId, String billId);

    /**
     * Takes nine strings and then a List of File; because every identifier and text shares the
     * String type, only position tells them apart.
     */
    void getPatrolPatrolBySelf(String title, String taskSort, String taskId, String taskUserId,
                               String taskUserName, String patrolPoint, String taskContent,
                               String taskResult, String patrolHazardResultsID, List<File> files);

    void post_file(List<File> files);

    void getDepartmentList(String id);
}
