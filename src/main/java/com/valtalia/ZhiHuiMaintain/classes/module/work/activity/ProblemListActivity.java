/*
 * Lists the problems for one step. initPresenterComple reads "stepId" from the intent extras,
 * builds the presenter over the content layout, wires pull-to-refresh and requests the list for
 * that step. isEmptyView then switches between the list and the empty-record message. The request
 * callbacks show a blocking progress dialog and show errors as toasts.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IProblemListView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.ProblemBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.ProblemListPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IProblemListPresenter;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_problem_list)
public class ProblemListActivity extends BaseActivity implements IProblemListView {

    @Id(R.id.id_title)
    private TextView id_title;  //标题
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh; //上下拉
    @Id(R.id.content)
    private LinearLayout content;  //内容div
    @Id(R.id.no_data)
    private TextView no_data; //空记录
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;  //返回
    private String stepId;  //步骤id

    private IProblemListPresenter iProblemListPresenter;

    @Override
    public void initView() {
        id_title.setText("巡航任务");  //初始化标题
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras, stepId stays null and is still passed to getProblemList.
            stepId = bundle.getString("stepId"); //获取步骤id
        }
        iProblemListPresenter = new ProblemListPresenter(this, this, content);
        iProblemListPresenter.initXrfreshView(xrefresh);
        iProblemListPresenter.getProblemList(stepId);
    }


    @Override
    public void onRequestStart(boolean isBlock) {
        // A non-blocking request shows no dialog, yet onRequestEnd always cancels the dialog.
        if (isBlock) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading,
                    true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtil.show(this, errorMsg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void isEmptyView(ArrayList<ProblemBean.Problem> list) {
        // A null or empty list hides the content and shows no_data; any item shows the content and
        // hides the message.
        if (list != null && list.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }
}
