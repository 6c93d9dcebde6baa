/*
 * Declares a completion call for an order that takes a remark and a worker-proportions String,
 * plus two separate methods that each take a List of File.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import java.io.File;
import java.util.List;

public interface IDoneWorkingReportPresenter {
    void getWorkDone(String orderId, String remark, String formWorkerProportions);
    void post_Repair_File(List<File> file);
    void post_bill_File(List<File> file);
}
