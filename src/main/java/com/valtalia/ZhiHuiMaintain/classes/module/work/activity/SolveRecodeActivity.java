/*
 * Shows the handling records (SolveListBean entries) passed in by the caller, without any request
 * of its own. initPresenterComple reads the list from the "bean" extra and builds the presenter
 * around the content layout. The presenter then renders the records into that layout. With no list
 * or an empty one, the no-data text is shown instead. The remaining callbacks only show or hide a
 * progress dialog, show a toast, or close the screen.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyCruiseProblemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ISolveRecodeView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.SolveRecodePresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ISolveRecodePresenter;

import java.util.ArrayList;

@Layout(R.layout.activity_solve_recode_list)
@Head(R.layout.activity_head)
public class SolveRecodeActivity extends BaseActivity implements ISolveRecodeView{

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.content)
    private LinearLayout content;

    @Id(R.id.no_data)
    private TextView no_data;

    private ISolveRecodePresenter iSolveRecodePresenter;

    private ArrayList<MyCruiseProblemDetailBean.SolveListBean> mSolveList;

    @Override
    public void initView() {
        id_title.setText("处理记录");
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            // The extra must be an ArrayList of SolveListBean; any other serializable value would
            // throw ClassCastException here.
            mSolveList=(ArrayList<MyCruiseProblemDetailBean.SolveListBean>)bundle.getSerializable("bean");
        }

        // The presenter is handed the content layout to add record rows to, so it must be built
        // before initSolveRecodeList is called.
        iSolveRecodePresenter = new SolveRecodePresenter(this,SolveRecodeActivity.this,content);

        // Exactly one of content and no_data is made visible, chosen by whether any record
        // arrived.
        if(mSolveList!=null&&mSolveList.size()>0){
            iSolveRecodePresenter.initSolveRecodeList(mSolveList);
            no_data.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        }else{
            no_data.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart(boolean cancelEnable) {
        if(cancelEnable){
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
