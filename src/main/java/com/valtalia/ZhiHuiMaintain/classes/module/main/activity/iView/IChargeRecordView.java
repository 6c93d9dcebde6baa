/*
 * Callbacks for payment records: a window built from a url and a message, an empty-state signal,
 * navigation to a given activity class with a Bundle, and request signals.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import android.os.Bundle;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.PaymentRecodeBean;

import java.util.List;

public interface IChargeRecordView {

    void ShowCodeWindow(String url,String msg);

    void isNoData();

    void goToActivity(Class powerTabData, Bundle bundle);

    void onRequestStart(boolean b);

    void showMessage(String msg);

    void onRequestEnd();

    /**
     * This overload of isNoData also receives the PaymentRecodeBean rows, unlike the no-argument
     * form above.
     */
    void isNoData(List<PaymentRecodeBean.DataList> data);
}
