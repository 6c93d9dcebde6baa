/*
 * Declares two void operations keyed by an orderId string; totalSubmit also takes a suggestion and
 * a List of File.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import java.io.File;
import java.util.List;

public interface IDeviceRepairCheckDetailPresenter {
    void getXjFornItemDetail(String orderId);

    void totalSubmit(String orderId, String suggestion, List<File> fileList);
}
