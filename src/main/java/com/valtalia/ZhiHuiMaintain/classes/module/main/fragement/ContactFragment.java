/*
 * Shows the people in a ContactBean passed in through the fragment arguments as a list, and turns
 * a tap on a row into a "choose_contact" broadcast carrying that person's user name, user id and
 * employee id, after which the host activity is finished. initPresenterComple creates the
 * presenter with this fragment as its view.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseFragment;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.ContactAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ContactBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.fragement.iView.IContactFragmentView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.ContactFragmentPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IContactFragmentPresenter;

@Layout(R.layout.fragment_contact)
public class ContactFragment extends BaseFragment implements IContactFragmentView {

    @Id(R.id.view_atch)
    private View view_atch;

    @Id(R.id.lvw_list)
    private ListView lvw_list;

    private ContactAdapter adapter;

    IContactFragmentPresenter iContactFragmentPresenter;

    private ContactBean contact;

    @Override
    public void initView() {
        view_atch.setVisibility(View.GONE);

        Bundle bundle = getArguments();
        // The arguments must carry a Serializable ContactBean under the key "info", and that same
        // object feeds the adapter below.
        contact = (ContactBean) bundle.getSerializable("info");

        adapter = new ContactAdapter(getActivity(), contact);
        lvw_list.setAdapter(adapter);

        lvw_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped person is read through the adapter, so position is the adapter's row
                // index.
                ContactBean.PresonInfo person = adapter.getData(position);

                Intent intent = new Intent();
                intent.setAction("choose_contact");
                // Setting the package limits the broadcast to receivers inside this app.
                intent.setPackage(getActivity().getPackageName());
                intent.putExtra("userName", person.getUserName());
                intent.putExtra("userId", person.getUserId());
                intent.putExtra("employeeId", person.getEmployeeId());
                getActivity().sendBroadcast(intent);
                // The choice leaves only as a broadcast, and finishing the host activity right
                // after means one tap selects exactly one person.
                getActivity().finish();
            }
        });

    }


    @Override
    public void initPresenterComple() {
        iContactFragmentPresenter = new ContactFragmentPresenter(this);
    }


}
