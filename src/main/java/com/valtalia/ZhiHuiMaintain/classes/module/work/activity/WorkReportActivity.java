/*
 * Shows the work-report screen: it sets the title text and creates a WorkReportPresenter with this
 * activity as its view. Through the IWorkReportView methods, that presenter can show a loading
 * dialog, close it and toast error text. Tapping the title menu icon closes the screen.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IWorkReportView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.WorkReportPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IWorkReportPresenter;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_work_report)
public class WorkReportActivity extends BaseActivity implements IWorkReportView {

    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    /**
     * Created in initPresenterComple and held only by this field; nothing else in this class calls
     * it.
     */
    IWorkReportPresenter iWorkReportPresenter;

    @Override
    public void initView() {
        id_title.setText("工作报告");
    }

    @Override
    public void initPresenterComple() {
        // The presenter is given this activity, so it can call back into the view methods below.
        iWorkReportPresenter = new WorkReportPresenter(this);
    }


    @Override
    public void onRequestStart(boolean isShow) {
        // When isShow is false no dialog is opened, but onRequestEnd still calls cancelDlg.
        if(isShow)
            AlertDialogUtil.showProgressDlg(
                    this,
                    R.drawable.frame_loading,
                    true,
                    "请稍后...",
                    true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String error) {
        ToastUtil.show(this,error);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The title menu icon acts as a back button here: finish closes this activity.
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
