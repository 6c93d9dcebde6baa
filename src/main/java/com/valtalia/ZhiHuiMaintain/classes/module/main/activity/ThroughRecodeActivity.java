/*
 * Passage-record list with pull-to-refresh and a start/end time filter, with loading delegated to
 * ThroughRecodePresenter. initPresenterComple creates the presenter that initView then uses to set
 * up the refresh view and request records with empty start and end strings. Results come back
 * through updateData, which replaces the rows, loadMoreData, which appends, and showErrorMsg,
 * which shows a toast. The search button re-requests with the picked times once both are set.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.TimeSelectUtils;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IThroughRecodeView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.ThroughRecodeAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ThroughRecodeBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.ThroughRecodePresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IThroughRecodePresenter;

import java.util.ArrayList;
import java.util.List;

// 通行记录
@Head(R.layout.activity_head)
@Layout(R.layout.activity_signin_recode)
public class ThroughRecodeActivity extends BaseActivity implements IThroughRecodeView{
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.lvw_list)
    private ListView lvw_list;

    @Click
    @Id(R.id.ll_start_time)
    private LinearLayout ll_start_time;

    @Click
    @Id(R.id.ll_end_time)
    private LinearLayout ll_end_time;

    @Id(R.id.start_time)
    private TextView start_time;

    @Id(R.id.end_time)
    private TextView end_time;

    @Click
    @Id(R.id.search)
    private Button search;

    /**
     * Created together in initData; the data callbacks change data_list and then call
     * notifyDataSetChanged on this adapter.
     */
    private ThroughRecodeAdapter adapter;

    private List<ThroughRecodeBean> data_list;

    IThroughRecodePresenter iThroughRecodePresenter;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    
    /**
     * Relies on iThroughRecodePresenter already being set by initPresenterComple. initData runs
     * before the first request so that updateData finds data_list and adapter in place.
     */
    @Override
    public void initView() {
        id_title.setText("通行记录");
        iThroughRecodePresenter.initXrfreshView(xrefresh);
        initData();

        iThroughRecodePresenter.getRecodeList("","");
    }

    @Override
    public void initPresenterComple() {
        iThroughRecodePresenter = new ThroughRecodePresenter(this);
    }

    /**
     * Builds a fresh list and adapter, so calling it again discards any rows already shown.
     */
    public void initData(){
        data_list = new ArrayList<>();
        adapter = new ThroughRecodeAdapter(this,data_list);
        lvw_list.setAdapter(adapter);
    }


    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this,msg);
    }

    @Override
    public void updateData(List<ThroughRecodeBean> list) {
        // Clearing first makes this a full replace: a null or empty list leaves the view empty
        // rather than keeping the old rows.
        data_list.clear();
        if(list!=null&&list.size()>0){
            data_list.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreData(List<ThroughRecodeBean> list) {
        // Appends with no null check, so list must not be null; an empty list only triggers a
        // redraw.
        data_list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ll_start_time:
                // The picker writes the chosen time into start_time, and search reads it back from
                // there.
                TimeSelectUtils.newInstance().showCustomTimePicker(this,start_time);
                break;
            case R.id.ll_end_time:
                TimeSelectUtils.newInstance().showCustomTimePicker(this,end_time);
                break;

            case R.id.search:

                // Trimming is used only for the emptiness check: a blank or whitespace-only field
                // shows a toast and returns before any request, while the untrimmed text is what
                // gets sent.
                if(StringUtil.isEmpty(start_time.getText().toString().trim())){
                    ToastUtil.show(this,"请选择开始时间");
                    return;
                }

                if(StringUtil.isEmpty(end_time.getText().toString().trim())){
                    ToastUtil.show(this,"请选择结束时间");
                    return;
                }
                iThroughRecodePresenter.getRecodeList(start_time.getText().toString(),end_time.getText().toString());
                break;

        }
    }

}
