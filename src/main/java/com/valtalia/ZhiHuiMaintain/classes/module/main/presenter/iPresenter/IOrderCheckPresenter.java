/*
 * Declares an acceptance check that sends an order result with longitude and latitude as strings,
 * plus a bulk file upload.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import java.io.File;
import java.util.List;

/**
 * 工单验收页面presenter
 */

public interface IOrderCheckPresenter {
    void checkOrder(String odingId, String handResult, String workOrderId, String lng,String lat);
    void post_file(List<File> imageFilePathList);
}
