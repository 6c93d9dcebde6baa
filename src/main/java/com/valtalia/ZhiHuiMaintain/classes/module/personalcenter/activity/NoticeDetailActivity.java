/*
 * Shows the notices of one category for the current community and lets the user open each one.
 * initView reads the community id and the category id from the intent extras and asks the
 * presenter for the list. The presenter answers through updateData, which replaces the rows, or
 * loadMoreData, which appends to them. Both rebuild every row of ll_msglist from the shared
 * data_list and switch the no_data placeholder on or off. Tapping a row opens WebViewActivity with
 * that notice's content, and goDetail opens H5Activity with a detail URL.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.NoticeListBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView.INoticeDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.CommunityAnBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.NoticeDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter.INoticeDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.H5Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区公告
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_notice_detail)
public class NoticeDetailActivity extends BaseActivity
        implements INoticeDetailView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.ll_msglist)
    private LinearLayout ll_msglist;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.no_data)
    private TextView no_data;
    /**
     * Set in initPresenterComple; initData calls it, so the presenter must exist before initView
     * runs.
     */
    INoticeDetailPresenter iNoticeDetailPresenter;
    /**
     * Rows currently shown: updateData replaces its contents, loadMoreData appends to it, and each
     * change redraws the whole list.
     */
    private List<NoticeListBean.NoticeList> data_list;
    /**
     * Stays null when there is no cached community bean, and is passed to the presenter as it is.
     */
    private String communityId;

    @Override
    public void initView() {
        // Runs first so data_list exists and the refresh view is handed to the presenter before
        // any request can answer.
        initData();
        CommunitysBean bean = getCommunityBean();
        if (bean != null) {
            communityId = bean.getId();
        }
        // Without extras no request is made and the title stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The key "tittle" must match the key the caller puts in the extras.
            id_title.setText(bundle.getString("tittle"));
            String noticeCategoryId = bundle.getString("noticeCategoryId");
            iNoticeDetailPresenter.getNoticeList(communityId, noticeCategoryId);
        }
    }


    @Override
    public void initPresenterComple() {
        iNoticeDetailPresenter = new NoticeDetailPresenter(this);
    }

    private void initData() {
        data_list = new ArrayList<>();
        iNoticeDetailPresenter.initXrfreshView(xrefresh);
    }

    @Override
    public void goDetail(CommunityAnBean communityAnBean) {
        // A null bean opens nothing.
        if (communityAnBean != null) {
            Bundle b = new Bundle();
            b.putString("titleName", communityAnBean.title);
            b.putString("url", communityAnBean.getDetailUrl());
            b.putBoolean("isNotNeedLogin", true);
            getToActivity(H5Activity.class, b);
        }
    }

    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart(boolean is) {
        // The dialog opens only when is is true, but onRequestEnd cancels it in every case.
        if (is)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void updateData(List<NoticeListBean.NoticeList> l) {
        // Clearing first makes this a full replace; a null or empty l leaves data_list empty, so
        // createNotice shows the no_data view.
        data_list.clear();
        if (l != null && l.size() > 0) {
            data_list.addAll(l);
        }
        createNotice(data_list);
    }

    @Override
    public void loadMoreData(List<NoticeListBean.NoticeList> l) {
        // Appends the new page to the rows already held and redraws all of them: with 20 rows held
        // and 10 new ones, all 30 views are inflated again.
        data_list.addAll(l);
        createNotice(data_list);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_title_menu)
            finish();
    }

    private void createNotice(List<NoticeListBean.NoticeList> list) {
        // Every call redraws the full list, so the old views must go first or the rows would
        // appear twice.
        ll_msglist.removeAllViews();
        isEmptyView(list);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < list.size(); i++) {
            View view = inflater.inflate(R.layout.message_detail_item, null);
            //标题
            TextView tittle = (TextView) view.findViewById(R.id.tittle);
            //时间
            TextView time = (TextView) view.findViewById(R.id.time);
            //内容
            TextView content = (TextView) view.findViewById(R.id.content);

            // Declared final so each click listener captures its own row's item.
            final NoticeListBean.NoticeList messageListBean = list.get(i);
            tittle.setText(messageListBean.getTitle());
            // The content line shows the validity start date; the full content is passed on only
            // when the row is tapped.
            content.setText(messageListBean.getValidDateFrom());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // WebViewActivity receives type "1" together with the raw notice content
                    // rather than a URL.
                    bundle.putString("type", "1");
                    bundle.putString("content", messageListBean.getContent());
                    getToActivity(WebViewActivity.class, bundle);
                }
            });

            ll_msglist.addView(view);
        }
    }

    /**
     * 判断数据集合是否为空
     *
     * @param list
     */
    @Override
    public void isEmptyView(List<NoticeListBean.NoticeList> list) {
        // Both a null list and an empty list hide the list and show the no_data text.
        if (list != null && list.size() > 0) {
            ll_msglist.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            ll_msglist.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showUpLoadMessage(final String message) {
        // Posts through runOnUiThread, so the toast works whichever thread calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(NoticeDetailActivity.this, message);
            }
        });
    }
}
