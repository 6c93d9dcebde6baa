/*
 * Presenter contract with one call that takes the SolveListBean entries nested in
 * MyCruiseProblemDetailBean to set up the records from.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyCruiseProblemDetailBean;

import java.util.List;

public interface ISolveRecodePresenter {
    void initSolveRecodeList(List<MyCruiseProblemDetailBean.SolveListBean> solveListBeanList);
}
