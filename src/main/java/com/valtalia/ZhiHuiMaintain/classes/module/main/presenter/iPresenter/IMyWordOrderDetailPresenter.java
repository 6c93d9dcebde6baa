/*
 * Declares the operations on a single work order: bind a user and order id, wire the views and run
 * order actions, several of which take an order id and a remark string.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

import java.io.File;
import java.util.List;

public interface IMyWordOrderDetailPresenter {
    void setWorkOrderId(String userId,String workOrderId);
    /**
     * Takes the Context, the refresh view and nine LinearLayout sections by position; all nine
     * share one type, so swapping two still compiles and the order must be kept.
     */
    void init(Context context, XRefreshView xRefreshView, LinearLayout layout, LinearLayout ll_work_work_add,LinearLayout ll_work_work_add_submit,
              LinearLayout image_four_view_add, LinearLayout image_four_view, LinearLayout confirm, LinearLayout ll_photo1,
              LinearLayout ll_photo2, LinearLayout ll_photo3);
    void getWorkingDetail(String orderId, String cancelledreson);
    void RemoveMaintainItem(String id);
    void receiveWorkingOrderList(String status);
    void closeOrder(String ordingId, String remark);
    void sendPhotoSign(String file, String status);
    void returnorder(String ordingId, String remark);
    void cancelorder(String ordingId, String remark);
    void activeOrder(String ordingId);
    void initXrfreshView(XRefreshView xRefreshView, Context context);
    void zyAllowOrder(String worOrdingId, String userId,String cancelledreson);
    void addWork(String workOrderId,String MaintainItems);
    void updatePhotoArrayList(List<String> arrayList, int i);
    /**
     * Here the remark comes before the order id, the reverse of closeOrder, returnorder and
     * cancelorder; both are Strings, so the compiler cannot catch a swap.
     */
    void hangUporder(String remark,String worOrdingId);
    void initAllotWorker(String workOrdingId,String accountId);
    void upLoadFile( String filepath, String tag, File file);
    void setHandType(String handtype,String ordingId);

}
