package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ThroughRecodeBean;

import java.util.List;

/**
 * View contract for the door pass records (通行记录).
 */
public interface IThroughRecodeView {

    void showErrorMsg(String msg);

    /**
     * Replaces the shown rows. loadMoreData instead appends the next page.
     */
    void updateData(List<ThroughRecodeBean> list);

    /**
     * Takes one page of rows to add after those already shown.
     */
    void loadMoreData(List<ThroughRecodeBean> list);
}
