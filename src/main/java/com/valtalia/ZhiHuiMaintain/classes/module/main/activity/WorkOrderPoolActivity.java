/*
 * Work-order pool screen with eight filter buttons built in code. Each button passes a fixed set
 * of five strings to presenter `initStatus` and then starts a pull refresh; the first set is also
 * used for the initial load. Assignment flow: the presenter stores the target order through
 * initOrderId and calls chooseContact, which opens the contact screen. A "choose_contact"
 * broadcast carrying employeeId and userName then fills the contact fields and opens a
 * confirmation dialog. Confirming calls `assignOrder(mContactId, mOrderId)` and clears the contact
 * id, and onResume skips refreshing while a contact id is pending.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.DialogUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ScreenUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IWorkOrderPoolView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyWorkPoolBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.WorkOrderPoolPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IWorkOrderPoolPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.WorkPoolBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单池
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_work_order_pool)
public class WorkOrderPoolActivity extends BaseActivity implements IWorkOrderPoolView {
    @Id(R.id.id_title)
    private TextView tv_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView ll_title_menu;
    @Id(R.id.radiogroup)
    private RadioGroup rg_group;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.ll_pool)
    private LinearLayout ll_pool;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.tv_text)
    private TextView tv_text;
    /**
     * Stays null if there is no community bean or its id is empty; it is passed to every
     * initStatus call.
     */
    private String mCommunityId;

    /**
     * Non-empty from the contact broadcast until confirmation clears it; while it is set, onResume
     * does not refresh.
     */
    private String mContactId;
    private String mContactName;
    /**
     * Set by the presenter through initOrderId and read only when assignment is confirmed.
     */
    private String mOrderId;

    private static final String BROADCAST_ACTION = "choose_contact";
    private IWorkOrderPoolPresenter iWorkOrderPoolPresenter;

    @Override
    public void initPresenterComple() {
        // Registration here pairs with unregisterReceiver in onDestroy.
        registerBoradcastReceiver();
        CommunitysBean bean = getCommunityBean();
        if (bean != null && !StringUtil.isEmpty(bean.getId())) {
            mCommunityId = bean.getId();
        }
        iWorkOrderPoolPresenter = new WorkOrderPoolPresenter(this, this, ll_pool);
        iWorkOrderPoolPresenter.initXrfreshView(xrefresh);
        // Buttons are created before the first load, and button 0 starts checked.
        addview(rg_group);
        tv_text.setVisibility(View.VISIBLE);
        // Uses the same arguments as button 0 and shows tv_text, matching the initial checked
        // state.
        iWorkOrderPoolPresenter.initStatus("0", "", mCommunityId, "10", "0");
    }

    @Override
    public void initView() {
        tv_title.setText("工单池");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    public void addview(RadioGroup group) {
        int i = 0;
        // The loop index becomes each button's view id and its switch case, so the label order
        // sets the filters. For example, the third label gets id 2 and calls initStatus("", "0",
        // mCommunityId, "", "2").
        for (final String codeData : getListSize()) {
            final RadioButton codeBtn = new RadioButton(this);
            setRaidBtnAttribute(codeBtn, codeData, i);
            group.addView(codeBtn);
            // The cast works because setRaidBtnAttribute already gave the button
            // LinearLayout.LayoutParams. Three margins are raw 10 px, and only the right margin is
            // converted from 10 dp.
            LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) codeBtn.getLayoutParams();
            rl.setMargins(10, 10, ScreenUtils.dp2px(this, 10), 10);
            codeBtn.setLayoutParams(rl);
            i++;
        }
    }

    private void setRaidBtnAttribute(final RadioButton codeBtn, String codeData, final int id) {
        if (codeBtn == null) {
            return;
        }
        codeBtn.setBackgroundResource(R.drawable.radio_group_selector);
        codeBtn.setTextColor(getResources().getColorStateList(R.drawable.color_radiobutton));
        codeBtn.setButtonDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));// 设置按钮的小圆圈不显示
        // Ids 0 to 7 double as the RadioGroup check ids and as the switch cases in the click
        // listener.
        codeBtn.setId(id);
        codeBtn.setText(codeData);
        codeBtn.setPadding(12, 0, 12, 0);
        if (id == 0) {
            codeBtn.setChecked(true);// 设置选择第一个为默认值
        }
        codeBtn.setGravity(Gravity.CENTER);
        codeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void onClick(View v) {
                String radioClick = codeBtn.getText().toString();
                // The extra text is visible only for the first filter.
                tv_text.setVisibility(id == 0 ? View.VISIBLE : View.GONE);
                // In every case the fifth argument is the button index as a string; the other four
                // differ per filter.
                switch (id) {
                    case 0:
                        iWorkOrderPoolPresenter.initStatus("0", "", mCommunityId, "10", "0");
                        break;
                    case 1:
                        iWorkOrderPoolPresenter.initStatus("1", "", mCommunityId, "", "1");
                        break;
                    case 2:
                        iWorkOrderPoolPresenter.initStatus("", "0", mCommunityId, "", "2");
                        break;
                    case 3:
                        iWorkOrderPoolPresenter.initStatus("1", "", mCommunityId, "10", "3");
                        break;
                    case 4:
                        iWorkOrderPoolPresenter.initStatus("", "", mCommunityId, "20", "4");
                        break;
                    case 5:
                        iWorkOrderPoolPresenter.initStatus("", "", mCommunityId, "50", "5");
                        break;
                    case 6:
                        iWorkOrderPoolPresenter.initStatus("", "1", mCommunityId, "", "6");
                        break;
                    case 7:
                        iWorkOrderPoolPresenter.initStatus("", "2", mCommunityId, "", "7");
                        break;
                }
                // Refreshes after every click, including a repeated click on the filter already
                // selected.
                xrefresh.startRefresh();
            }
        });
        // Fixed 30 dp height with wrapping width; addview later adds margins to these params.
        codeBtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(this, 30)));
    }

    /**
     * 中间的几个term
     */
    public List<String> getListSize() {
        // The order here fixes which initStatus arguments each label triggers.
        List<String> mlist = new ArrayList<>();
        mlist.add("待分配");
        mlist.add("退回审批");
        mlist.add("已完成待核查");
        mlist.add("未开始");
        mlist.add("进行中");
        mlist.add("已过期");
        mlist.add("已核查");
        mlist.add("超时自动核查");
        return mlist;
    }

    @Override
    public void initNodata(ArrayList<MyWorkPoolBean.RowBean> workPoolList) {
        // A null or empty list shows the no-data text in place of the pool.
        if (workPoolList != null && workPoolList.size() > 0) {
            no_data.setVisibility(View.GONE);
            ll_pool.setVisibility(View.VISIBLE);
        } else {
            no_data.setVisibility(View.VISIBLE);
            ll_pool.setVisibility(View.GONE);
        }
    }

    @Override
    public void chooseContact() {
        Intent intent = new Intent();
        // Opens ContactActivity with no extras; mBroadcastReceiver handles a contact that arrives
        // on "choose_contact".
        getToActivity(ContactActivity.class, null);
    }

    @Override
    public String getWorkPoolParameter(int pageNum) {
        WorkPoolBean bean = new WorkPoolBean();
        // The request asks for the given page, with a page size of 10.
        bean.setPageNum(String.valueOf(pageNum));
        bean.setPageSize("10");
        Gson gson = new Gson();
        String jsonStr = gson.toJson(bean);
        return jsonStr;
    }

    @Override
    public void initOrderId(String orderId) {
        // Kept until the confirmation dialog's sure button passes it to assignOrder.
        mOrderId = orderId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        xrefresh.setPullLoadEnable(true);
        // While a chosen contact is still pending, returning to the screen does not reload the
        // list.
        if (StringUtil.isEmpty(mContactId)) {
            xrefresh.startRefresh();
        }
    }

    /**
     * 注册接收广播
     */
    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTION);
        //注册广播
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    //接收选择联系人的广播
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BROADCAST_ACTION)) {// 如果接收到的是指定的发广播的Action
                if (intent != null) {
                    // getStringExtra returns null for a missing key, so the dialog text can then
                    // read "null".
                    mContactId = intent.getStringExtra("employeeId");
                    mContactName = intent.getStringExtra("userName");
                    // Opens the confirmation dialog as soon as a contact arrives.
                    showMessage();
                }
            }
        }
    };

    /**
     * The confirmation dialog currently open; both buttons cancel it and set it to null.
     */
    private Dialog dialog;
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Guards against a second click after the dialog has already been dismissed.
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    };
    View.OnClickListener sureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // assignOrder is called on every click; the contact id is cleared only when the dialog
            // was still showing.
            iWorkOrderPoolPresenter.assignOrder(mContactId, mOrderId);
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
                mContactId = "";
            }
        }
    };

    public void showMessage() {
        // The message asks whether to assign the order to mContactName.
        dialog = DialogUtil.showNoramlUpdateCustomDialog(WorkOrderPoolActivity.this,
                "温馨提示", "确定分配给" + mContactName + "?", "取消", "确定", cancelClickListener, sureClickListener);
        showDialog(dialog);
    }

    public void showDialog(Dialog dialog) {
        // Prevents calling show on a dialog that is already visible.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initPresenterComple.
        unregisterReceiver(mBroadcastReceiver);
    }
}
