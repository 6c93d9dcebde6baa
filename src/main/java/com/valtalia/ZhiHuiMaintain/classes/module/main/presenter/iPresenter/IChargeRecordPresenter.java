/*
 * Declares a record-list contract made of an XRefreshView setup, a fetch keyed by a room id, a
 * call taking an amount and one DataList item, and two methods that receive lists of
 * PaymentRecodeBean.DataList.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.PaymentRecodeBean;

import java.util.List;

public interface IChargeRecordPresenter {
    void initXrfreshView(XRefreshView refreshView);

    void getPayRecode(String normalRoomId);

    void createCode(String amount, PaymentRecodeBean.DataList item);

    void loadMoreData(List<PaymentRecodeBean.DataList> data);

    void updateData(List<PaymentRecodeBean.DataList> data);
}
