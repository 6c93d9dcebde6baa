/*
 * Lists the houses of a ManageBean.Build handed in through the fragment arguments; there is no
 * presenter, so initPresenterComple is empty.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.fragement;

import android.os.Bundle;
import android.widget.ListView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseFragment;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.ManageListAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ManageBean;

@Layout(R.layout.fragment_ld)
public class ManageListFragment extends BaseFragment {

    @Id(R.id.lvw_list)
    private ListView lvw_list;

    private ManageListAdapter adapter;

    private ManageBean.Build mManageBean;

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        // The arguments must hold a Serializable ManageBean.Build under "info"; only its houses
        // list reaches the adapter, and it is not reloaded after setup.
        mManageBean = (ManageBean.Build) bundle.getSerializable("info");
        adapter = new ManageListAdapter(getActivity(), mManageBean.getHouses());
        lvw_list.setAdapter(adapter);

    }

    @Override
    public void initPresenterComple() {

    }

}
