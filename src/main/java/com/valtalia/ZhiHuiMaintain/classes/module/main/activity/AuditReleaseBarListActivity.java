/*
 * Shows the paginated release-pass review list for the current community. initPresenterComple
 * reads the community id and hands the pull-to-refresh view and content container to the
 * presenter. The presenter requests pages using the JSON from getparameter and reports back
 * through the view callbacks. Those callbacks toggle between the list and the no-data label, show
 * or hide a progress dialog, and toast messages. onResume starts a refresh each time the screen
 * comes to the foreground, so the list reloads after returning from another screen.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IAuditReleaseBarListView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.NotUsedBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.AuditReleaseBarListPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IAuditReleaseBarListPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.VersionPage;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_audit_release_bar_list)
public class AuditReleaseBarListActivity extends BaseActivity implements IAuditReleaseBarListView {
    /**
     * Stays null when getCommunityBean returns null, and that null is then passed to the presenter
     * unchanged.
     */
    private String communityId;

    @Id(R.id.id_title_menu)
    @Click
    private ImageView ivw_left;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.content)
    private LinearLayout content;

    @Id(R.id.no_data)
    private TextView no_data;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    IAuditReleaseBarListPresenter iAuditReleaseBarListPresenter;

    @Override
    public void initPresenterComple() {
        CommunitysBean communityBean = getCommunityBean();
        if (communityBean!=null){
            communityId = communityBean.getId();
        }
        iAuditReleaseBarListPresenter = new AuditReleaseBarListPresenter(this,this);
        // The presenter receives the refresh view, the container and the community id together,
        // and later pages are requested through getparameter.
        iAuditReleaseBarListPresenter.initXrfreshView(this,xrefresh,content,communityId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.id_title_menu://退出
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        tvw_title.setText("放行条审核");
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(this,message);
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
    public void showEmptyView(ArrayList<NotUsedBean.ReleaseBarList> beens) {
        // A null list and an empty list are treated alike: the container is hidden and the no-data
        // label is shown.
        if (beens==null||beens.size()<=0){
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }
    }

    @Override
    public String getparameter(int page) {
        // Builds the request body for one page with a fixed size of ten; for example, page 3
        // becomes pageNum "3" and pageSize "10", serialized by Gson.
        VersionPage versionPage = new VersionPage();
        versionPage.setPageNum(page+"");
        versionPage.setPageSize("10");
        return new Gson().toJson(versionPage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, not only the first, so returning from a detail screen reloads
        // current data.
        xrefresh.startRefresh();
    }
}
