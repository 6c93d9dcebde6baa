/*
 * Lists the workers from an AddPersonBean passed under the info argument and returns the chosen
 * worker to the host activity. initView builds a SelectWorkerAdapter over the bean's worker list
 * and registers a confirm callback. That callback puts the worker's id and name in an Intent, sets
 * it as the activity result with code 103 and finishes the activity.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseFragment;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.AddPersonBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.adapter.SelectWorkerAdapter;

import java.util.ArrayList;

@Layout(R.layout.fragment_ld)
public class SelectWorkerFragment extends BaseFragment {
    @Id(R.id.lvw_list)
    private ListView lvw_list;
    private SelectWorkerAdapter adapter;
    /**
     * This starts as an empty list, so the adapter still gets a list when no bean is supplied;
     * otherwise it is replaced by the bean's own list.
     */
    private ArrayList<AddPersonBean.Worker> list = new ArrayList<>();
    private AddPersonBean addPersonBean;
    @Id(R.id.view_atch)
    private View view_atch;

    @Override
    public void initPresenterComple() {
        // This depends on @Id injection having already filled view_atch when initPresenterComple
        // is called.
        view_atch.setVisibility(View.GONE);

    }

    @Override
    public void initView() {
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments bundle.
        addPersonBean = (AddPersonBean) getArguments().getSerializable("info");
        if (addPersonBean != null) {
            list=addPersonBean.getWorkerList();
        }
        adapter =
                new SelectWorkerAdapter(getActivity(), list);
        adapter.setConfirmListener(confirmListener);
        lvw_list.setAdapter(adapter);
    }

    private SelectWorkerAdapter.ConfirmListener confirmListener = new SelectWorkerAdapter.ConfirmListener() {
        @Override
        public void confirm(String worker_id, String worker_name) {
            Intent intent = new Intent();
            intent.putExtra("id", worker_id);
            intent.putExtra("name", worker_name);
            getActivity().setResult(103,intent);
            getActivity().finish();
        }
    };

}
