/*
 * Shows a two-tab list of orders, split into unaudited and audited, and hands the loading to a
 * presenter that receives the content container and the pull-to-refresh view. Each tab position
 * maps to a status id. Choosing a tab re-initialises the presenter with that id and then starts a
 * refresh. Returning to the screen starts a refresh only. The view callbacks show toasts, a
 * loading dialog and the empty-state text.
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WorkerFormBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.SelectTagView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ICheckMaterialOrderView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.CheckMaterialOrderPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ICheckMaterialOrderPresenter;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list)
public class CheckMaterialOrderActivity extends BaseActivity implements ICheckMaterialOrderView {

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    ICheckMaterialOrderPresenter iCheckMaterialOrderPresenter;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    private List<String> tab_state_list;//各个tab的id
    private List<String> tab_str_list;//tab标题
    /**
     * Status id sent to the presenter. It is always read from tab_state_list at index state, so
     * the two stay in step.
     */
    private String tab_id;
    /**
     * Read from the "state" extra, and it is 0 (the first tab) when the extras or the key are
     * absent. Only 0 and 1 are valid indexes into the two tab lists.
     */
    private int state = 0;//进来的时候是跳到哪个tab下
    @Override
    public void initView() {
        id_title.setText("工单列表");
        // initData calls the presenter, so initPresenterComple must already have assigned
        // iCheckMaterialOrderPresenter, or init(tab_id) fails on null.
        initData();
    }

    @Override
    public void initPresenterComple() {
        iCheckMaterialOrderPresenter = new CheckMaterialOrderPresenter(this, this,content);
        iCheckMaterialOrderPresenter.initXrfreshView(xrefresh);

    }

    public void initData(){
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            state = bundle.getInt("state");
        }

        // Index i of this list is the status id for tab i of tab_str_list, so both lists must keep
        // the same length and order.
        tab_state_list = new ArrayList<String>(){
            {
                add("0");
                add("1");
            }
        };

        tab_str_list = new ArrayList<String>(){
            {
                add("未审核");
                add("已审核");
            }
        };

        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);

        // Example: a "state" extra of 1 selects the "已审核" tab and sends tab id "1" to the
        // presenter.
        tab_id = tab_state_list.get(state);
        iCheckMaterialOrderPresenter.init(tab_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh runs on every resume, including the first show, so the list reloads after
        // the user comes back from another screen.
        xrefresh.startRefresh();
    }

    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(this,msg);
    }

    @Override
    public void onRequestStart(boolean actAnim) {
        if (actAnim) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void initNodata(List<WorkerFormBean> list) {
        // A null or empty list hides the content container and shows the no-data text instead.
        if(list!=null&&list.size()>0){
            no_data.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        }else {
            no_data.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener =new SelectTagView.OnTabSelectListener(){

        @Override
        public void onTabSelect(int position) {

            // state, tab_id and the presenter are updated before the refresh starts, so the
            // refresh loads the newly chosen tab rather than the old one.
            state = position;
            tab_id =	tab_state_list.get(position);
            iCheckMaterialOrderPresenter.init(tab_id);
            xrefresh.startRefresh();
        }
    };
}
