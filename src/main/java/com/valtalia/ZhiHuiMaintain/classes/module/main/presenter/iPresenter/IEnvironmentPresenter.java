/*
 * Declares a task-step contract: an XRefreshView setup, fetches keyed by task and item, two
 * submits, a multipart File send and two save methods that carry every field as a String.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

import java.io.File;
import java.util.List;

public interface IEnvironmentPresenter {
    void initXrfreshView(XRefreshView refreshView);

    void geTaskItemStep(String taskId, String itemId);

    void submitEquipmentTask(String taskId);

    void equipment_detail(String equipmentId, String equipmentEquipmentId);

    void sendMultipart(List<File> compressPaths);

    void submitTask(String taskId);

    /**
     * saveData takes the task id last, after the result fields, and isOk arrives as a String, not
     * a boolean.
     */
    void saveData(String itemId,String deviceName, String standard, String scene, String processing, String isOk, String remarks,String taskId);

    void saveEnvironmentData(String itemId, String id, String standard, String scene, String processing, String firLevalPic, String firLevalVedio, String remark);
}
