/*
 * View contract for paying fees. init and initheart both take a code string, and getList takes a
 * user id, page size and cId. Totals arrive as a PayPropertyBean or as a FeeList list.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.PayPropertyBean;

import java.util.List;

/**
 * 物业费、停车费、赊账费、水电气等
 */
public interface IPayPropertyView {
    void init(String code);

    void getList(String userId, String pagesize_info, String cId);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void showErrmsg(String message);


    void initTotal(PayPropertyBean data);

    /**
     * Sets the select-all state from a single boolean.
     */
    void initAllCheck(boolean isCheck);

    void hideLayout();

    void totalFee(List<PayPropertyBean.ObjectList.FeeList> feeList);

    //初始化心跳
    void initheart(String code);
}
