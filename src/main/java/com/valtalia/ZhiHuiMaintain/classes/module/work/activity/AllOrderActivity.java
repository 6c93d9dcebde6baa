/*
 * Shows the work-order list under four status tabs with per-tab counts. AllOrderPresenter is built
 * with the content container and bound to the refresh view. On each resume it is asked for counts
 * first, then a refresh starts. A tab tap clears the container and requests page 1 for that tab's
 * status, and the presenter answers through isNoData, initNum and the request hooks.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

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
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WorkerFormBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.SelectTagView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IAllOrderView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.AllOrderPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IAllOrderPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * des:全部工单
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list)
public class AllOrderActivity extends BaseActivity implements IAllOrderView {
    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.no_data)
    private TextView no_data;

    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    //顶部状态集合
    private List<String> tab_state_list;

    //显示集合
    private List<String> tab_string_list;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;

    private IAllOrderPresenter iAllOrderPresenter;

    /**
     * Index of the selected tab; it is public, read by initData to show the starting tab, and
     * passed to every setShowTab call in initNum.
     */
    public int jumpStatePosition = 0;

    @Override
    public void initView() {
        id_title.setText("工单列表");
        initData();
    }

    private void initData() {
        // Tab index maps to the status string sent to the presenter: 0 to "", 1 to "0", 2 to "1",
        // 3 to "2". Keep this aligned with tab_string_list.
        tab_state_list = new ArrayList<String>() {
            {
                add("");
                add("0");
                add("1");
                add("2");
            }
        };

        tab_string_list = new ArrayList<String>() {
            {
                add("全部");
                add("待处理");
                add("待验收");
                add("已完成");
            }
        };

        select_tag_view.setOnTabSelectListener(onTabSelectListener);

        select_tag_view.initView(tab_string_list);
        select_tag_view.setShowTab(jumpStatePosition);
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int select) {

            // Example: tapping index 2 sends "1" with page 1, and stores 2 so later count updates
            // keep that tab shown.
            String taste = tab_state_list.get(select);
            jumpStatePosition = select;
            // Clears the rows of the previous tab before requesting the new page.
            content.removeAllViews();
            iAllOrderPresenter.getManageOrderList(taste, 1);
        }
    };

    @Override
    public void initPresenterComple() {
        // The presenter must exist before onResume, which uses it without a null check.
        iAllOrderPresenter = new AllOrderPresenter(this, this, content);
        iAllOrderPresenter.initXrfreshView(xrefresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are requested before the list refresh starts.
        iAllOrderPresenter.getManageOrderListnum();
        xrefresh.startRefresh();
    }

    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart(boolean showProgress) {
        if (showProgress) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        // Cancels whether or not onRequestStart showed a dialog.
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void onClick(View v) {
        // Only the title menu closes the screen.
        if (v.getId() == R.id.id_title_menu) {
            finish();
        }
    }

    @Override
    public void isNoData(ArrayList<WorkerFormBean> body) {
        // A null or empty body hides the list and shows the no-data label.
        if (body != null && body.size() > 0) {//有数据
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initNum(int allSize, int acceptSize, int todoSize, int overSize) {
        select_tag_view.setShowTab(jumpStatePosition, 0, allSize);
        select_tag_view.setShowTab(jumpStatePosition, 1, todoSize);
        select_tag_view.setShowTab(jumpStatePosition, 2, acceptSize);
        select_tag_view.setShowTab(jumpStatePosition, 3, overSize);
    }
}
