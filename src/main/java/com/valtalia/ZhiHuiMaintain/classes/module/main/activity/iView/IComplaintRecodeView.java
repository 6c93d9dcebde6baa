/*
 * Callbacks for complaint records: getParameter returns a string chosen by keywordsType, and
 * initNodata receives the loaded rows, alongside errors and request signals.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ComplaintRecodeBean;

import java.util.ArrayList;

public interface IComplaintRecodeView {

    void  showErroeMsg(String msg);

    void  onRequestStart();

    void  onRequestEnd();

    String getParameter(int keywordsType);

    void initNodata(ArrayList<ComplaintRecodeBean.RowsBean> data);
}
