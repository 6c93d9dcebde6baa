/*
 * Lists people the user can pick as a checker. ChangePresonActivity opens it for request 100 and
 * reads "id" and "name" extras from a result with code 100. The presenter loads the list into the
 * content layout and drives pull-to-refresh. The activity toggles between the list and the no_data
 * text, shows toasts and the progress dialog, and closes through back().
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
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ICheckerView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ContactBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.CheckerPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.ICheckerPresenter;

import java.util.List;

/**
 * 选择验收人界面
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_checker)
public class CheckerActivity extends BaseActivity implements ICheckerView {

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.no_data)
    private TextView no_data;

    @Id(R.id.content)
    private LinearLayout content;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    /**
     * Created in initPresenterComple; there is no null check, so the click handling and callbacks
     * expect that setup to have run.
     */
    private ICheckerPresenter iCheckerPresenter;

    @Override
    public void initView() {
        id_title.setText("验收人");
    }

    @Override
    public void initPresenterComple() {
        // The presenter gets the content layout it fills with the candidate rows.
        iCheckerPresenter = new CheckerPresenter(this, this, content);
        iCheckerPresenter.initXrfreshView(xrefresh);
        // The first load starts as soon as the refresh view is attached, with no user action.
        iCheckerPresenter.getDepartmentList("");
    }

    @Override
    public void showErrorMsg(String s) {
        ToastUtil.show(this, s);
    }

    @Override
    public void onRequestStart(boolean start) {
        if (start) {
            // The dialog is shown only for start == true; onRequestEnd dismisses it.
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true,
                    "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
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
    public void isEmptyView(List<ContactBean> list) {
        // A null or empty list shows no_data and hides content; any non-empty list does the
        // reverse, so exactly one of the two is visible after each call.
        if (list != null && list.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void back() {
        // Lets the presenter close the picker, for example once a checker has been chosen.
        finish();
    }
}
