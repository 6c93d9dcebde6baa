/*
 * Shows a pull-to-refresh list of work orders and hands the loading to ManageOrderListPresenter.
 * It reads the optional status, equipmentId and type values from the intent, picks the title from
 * status, and passes all three with the content container to the presenter. The presenter is then
 * bound to the refresh view. Each onResume starts a refresh, and the presenter reports back
 * through the view callbacks for the progress dialog, error toasts and empty-state switching.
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IManageOrderListView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WorkerFormBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.ManageOrderListPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IManageOrderListPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionFormBean;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_manage_order_list)
public class ManageOrderListActivity extends BaseActivity implements IManageOrderListView {

	@Id(R.id.id_title)
	private TextView id_title;

	@Id(R.id.id_title_menu)
	@Click()
	private ImageView id_title_menu;

	@Id(R.id.xrefresh)
	private XRefreshView xrefresh;

	@Id(R.id.content)
	private LinearLayout content;
	@Id(R.id.no_data)
	private TextView no_data;


	/**
	 * Built in initPresenterComple from the intent extras; it fills content and calls back into
	 * this view.
	 */
	private IManageOrderListPresenter iManageOrderListPresenter;
	/**
	 * Null when the intent has no extras or no "status" key.
	 */
	private String status;

	private String equipmentId;
	private String type;

	@Override
	public void initView() {

	}

	@Override
	public void initPresenterComple() {
		// 获取传送值
		Bundle bundle = getIntent().getExtras();
		// Without extras all three fields stay null and are passed to the presenter as null.
		if (bundle != null) {
			status = bundle.getString("status"); // 状态
			equipmentId = bundle.getString("equipmentId");
			type = bundle.getString("type");
		}

		// Only status decides the title; equipmentId and type never affect it.
		if(!StringUtil.isEmpty(status)) {
			id_title.setText("待关闭工单");
		} else {
			id_title.setText("工单列表");
		}
		// The presenter must exist before initXrfreshView binds it to the refresh view.
		iManageOrderListPresenter = new ManageOrderListPresenter(ManageOrderListActivity.this,this,content,status,equipmentId,type);
		iManageOrderListPresenter.initXrfreshView(xrefresh);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on every resume reloads the list when the user comes back from another
		// screen, not only on first display.
		xrefresh.startRefresh();
	}

	@Override
	public void showErroeMsg(String msg) {
		ToastUtil.show(this,msg);
	}

	@Override
	public void onRequestStart(boolean isShow) {
		// With isShow false the request runs without a dialog, but onRequestEnd still cancels
		// unconditionally.
		if(isShow){
			AlertDialogUtil.showProgressDlg(ManageOrderListActivity.this,R.drawable.frame_loading,true,"请稍后...",true);
		}
	}

	@Override
	public void onRequestEnd() {
		AlertDialogUtil.cancelDlg(ManageOrderListActivity.this);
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
	public void isNoData(ArrayList<WorkerFormBean> objList) {

		// A null list and an empty list both count as no data; content and no_data are always set
		// to opposite visibility.
		if (objList != null && objList.size() > 0) {
			content.setVisibility(View.VISIBLE);
			no_data.setVisibility(View.GONE);
		} else {
			content.setVisibility(View.GONE);
			no_data.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void isNoFormData(ArrayList<InspectionFormBean.FormBean> formBeanList) {
		// Same switch as isNoData, applied to inspection form lists.
		if (formBeanList != null && formBeanList.size() > 0) {
			content.setVisibility(View.VISIBLE);
			no_data.setVisibility(View.GONE);
		} else {
			content.setVisibility(View.GONE);
			no_data.setVisibility(View.VISIBLE);
		}
	}
}
