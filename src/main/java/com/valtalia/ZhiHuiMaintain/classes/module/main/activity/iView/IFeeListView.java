/*
 * Callbacks for a fee list: a FeeOrder, total and hourly fee strings and a reduced price. Boolean
 * toggles control the edit button, the bottom buttons and whether a fee list exists, alongside
 * refresh and going back. Unlike onRequestStart, onRequestEnd takes a Context.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import android.content.Context;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.FeeOrder;

public interface IFeeListView {

    void onRequestEnd(Context context);

    void onRequestStart(boolean b);

    void setFeeOrder(FeeOrder data);

    void updateTotalFee(String s);

    void updateHourFee(String s);

    void showMessage(String message);

    void  reductionPrice(String price);

    void isShowEditBtn(boolean b);

    void isShowBottomBtn(boolean b);

    void refreshFeeList();

    void isHaveFeeList(boolean b);

    void  back();
}
