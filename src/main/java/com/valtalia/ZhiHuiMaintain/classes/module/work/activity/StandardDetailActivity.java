/*
 * Shows the work standard detail screen: it sets a fixed title, creates its presenter with itself
 * as the view, and answers the presenter's callbacks by showing or dismissing a progress dialog
 * and toasting error messages. Tapping the title menu icon closes the screen.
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IStandardDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.StandardDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IStandardDetailPresenter;

/**
 * Describe:工作标准详情
 */

@Head(R.layout.activity_head)
@Layout(R.layout.activity_standard_detail)
public class StandardDetailActivity extends BaseActivity implements IStandardDetailView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    /**
     * Created in initPresenterComple and held only by this field; no other method in this class
     * calls it.
     */
    IStandardDetailPresenter iStandardDetailPresenter;

    @Override
    public void initView() {
        id_title.setText("工作标准详情");
    }

    @Override
    public void initPresenterComple() {
        iStandardDetailPresenter = new StandardDetailPresenter(this);
    }

    @Override
    public void onRequestStart(boolean isShowdlg) {
        // The dialog is shown only when the caller asks for it, but onRequestEnd cancels
        // unconditionally, so a request without a dialog still ends with a cancel call.
        if(isShowdlg)
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this,msg);
    }

    @Override
    public void onClick(View view) {
        // Only the title menu icon is handled; clicks on any other view are ignored.
        if(view.getId()==R.id.id_title_menu){
            finish();
        }
    }
}
