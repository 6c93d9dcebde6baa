/*
 * Shows the header of a spot-check task and lets the user receive the task form.
 * initPresenterComple reads the "id" and "status" extras and builds the presenter with the lv
 * container and that status. onResume asks for the detail each time the screen becomes visible,
 * which refreshes it after a child screen closes. fillData keeps the form id for the receive
 * action and fills the text views. initStatus decides whether the receive view shows and passes
 * the received flag to the presenter.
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
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IXJCheckItemListView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XJCheckItemListBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.XJCheckItemListPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IXJCheckItemListPresenter;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_check_item_list)
public class XJCheckItemListActivity extends BaseActivity implements IXJCheckItemListView {

	@Id(R.id.lv)
	LinearLayout lv;
	@Id(R.id.id_title)
	private TextView id_title;
	@Click
	@Id(R.id.id_title_menu)
	private ImageView id_title_menu;

	@Id(R.id.done_time)
	private TextView done_time;
	@Id(R.id.xj_start_time)
	private TextView xj_start_time;
	@Id(R.id.task_name)
	private TextView task_name;

	@Id(R.id.item_name)
	private TextView item_name;
	@Id(R.id.work_no)
	private TextView work_no;
	@Id(R.id.time_length)
	private TextView time_length;
	@Id(R.id.xj_person)
	private TextView xj_person;
	@Click
	@Id(R.id.status)
	private TextView tv_status;

	IXJCheckItemListPresenter ixjCheckItemListPresenter;
	boolean isReceived = false;
	/**
	 * Stays "" when the extra is missing or empty, and is still sent to getXjDetail.
	 */
	String id = "";
	/**
	 * Null until fillData runs, so a tap before that passes null to getReceivedForm.
	 */
	String itemId;
	private String status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void initView() {
		id_title.setText("核查任务");
	}

	@Override
	public void initPresenterComple() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// status is read only when id is non-empty; otherwise the presenter gets a null
			// status.
			if (!StringUtil.isEmpty(bundle.getString("id"))) {
				id = bundle.getString("id");
				status = bundle.getString("status");
			}
		}
		ixjCheckItemListPresenter = new XJCheckItemListPresenter(this, this, lv,status);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so the task is reloaded each time.
		ixjCheckItemListPresenter.getXjDetail(id);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_title_menu:
			finish();
			break;
		case R.id.status:
			ixjCheckItemListPresenter.getReceivedForm(itemId);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestStart(boolean isProgressMsg) {
		if (isProgressMsg) {
			AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...",
					true);
		}
	}

	@Override
	public void onRequestEnd() {
		AlertDialogUtil.cancelDlg(this);
	}

	@Override
	public void showErrorMsg(String msg) {
		ToastUtil.show(this, msg);
	}

	@Override
	public void fillData(XJCheckItemListBean bean) {
		if (bean != null) {
			itemId = bean.getSpotCheckformId();
			initStatus(bean.isReceived());
			item_name.setText(bean.getCommunityName());
			task_name.setText(bean.getName());
			work_no.setText(bean.getWorkFormNo());
			done_time.setText(bean.getSpotCheckStartDate());
			xj_start_time.setText(bean.getEndDate());
			// Without a spot checker the person view keeps its previous text.
			if(bean.getSpotChecker() != null){
			xj_person.setText(bean.getSpotChecker().getName());}
			// The quota is concatenated with a unit suffix, for example 30 becomes "30" followed
			// by that suffix.
			time_length.setText(bean.getHourQuotas() + "分钟");
		}
	}

	@Override
	public void initStatus(boolean state) {
		isReceived = state;
			// The receive view shows only when the task is not received and status is not "5"; a
			// null status counts as not "5".
			if (!state && !"5".equals(status)) {
				tv_status.setVisibility(View.VISIBLE);
			} else {
				tv_status.setVisibility(View.GONE);
			}
		ixjCheckItemListPresenter.initStatus(isReceived);
	}
}
