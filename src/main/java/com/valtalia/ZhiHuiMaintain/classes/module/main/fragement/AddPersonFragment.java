package com.valtalia.ZhiHuiMaintain.classes.module.main.fragement;

import android.os.Bundle;
import android.widget.ListView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseFragment;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.AddPersonAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.AddPersonBean;

import java.util.ArrayList;

/**
 * The workers of the trade AddPersonActivity passes as "info"; each row can call, chat or add
 * the worker (AddPersonAdapter stores the choice and updates the activity's count).
 */
@Layout(R.layout.fragment_add_person)
public class AddPersonFragment extends BaseFragment {

    @Id(R.id.lvw_list)
    private ListView lvw_list;

    @Override
    public void initPresenterComple() {
    }

    @Override
    public void initView() {
        // Starts empty so the adapter always gets a list, even with no arguments or no worker
        // list.
        ArrayList<AddPersonBean.Worker> workers = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getSerializable returns null when "info" is missing; a value of another type makes
            // this cast throw ClassCastException.
            AddPersonBean info = (AddPersonBean) bundle.getSerializable("info");
            if (info != null && info.getWorkerList() != null) {
                workers = info.getWorkerList();
            }
        }
        // getActivity() is the host AddPersonActivity, whose count the adapter updates.
        lvw_list.setAdapter(new AddPersonAdapter(getActivity(), workers));
    }
}
