/*
 * Shows a paged list of release passes split into two tabs, "unused" and "used", inside a
 * pull-to-refresh view. The presenter owns the loading and paging. It is built once the base class
 * reports the presenter stage, bound to the refresh view and the content container, and then told
 * which mode to load each time the tab changes. In return the activity serves as its view: it
 * shows toasts, a progress dialog, an empty-state text and a QR-code window, and it builds the
 * JSON page parameters for each request.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IReleaseBarListPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IReleaseBarListView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.NotUsedBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.ReleaseBarListPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.QRCodeWindows;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.SelectTagView;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.VersionPage;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_release_bar_list)
public class ReleaseBarListActivity extends BaseActivity implements IReleaseBarListView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.select_tag_views)
    private SelectTagView select_tag_view;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    private List<String> tab_state_list;
    /**
     * Tab titles shown by the tag view; position 0 is "未使用" (unused) and position 1 is "已使用"
     * (used), matching the values of jumpStatePosition.
     */
    private List<String> tab_string_list;

    @Id(R.id.parent)
    private LinearLayout parent;
    private QRCodeWindows mQRCodeWindow;
    IReleaseBarListPresenter releaseBarListPresenter;
    private String communityId;
    /**
     * Selected tab index: 0 loads the "notUse" list and 1 loads the "used" list. It starts from
     * the "state" extra and is then updated by tab taps.
     */
    public int jumpStatePosition = 0;//捕获布局状态码

    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;

    @Override
    public void initPresenterComple() {
        // Without a community bean, communityId stays null and is passed to the presenter
        // unchanged.
        CommunitysBean communityBean = getCommunityBean();
        if (communityBean != null) {
            communityId = communityBean.getId();
        }
        releaseBarListPresenter = new ReleaseBarListPresenter(this, this, content);
        // The presenter must exist before the refresh view is bound to it, and the binding must
        // happen before startRefresh triggers the first page load.
        releaseBarListPresenter.initXrfreshView(this, xrefresh, content, communityId);
        xrefresh.startRefresh();

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        tvw_title.setText("放行条列表");
        // initData ends by calling the presenter, so initPresenterComple has to run before
        // initView or releaseBarListPresenter is still null.
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so a launch without "state" opens the
            // unused tab.
            jumpStatePosition = bundle.getInt("state");
        }
        tab_state_list = new ArrayList<String>() {{
            add("0");
            add("1");
        }};
        tab_string_list = new ArrayList<String>() {{
            add("未使用");
            add("已使用");
        }};
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_string_list);
        // Highlights the starting tab before initFragementView picks the matching list mode.
        select_tag_view.setShowTab(jumpStatePosition);
        initFragementView();
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int jumpStatePosition) {
            // The parameter shadows the field, so the outer instance is named explicitly to store
            // the new position.
            ReleaseBarListActivity.this.jumpStatePosition = jumpStatePosition;
            // The presenter is switched to the new mode before startRefresh, so the reload that
            // follows fetches the newly chosen list.
            initFragementView();
            xrefresh.startRefresh();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initFragementView() {
        // Any position other than 0 or 1 leaves the presenter in its previous mode.
        if (jumpStatePosition == 0) {
            releaseBarListPresenter.init("notUse");
        } else if (jumpStatePosition == 1) {
            releaseBarListPresenter.init("used");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showEmptyView(ArrayList<NotUsedBean.ReleaseBarList> data) {
        // A null or empty list hides the content container and shows the no-data text.
        if (data != null && data.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void ShowCodeWindow(String code) {
        mQRCodeWindow = new QRCodeWindows(this, parent, code);
        mQRCodeWindow.setOnClick(new QRCodeWindows.HandleEvent() {
            @Override
            public void qqClik(Bitmap bitmap) {

            }

            @Override
            public void wxClik(Bitmap bitmap) {

            }
        });
    }

    @Override
    public String getparameter(int pageNum) {
        // Builds the request body from a VersionPage whose page number and size are both strings.
        // For example, pageNum 3 gives a page number of "3" and a fixed size of "10".
        VersionPage page = new VersionPage();
        page.setPageNum("" + pageNum);
        page.setPageSize("" + 10);
        Gson gson = new Gson();
        return gson.toJson(page);
    }
}
