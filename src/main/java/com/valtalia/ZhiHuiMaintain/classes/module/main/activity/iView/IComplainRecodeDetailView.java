/*
 * Callbacks for one complaint record's detail: initData receives a ComplainRecodeDetailBean,
 * alongside errors and request signals.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.fragement.bean.ComplainRecodeDetailBean;

public interface IComplainRecodeDetailView {
    void initData(ComplainRecodeDetailBean data);

    void  showErroeMsg(String msg);

    void  onRequestStart();

    void  onRequestEnd();

}
