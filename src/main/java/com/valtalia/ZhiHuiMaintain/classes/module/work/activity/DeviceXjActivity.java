/*
 * Hosts an inspection task as three tabs. Each tab selection replaces the content container with a
 * new XjFragement carrying that tab's status and the device id from the intent. initView sets the
 * title and runs initData, which builds the tab lists, wires the tab listener and loads the tab at
 * jumpStatePosition. fillData fills the device header and wires the phone icon to call the
 * principal.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.CallPhoneManage;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WorkOrderBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.SelectTagView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceXjDetail;
import com.valtalia.ZhiHuiMaintain.classes.module.work.fragment.XjFragement;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡检任务
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_device_xj)
public class DeviceXjActivity extends BaseActivity {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.lv)
    private LinearLayout lv;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.xj_iv)
    ImageView xj_iv;
    @Id(R.id.xj_name)
    TextView xj_name;
    /**
     * Maps a tab index to the status value sent to its fragment; here each status equals its
     * index, 0 to 2.
     */
    private List<Integer> tab_state_list;
    private List<String> tab_string_list;
    private List<WorkOrderBean> data_list;
    /**
     * Stays empty when the intent has no extras. Every fragment receives this value as "id".
     */
    String id = "";
    @Id(R.id.device_no)
    TextView device_no;
    @Id(R.id.install_position)
    TextView install_position;
    @Id(R.id.personName)
    TextView personName;
    @Id(R.id.iv)
    ImageView phone_iv;

    @Override
    public void initView() {
        id_title.setText("巡检任务");
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }
        tab_state_list = new ArrayList<Integer>() {
            {
                add(0);
                add(1);
                add(2);
            }
        };
        tab_string_list = new ArrayList<String>() {
            {
                add("任务内容");
                add("工作事项");
                add("巡检记录");
            }
        };
        data_list = new ArrayList<>();
        // onTabSelectListener is a field initializer, so it is already set when initView runs.
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        //数据填充
        select_tag_view.initView(tab_string_list);
        // Only highlights the tab; initFragementView below loads the matching fragment.
        select_tag_view.setShowTab(jumpStatePosition);
        //初始化FragementView
        initFragementView();
    }

    @Override
    public void initPresenterComple() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    //跳转的Tab位置
    public int jumpStatePosition = 0;

    //每个item的点击监听
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int pos) {
            addFragement(tab_state_list.get(pos));
        }
    };

    /**
     * 初始化FragementView控件
     */
    public void initFragementView() {
        // Values outside 0 to 3 match no branch and leave the container empty.
        if(jumpStatePosition == 0){
            addFragement(tab_state_list.get(0));
        }else if(jumpStatePosition == 1){
            addFragement(tab_state_list.get(1));
        }else if(jumpStatePosition == 2){
            addFragement(tab_state_list.get(2));
        }else if(jumpStatePosition == 3){
            addFragement(tab_state_list.get(3));
        }
    }

    /**
     * 加载Fragement界面
     */
    public void addFragement(int position) {
        // Clears any child views still in the container before the transaction replaces its
        // fragment.
        lv.removeAllViews();
        XjFragement mFragement = new XjFragement();
        Bundle bundle = new Bundle();
        // The status doubles as the fragment tag suffix; for example, status 2 gives the tag
        // "fragment_2".
        bundle.putInt("status", position);
        bundle.putString("id", id);
        mFragement.setArguments(bundle);
        // commitAllowingStateLoss lets the swap happen even after state is saved. The change may
        // then be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.lv, mFragement, "fragment_" + position).commitAllowingStateLoss();
    }

    /**
     * The phone icon is shown only when the principal's number is non-empty.
     */
    public void fillData(DeviceXjDetail deviceXjDetail) {
        xj_name.setText(deviceXjDetail.getEquipmentName());
        device_no.setText(deviceXjDetail.getEquipmentCode());
        install_position.setText(deviceXjDetail.getInstallPositionName());
        personName.setText(deviceXjDetail.getPrincipalfullName());
        if(!StringUtil.isEmpty(deviceXjDetail.getPrincipalTel())) {
            phone_iv.setVisibility(View.VISIBLE);
        } else {
            phone_iv.setVisibility(View.GONE);
        }
        // 打电话
        phone_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads the number at click time and checks it again before asking
                // CallPhoneManage to request the call.
                String phone = deviceXjDetail.getPrincipalTel();
                if(!StringUtil.isEmpty(phone)) {
                    CallPhoneManage.getInstance().requestSinglePression(DeviceXjActivity.this, phone);
                }
            }
        });
    }
}
