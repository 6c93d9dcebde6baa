/*
 * Shows the user's own work orders under two tabs: pending (status "10,20") and records ("40"). On
 * the records tab a radio group narrows the list to "40", "30" or "50". tab_id holds the status
 * currently requested, and three places set it: initData from the "state" extra, the tab listener
 * and the radio listener. Each of them then calls presenter.init(tab_id, 1) and starts a refresh.
 * The presenter is created in initPresenterComple with the community id and content container, and
 * the radio listener is attached only afterwards because it uses the presenter. onResume
 * reinitialises page 1, requests order data with JSON paging built by getparameter, enables
 * load-more and refreshes.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IMineWorkOrderView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MineWorkOrderBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyCruiseTaskListBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.MineWorkOrderPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IMineWorkOrderPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.SelectTagView;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.VersionPage;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.Task;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.TaskNumBean;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_mine_work_order)
public class MineWorkOrderActivity extends BaseActivity implements IMineWorkOrderView {

	@Id(R.id.id_title)
	private TextView id_title;

	@Id(R.id.id_title_menu)
	@Click()
	private ImageView id_title_menu;

	@Id(R.id.select_tag_view)
	private SelectTagView select_tag_view;

	/**
	 * Opens RobOrderActivity; the tab listener shows it only on tab 0.
	 */
	@Click
	@Id(R.id.rl_rob_order)
	private RelativeLayout rl_rob_order;

	@Id(R.id.xrefresh)
	private XRefreshView xrefresh;

	@Id(R.id.content)
	private LinearLayout content;
	@Id(R.id.no_data)
	private TextView no_data;

	/**
	 * Checked by the tab listener when the records tab is chosen, which maps to status "40".
	 */
	@Id(R.id.act_main_first)
	private RadioButton act_main_first;
	@Id(R.id.act_main_rg)
	private RadioGroup act_main_rg;

	private IMineWorkOrderPresenter iMineWorkOrderPresenter;

	/**
	 * Stays null when there is no community bean or its id is empty, and is passed to the
	 * presenter as is.
	 */
	private String communityId ;
	/**
	 * "10" is only the starting value; initData replaces it with the starting tab's code before
	 * the presenter uses it.
	 */
	private String tab_id = "10" ;
	private List<String> tab_state_list;
	private List<String> tab_str_list;

	/**
	 * Selected tab index, 0 or 1; it comes from the extra and is then updated by the tab listener.
	 */
	private int state = 0;
	private String workRecorderStatus = "40";

	@Override
	public void initView() {

		initData();
		id_title.setText("我的工单");
	}

	public void initListener() {

		// Each radio choice stores its status and restarts at page 1 before the refresh; for
		// example, checking act_main_work requests "50".
		act_main_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				switch (checkedId){

					case R.id.act_main_first:
						tab_id = "40";
						iMineWorkOrderPresenter.init(tab_id,1);
						break;
					case R.id.act_main_preson:

						tab_id = "30";
						iMineWorkOrderPresenter.init(tab_id,1);
						break;
					case R.id.act_main_work:

						tab_id = "50";
						iMineWorkOrderPresenter.init(tab_id,1);
						break;
				}
				// This also runs for an unmatched checkedId, in which case the refresh uses the
				// previous tab_id.
				xrefresh.startRefresh();
			}
		});

	}

	@Override
	public void initPresenterComple() {
		CommunitysBean communitysBean = getCommunityBean();
		if(communitysBean != null) {
			if(!StringUtil.isEmpty(communitysBean.getId())) {
				communityId = communitysBean.getId();
			}
		}

		iMineWorkOrderPresenter = new MineWorkOrderPresenter(MineWorkOrderActivity.this,this,communityId,content);
		iMineWorkOrderPresenter.initXrfreshView(xrefresh);
		// Attached after the presenter exists, because the radio callback dereferences
		// iMineWorkOrderPresenter.
		initListener();
	}

	public void initData() {

		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {

			// Bundle.getInt defaults to 0, which is the pending tab. Only 0 or 1 are valid for
			// tab_state_list.get; anything else throws IndexOutOfBoundsException.
			state = bundle.getInt("state");
		}
		// Index 0 sends the combined pending codes "10,20", and index 1 sends "40".
		tab_state_list = new ArrayList<String>(){{

			add("10,20");
			add("40");
		}};

		tab_str_list = new ArrayList<String>() {{

			add("待执行");
			add("工单记录");
		}};

		select_tag_view.setOnTabSelectListener(onTabSelectListener);
		// Two tabs, matching the two entries in each list.
		select_tag_view.setTabNumShow(2);
		select_tag_view.initView(tab_str_list);
		select_tag_view.setShowTab(state);
		// Keeps tab_id in step with the starting tab, so state 1 makes onResume request "40".
		tab_id = tab_state_list.get(state);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Order on resume: reset the presenter to page 1 of tab_id, fetch orders with page-1 JSON,
		// re-enable load-more, then start the refresh.
		iMineWorkOrderPresenter.init(tab_id,1);
		iMineWorkOrderPresenter.getOrder(getparameter(1));
		xrefresh.setPullLoadEnable(true);
		xrefresh.startRefresh();
	}
	@Override
	public void onRequestStart(boolean isShow) {
		if(isShow) {
			AlertDialogUtil.showProgressDlg(MineWorkOrderActivity.this,R.drawable.frame_loading,true,"请稍后...",true);
		}
	}

	@Override
	public void onRequestEnd() {
		AlertDialogUtil.cancelDlg(MineWorkOrderActivity.this);
	}

	@Override
	public void initNum(TaskNumBean numBean) {

		// A null numBean leaves the tab counts unchanged.
		if(numBean != null) {

			loadUserInfo();

			select_tag_view.setShowTab(state,0,numBean.getReady());

			select_tag_view.setShowTab(state,0,numBean.getReady());
			select_tag_view.setShowTab(state,1,numBean.getProcessing());
			select_tag_view.setShowTab(state,2,numBean.getClosed());
			select_tag_view.setShowTab(state,3,numBean.getOverdue());
			select_tag_view.setShowTab(state,4,numBean.getCompleted());
		}
	}

	@Override
	public void showErrorMsg(String msg) {
		ToastUtil.show(MineWorkOrderActivity.this,msg);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()){

			//退出
			case R.id.id_title_menu:
				finish();
				break;
			//抢单中心
			case R.id.rl_rob_order:
				getToActivity(RobOrderActivity.class, new Bundle());
				break;
		}
	}

	/**
	 * 根据列表是否为空切换内容与无数据提示
	 *
	 */
	@Override
	public void isEmptyView(List<MyCruiseTaskListBean.RowBean> calcLs) {

		// A null list counts as empty.
		if (calcLs != null && calcLs.size() > 0) {
			content.setVisibility(View.VISIBLE);
			no_data.setVisibility(View.GONE);
		} else {
			content.setVisibility(View.GONE);
			no_data.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 根据列表是否为空切换内容与无数据提示
	 *
	 */
	@Override
	public void isUnlineEmptyView(List<Task> objList) {

		if (objList != null && objList.size() > 0) {
			content.setVisibility(View.VISIBLE);
			no_data.setVisibility(View.GONE);
		} else {
			content.setVisibility(View.GONE);
			no_data.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public String getparameter(int pageNum) {

		// For example, pageNum 2 gives page number "2" with a fixed size of "10", both as strings,
		// serialised by Gson.
		VersionPage page = new VersionPage();
		page.setPageNum(pageNum + "");
		page.setPageSize(10 + "");
		Gson gson = new Gson();
		return  gson.toJson(page);
	}

	@Override
	public void initNodata(ArrayList<MineWorkOrderBean.RowBean> objList) {

		// A null list and an empty list both show no_data.
		if (objList != null && objList.size() > 0) {
			no_data.setVisibility(View.GONE);
			content.setVisibility(View.VISIBLE);
		} else {
			no_data.setVisibility(View.VISIBLE);
			content.setVisibility(View.GONE);
		}

	}

	private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
		@Override
		public void onTabSelect(int position) {

			state = position;
			// The rob-order entry and the radio filter are never visible together: tab 0 shows the
			// entry and tab 1 shows the filter.
			rl_rob_order.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
			act_main_rg.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
			tab_id = tab_state_list.get(position);
			iMineWorkOrderPresenter.init(tab_id,1);
			xrefresh.setPullLoadEnable(true);
			xrefresh.startRefresh();
			// Resets the filter to "40" on the records tab. If the button was not already checked,
			// this also fires the radio listener, which re-inits and refreshes again with "40".
			if(position == 1) {
				act_main_first.setChecked(true);
			}
		}
	};
}
