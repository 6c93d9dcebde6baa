/*
 * View contract for a problem detail that receives a ProblemDetailBean, shows messages and can
 * close.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ProblemDetailBean;

public interface IProblemDetailView {
    void setProblemData(ProblemDetailBean data);
    void showMsg(String message);
    void endActivity();
}
