/*
 * Presenter contract with one call that takes a LinearLayout container and a list of
 * CommunitysBean entries to fill it from.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import android.widget.LinearLayout;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;

import java.util.ArrayList;

public interface ISwitchCommunityPresenter {
    void initData(LinearLayout container, ArrayList<CommunitysBean> communities);
}
