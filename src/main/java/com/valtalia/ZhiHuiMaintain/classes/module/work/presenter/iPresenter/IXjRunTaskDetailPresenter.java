/*
 * Presenter contract for running one task: init with a context, empty layout and order id, load
 * item details, submit or update single item records with files or picture paths, and submit the
 * whole order with its equipment state.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface IXjRunTaskDetailPresenter {
    void init(Context context, LinearLayout emptyView, String orderId);

    void getXjFornItemDetail(String orderId);

    void submitInspectionItemRecord(String inspectionItemId, String id, String categoryId, String documentId, String itemType, String status, String remark, List<File> files);

    void update(String itemRecordId, String status, String remark, ArrayList<String> picList);

    /**
     * Overloaded with the two-argument sign below, so a call with one String selects this form and
     * a call with two Strings selects the other.
     */
    void sign(String WorkingTaskId);

    void totalSubmit(String orderId, String equipmentState, List<File> picList);

    void sign(String orderId, String organId);


    void signByCode(String code,String id);

    void selectUnderLineData(String id);

    void updateLineData(String inspectionRecordId, String ItemRecordId, String status);

    void selectUnderLineEquipmentId(String qrcode);
}
