/*
 * Shows fragment_main_panlife through the Layout annotation; both hooks are empty, so it adds no
 * setup of its own.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.panlife.fragment;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseFragment;

@Layout(R.layout.fragment_main_panlife)
public class PanlifeFragment extends BaseFragment {
    @Override
    public void initView() {

    }

    @Override
    public void initPresenterComple() {

    }
}
