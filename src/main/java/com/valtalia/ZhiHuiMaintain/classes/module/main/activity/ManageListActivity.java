/*
 * Shows the buildings the user is responsible for as a list, with a fragment below built from the
 * selected building. initPresenterComple creates the presenter, and initView wires the adapter and
 * asks the presenter for the list. The presenter answers through the IManageListView callbacks:
 * progress start and end, messages, the community name and the building data. Selecting a building
 * marks it checked in the shared list, refreshes the adapter and replaces the fragment with a new
 * one for that building.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IManageListView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.LdAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ManageBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.fragement.ManageListFragment;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.MyManageListPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IManageListPresenter;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.activity_managelist)
@Head(R.layout.activity_head)
public class ManageListActivity extends BaseActivity implements IManageListView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.id_title)
    private TextView id_title;


    @Click
    @Id(R.id.iv)
    ImageView iv;

    IManageListPresenter iManageListPresenter;

    @Id(R.id.community_name)
    private TextView community_name;
    @Id(R.id.listview)
    private ListView listView;
    @Id(R.id.bottom_rv)
    RelativeLayout bottom_rv;
    private PopupWindow pop;
    private LdAdapter adapter;
    private ManageListFragment manageListFragment;
    /**
     * Backing list shared with the adapter; the check flag on each entry marks the selected
     * building.
     */
    List<ManageBean.Build> manageList = new ArrayList<>();

    @Override
    public void initView() {
        id_title.setText("负责的楼栋");
        adapter = new LdAdapter(this, manageList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(lvw_list_onItemClick);
        //请求发送
        iManageListPresenter.getManageList();



    }

    @Override
    public void initPresenterComple() {
        iManageListPresenter = new MyManageListPresenter(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;

        }
    }


    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart(boolean isFirst) {
        // The progress dialog appears only for the first request, while onRequestEnd cancels it in
        // every case.
        if (isFirst) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", isFirst);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void initData(List<ManageBean.Build> list) {
        // New entries are appended to any already held. The list must be non-empty afterwards,
        // because index 0 is marked checked and shown.
        manageList.addAll(list);
        manageList.get(0).setCheck(true);
        adapter.notifyDataSetChanged();
        initFragment(0);

    }
    private void initFragment(int position) {
         // Every selection creates a new fragment that replaces whatever is in the container, and
         // passes it the building as the serializable argument "info".
         manageListFragment = new ManageListFragment();
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.replace(R.id.fragment_container, manageListFragment);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", manageList.get(position));
        manageListFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, though the change may then not be restored.
        fm.commitAllowingStateLoss();
    }
    private AdapterView.OnItemClickListener lvw_list_onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

           ManageBean.Build build = manageList.get(position);
            // Check state is matched by building name, so every entry with the clicked name is
            // checked and all others are cleared. With names [A, B, A] and a click on the first
            // entry, entries 0 and 2 are checked, while the fragment shows the clicked position.
            for (int i = 0; i <manageList.size() ; i++) {
                if(manageList.get(i).getBuildName().equals(build.getBuildName())){
                    manageList.get(i).setCheck(true);
                }else{
                    manageList.get(i).setCheck(false);
                }
            }
            adapter.notifyDataSetChanged();
             initFragment(position);
        }
    };
    @Override
    public void updateCommunityName(String communityName) {
        community_name.setText(communityName);
    }
}
