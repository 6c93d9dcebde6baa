/*
 * Runs a pull-to-refresh screen whose scrolling content is filled by a ZyWorkOrderPresenter.
 * initPresenterComple builds the presenter with this activity as its view and starts a refresh.
 * initView then hands the presenter the refresh view and the content container, so the presenter
 * must already exist when initView runs. The presenter reports back through the
 * IZyWorkOrderListView methods: messages become toasts, and a progress dialog brackets each
 * cancelable request. The title-bar menu icon is the only click handled, and it closes the screen.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IZyWorkOrderListView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.ZyWorkOrderPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IZyWorkOrderPresenter;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_work_order)
public class ZyWorkOrderListActivity extends BaseActivity implements IZyWorkOrderListView {

	@Id(R.id.xscrollView)
	private XScrollView xscrollView;
	@Id(R.id.content)
	private LinearLayout content;
	@Id(R.id.xrefresh)
	private XRefreshView xrefresh;
	@Id(R.id.id_title)
	private TextView id_title;
	@Id(R.id.id_title_menu)
	@Click
	private ImageView id_title_menu;

	/**
	 * Stays null until initPresenterComple assigns it, yet initView dereferences it directly.
	 */
	IZyWorkOrderPresenter mZyWorkOrderPresenter;

	@Override
	public void initView() {
		id_title.setText("待增援工单");
		xscrollView.setOnScrollListener(new XScrollView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(ScrollView scrollView, int state, boolean isTouching) {

			}

			@Override
			public void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

			}
		});

		// Passes this activity along with the refresh view and the container it fills. If the
		// presenter has not been created yet, this line throws NullPointerException.
		mZyWorkOrderPresenter.initXrfreshView(this,xrefresh,content);
	}

	@Override
	public void initPresenterComple() {
		mZyWorkOrderPresenter = new ZyWorkOrderPresenter(this);
		// Starts the first load as soon as the presenter exists, without waiting for the user to
		// pull.
		xrefresh.startRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.id_title_menu:
				// Closes this activity, returning to the previous screen on the back stack.
				finish();
				break;
		}
	}

	@Override
	public void showMessage(String mess) {
		ToastUtil.show(this,mess);
	}

	@Override
	public void onRequestStart(boolean cancelable) {
		// Only cancelable requests get a progress dialog. It uses the frame_loading drawable and a
		// waiting message, and both boolean arguments are literal true, so they do not follow the
		// flag.
		if (cancelable){
			AlertDialogUtil.showProgressDlg(this,
					R.drawable.frame_loading, true, "请稍后...", true);
		}

	}

	@Override
	public void onRequestEnd(Context context) {
		// Ignores the context argument and dismisses the dialog through this activity, the same
		// one that opened it.
		AlertDialogUtil.cancelDlg(this);
	}
}
