/*
 * Searches members by name and phone. Nothing loads when the screen opens; each tap on the submit
 * button asks the presenter for page 1 with the trimmed field values. The presenter, created in
 * initPresenterComple together with the refresh setup, fills the content layout and calls
 * isEmptyView to switch between the list and the no-data text. The progress dialog and the error
 * toast are driven by the same request callbacks.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IMemberListView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.MemberBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.MemberListPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IMemberListPresenter;

import java.util.List;

/**
 * 会员列表
 */

@Head(R.layout.activity_head)
@Layout(R.layout.activity_member_list)
public class MemberListActivity extends BaseActivity implements IMemberListView {
    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;//返回按钮

    @Id(R.id.edt_name)
    private EditText edt_name;
    @Id(R.id.edt_phone)
    private EditText edt_phone;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;//刷新
    @Id(R.id.content)
    private LinearLayout content;//xrfresh内容布局

    @Id(R.id.no_data)
    private TextView no_data;//暂无内容

    private IMemberListPresenter iMemberListPresenter;

    @Override
    public void initView() {
        // No request is made here, so no members are shown until the first search.
        id_title.setText("会员搜索");

    }

    @Override
    public void initPresenterComple() {
        iMemberListPresenter = new MemberListPresenter(this, this, content);
        // The refresh setup runs as soon as the presenter exists, so initView does not touch the
        // presenter.
        iMemberListPresenter.initXrfreshView(xrefresh);
    }

    @Override
    public void onRequestStart(boolean must_finish) {
        if (must_finish)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * @param memberBeans 列表为空显示
     */
    @Override
    public void isEmptyView(List<MemberBean> memberBeans) {
        // A null list and an empty list both hide the content and show the no-data text.
        if (memberBeans != null && memberBeans.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                // Both fields are trimmed, so "  138 " is sent as "138" and whitespace-only input
                // as an empty string; each search restarts at page 1.
                iMemberListPresenter.getCMemberList(edt_name.getText().toString().trim(), edt_phone.getText().toString().trim(), 1);
                break;
            case R.id.id_title_menu:
                finish();
                break;

        }
    }
}
