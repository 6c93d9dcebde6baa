/*
 * Declares a single callback that hands over an AddPersonBean list, with no request-progress or
 * error methods.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.AddPersonBean;

import java.util.List;

public interface ISelectWorkerView {
    void initData(List<AddPersonBean> personBeans);
}
