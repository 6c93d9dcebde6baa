/*
 * Declares six void operations; initTime receives an ArrayList of OppointTimeBean, and three other
 * methods each take a single string.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.OppointTimeBean;

import java.util.ArrayList;

public interface IOppointTimePresenter {

    void initXrfreshView(XRefreshView xrfreshview);

    void getCoachPlanTime();

    void initTime(ArrayList<OppointTimeBean> mList);

    /**
     * addConfigCoachPlanTime and configCoachPlanTime have identical signatures, so only the method
     * name distinguishes the two calls.
     */
    void addConfigCoachPlanTime(String coachTimeNum);

    void setKey(String num);

    void configCoachPlanTime(String coachTimeNum);
}
