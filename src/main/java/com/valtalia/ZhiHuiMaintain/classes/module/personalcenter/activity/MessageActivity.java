/*
 * Message-centre screen whose data all comes from a MessagePresenter. The field tab records which
 * list is shown. showTab only recolours the tab labels, and loadTab asks the presenter for that
 * tab's list, which comes back through updateData or updateNoticeData. Both lists are rebuilt from
 * scratch into ll_list as inflated rows, with no adapter. Each row's click passes its category's
 * fields in a Bundle to a detail screen. onResume refreshes the unread dot and the current tab.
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.NoticeBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView.IMessageView;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.MessageBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.MessagePresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter.IMessagePresenter;

import java.util.List;

/**
 * 消息中心: two tabs, the message categories with their unread counts and the community notice
 * categories. A message category opens MessageDetailActivity, a notice category
 * NoticeDetailActivity.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_message)
public class MessageActivity extends BaseActivity implements IMessageView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Click
    @Id(R.id.tv_tab_message)
    private TextView tv_tab_message;
    @Click
    @Id(R.id.tv_tab_notice)
    private TextView tv_tab_notice;
    @Id(R.id.v_msg_dot)
    private View v_msg_dot;//有未读消息
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.ll_list)
    private LinearLayout ll_list;
    @Id(R.id.no_data)
    private TextView no_data;

    /**
     * Created in initPresenterComple; onResume and loadTab call it, so that method has to run
     * before them.
     */
    private IMessagePresenter iMessagePresenter;
    /**
     * 0 messages, 1 notices.
     */
    private int tab = 0;

    @Override
    public void initPresenterComple() {
        iMessagePresenter = new MessagePresenter(this);
        // The presenter receives the refresh view and this screen as its IMessageView.
        iMessagePresenter.initXrfreshView(xrefresh);
    }

    @Override
    public void initView() {
        id_title.setText("消息中心");
        // Only marks tab 0 as selected; no list is requested here, since the fetch comes from
        // loadTab.
        showTab(0);
    }

    /**
     * Counts change after reading a category, so both the dot and the list are fetched again on
     * every return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        iMessagePresenter.hasNews();
        loadTab();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_tab_message:
                // showTab has to run first because loadTab reads this.tab to decide which list to
                // request. Tapping the tab that is already selected loads it again.
                showTab(0);
                loadTab();
                break;
            case R.id.tv_tab_notice:
                showTab(1);
                loadTab();
                break;
        }
    }

    private void showTab(int tab) {
        this.tab = tab;
        // The selected tab's label is main_blue and the other is gray_66.
        tv_tab_message.setTextColor(getResources().getColor(tab == 0 ? R.color.main_blue : R.color.gray_66));
        tv_tab_notice.setTextColor(getResources().getColor(tab == 1 ? R.color.main_blue : R.color.gray_66));
    }

    private void loadTab() {
        if (tab == 0) {
            // Results come back through updateData for tab 0 and through updateNoticeData for tab
            // 1.
            iMessagePresenter.getMessageList();
        } else {
            iMessagePresenter.getNoticeList();
        }
    }

    /**
     * Shows the dot on the message tab when there are unread messages.
     */
    @Override
    public void init(boolean loading) {
        // true shows the dot; false removes it from the layout.
        v_msg_dot.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart(boolean loading) {
        // Only requests started with true show the progress dialog, while onRequestEnd always
        // cancels it.
        if (loading) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void updateData(List<MessageBean> list) {
        createMessage(list);
    }

    @Override
    public void updateNoticeData(List<NoticeBean> list) {
        createNotice(list);
    }

    @Override
    public void createMessage(List<MessageBean> list) {
        // Old rows are removed first so that repeated loads, such as one on every onResume,
        // replace the list instead of adding duplicates.
        ll_list.removeAllViews();
        // isEmptyView accepts null, but the loop below calls list.size(), so list must not be null
        // here.
        isEmptyView(list);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < list.size(); i++) {
            final MessageBean bean = list.get(i);
            View view = inflater.inflate(R.layout.item_message_category, ll_list, false);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
            tv_name.setText(bean.getName());
            // The badge appears only for a positive count. For example, a count of 3 shows "3",
            // and a count of 0 hides the badge.
            if (bean.getCount() > 0) {
                tv_count.setText(String.valueOf(bean.getCount()));
                tv_count.setVisibility(View.VISIBLE);
            } else {
                tv_count.setVisibility(View.GONE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen looks up these exact keys, "tittle" included; count is
                    // sent as a String, not an int.
                    Bundle bundle = new Bundle();
                    bundle.putString("tittle", bean.getName());
                    bundle.putString("businessType", bean.getBusinessType());
                    bundle.putString("categoryId", bean.getId());
                    bundle.putString("count", String.valueOf(bean.getCount()));
                    getToActivity(MessageDetailActivity.class, bundle);
                }
            });
            ll_list.addView(view);
        }
    }

    @Override
    public void createNotice(List<NoticeBean> list) {
        ll_list.removeAllViews();
        isEmptyView(list);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < list.size(); i++) {
            final NoticeBean bean = list.get(i);
            View view = inflater.inflate(R.layout.item_message_category, ll_list, false);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
            tv_name.setText(bean.getName());
            // Notice categories never show a count badge.
            tv_count.setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tittle", bean.getName());
                    // Notices send their id under noticeCategoryId instead of categoryId, with no
                    // businessType or count.
                    bundle.putString("noticeCategoryId", bean.getId());
                    getToActivity(NoticeDetailActivity.class, bundle);
                }
            });
            ll_list.addView(view);
        }
    }

    /**
     * Either the list or the no_data text is visible, never both; null counts as empty.
     */
    private void isEmptyView(List<?> list) {
        if (list != null && list.size() > 0) {
            ll_list.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            ll_list.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }
}
