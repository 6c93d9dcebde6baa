/*
 * Shows the manager's work-order list split into four tabs: all, pending, processing and closed.
 * The int extra "state" picks the starting tab index. tab_state_list maps that index to the status
 * code sent to the presenter, so index 2 requests "1". initView builds the tabs, and
 * initPresenterComple creates the presenter and binds it to the refresh view. onResume and every
 * tab selection then request page 1 of the selected status, and the presenter reports back through
 * the view callbacks.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IManagerOrderListView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WorkerFormBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.ManagerOrderListPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IManagerOrderListPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.SelectTagView;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_manager_order_list)
public class ManagerOrderListActivity extends BaseActivity implements IManagerOrderListView {

	@Id(R.id.id_title)
	private TextView id_title;

	@Id(R.id.id_title_menu)
	@Click()
	private ImageView id_title_menu;

	@Id(R.id.select_tag_view)
	private SelectTagView select_tag_view;

	@Id(R.id.xrefresh)
	private XRefreshView xrefresh;

	@Id(R.id.content)
	private LinearLayout content;
	@Id(R.id.no_data)
	private TextView no_data;


	private IManagerOrderListPresenter iManagerOrderListPresenter;

	/**
	 * Index into both tab lists. The tab listener keeps it current, so the next onResume reloads
	 * the tab last chosen rather than the starting one.
	 */
	private int tab = 0 ;

	/**
	 * Parallel to tab_string_list: the same index means the same tab, so the two lists must change
	 * together.
	 */
	private List<String> tab_state_list;
	private List<String> tab_string_list;

	@Override
	public void initView() {

		id_title.setText("工单列表");
		initData();
	}

	private void initData() {

		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			// Bundle.getInt returns 0 for a missing key, so the default is the "all" tab. A value
			// outside 0..3 makes tab_state_list.get throw in onResume.
			tab = bundle.getInt("state");
		}
		// Status code per tab index: "" for all, then "0", "1" and "9".
		tab_state_list = new ArrayList<String>(){{

			add("");
			add("0");
			add("1");
			add("9");
		}};

		tab_string_list = new ArrayList<String>(){{

			add("全部");
			add("待处理");
			add("处理中");
			add("已关单");
		}};
		// The listener is attached before the tabs are built and the starting tab is shown.
		select_tag_view.setOnTabSelectListener(onTabSelectListener);
		select_tag_view.initView(tab_string_list);
		select_tag_view.setShowTab(tab);
	}

	@Override
	public void initPresenterComple() {
		iManagerOrderListPresenter = new ManagerOrderListPresenter(ManagerOrderListActivity.this,this,content);
		iManagerOrderListPresenter.initXrfreshView(xrefresh);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The presenter is dereferenced here, so initPresenterComple must already have run. For
		// example, with tab 3 this requests status "9", page 1.
		iManagerOrderListPresenter.getmanagerOrder(tab_state_list.get(tab),1);

	}

	@Override
	public void showErroeMsg(String msg) {
		ToastUtil.show(this,msg);
	}

	@Override
	public void onRequestStart(boolean isShow) {
		if(isShow){
			AlertDialogUtil.showProgressDlg(ManagerOrderListActivity.this,R.drawable.frame_loading,true,"请稍后...",true);
		}
	}

	@Override
	public void onRequestEnd() {
		AlertDialogUtil.cancelDlg(ManagerOrderListActivity.this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()){
			case R.id.id_title_menu:
				finish();
				break;
		}
	}

	@Override
	public void initNodata(List<WorkerFormBean> objList) {

		// A null list and an empty list both show no_data and hide content.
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

			String state = tab_state_list.get(position);
			// Stored so the next onResume reloads this tab.
			tab = position ;
			// Switching tabs always restarts from page 1.
			iManagerOrderListPresenter.getmanagerOrder(state,1);
		}
	};
}
