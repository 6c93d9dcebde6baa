/*
 * Lists sign-in records, optionally limited to a date range, as inflated rows inside a plain
 * layout. On start the presenter sets up the pull-to-refresh view and requests page 1 with no
 * dates. Results arrive through updateData, which replaces the records, or loadMoreData, which
 * appends them. Both callbacks rebuild every row from data_list. Search turns the two picked dates
 * into millisecond timestamps and requests page 1 again.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.TimeSelectUtils;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ISignInRecodeView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.SignInRecodeBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.SignInRecodePresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ISignInRecodePresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.activity_signin_recode)
@Head(R.layout.activity_head)
public class SignInRecodeActivity extends BaseActivity implements ISignInRecodeView{

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.ll_start_time)
    private LinearLayout ll_start_time;

    @Click
    @Id(R.id.ll_end_time)
    private LinearLayout ll_end_time;

    @Click
    @Id(R.id.search)
    private Button search;

    @Id(R.id.start_time)
    private TextView start_time;

    @Id(R.id.end_time)
    private TextView end_time;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    private List<SignInRecodeBean> data_list;

    @Id(R.id.content)
    private LinearLayout content;

    @Id(R.id.no_data)
    private TextView no_data;

    ISignInRecodePresenter iSignInRecodePresenter;

    /**
     * Parses a picked day to midnight of that day in the device's default time zone; the resulting
     * millisecond value is what the search sends.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void initView() {
        id_title.setText("签到记录");
        iSignInRecodePresenter.initXrfreshView(xrefresh);
        // data_list must exist before the first request, because both result callbacks write into
        // it.
        initData();
        // Empty start and end strings mean no date filter; paging starts at 1.
        iSignInRecodePresenter.getRecodeList("","",1);
    }

    @Override
    public void initPresenterComple() {
        iSignInRecodePresenter = new SignInRecodePresenter(this);
    }

    public void initData(){
        data_list=new ArrayList<SignInRecodeBean>();
    }

    @Override
    public void loadMoreData(List<SignInRecodeBean> list) {
        // Appends the new page and then rebuilds all rows, not only the added ones.
        data_list.addAll(list);
        initData(data_list);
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
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void updateData(List<SignInRecodeBean> list) {
        // The list is cleared first, so a null or empty result leaves no records and switches to
        // the no-data view.
        data_list.clear();
        if(list!=null&&list.size()>0){
            data_list.addAll(list);
        }
        initData(data_list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ll_start_time:
                TimeSelectUtils.newInstance().showCustomTimePicker(this,start_time);
                break;
            case R.id.ll_end_time:
                TimeSelectUtils.newInstance().showCustomTimePicker(this,end_time);
                break;
            case R.id.search:
                // Both dates are required; the search stops at the first missing one with a toast.
                if(StringUtil.isEmpty(start_time.getText().toString().trim())){
                    ToastUtil.show(this,"请选择开始时间");
                    return;
                }
                if(StringUtil.isEmpty(end_time.getText().toString().trim())){
                    ToastUtil.show(this,"请选择结束时间");
                    return;
                }
                // If either text does not parse as yyyy-MM-dd, the exception is only printed and
                // the value left at 0 is sent.
                long time1 = 0;
                long time2 = 0;
                try {
                   time1 = sdf.parse(start_time.getText().toString()).getTime();
                   time2 = sdf.parse(end_time.getText().toString()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Timestamps go out as decimal strings, and a new search always restarts at page
                // 1.
                iSignInRecodePresenter.getRecodeList(time1+"",time2+"",1);
                break;
        }
    }

    /**
     * Exactly one of no_data and content is visible, depending on whether any record exists.
     */
    private void initNodata(List<SignInRecodeBean> data_list){
        if(data_list!=null&&data_list.size()>0){
            no_data.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        }else{
            no_data.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }
    }

    private void initData(List<SignInRecodeBean> data_list){
        // Removing old rows first keeps a rebuild from duplicating entries already shown.
        content.removeAllViews();
        initNodata(data_list);
        for(int i=0;i<data_list.size();i++){
            View view1 = LayoutInflater.from(SignInRecodeActivity.this).inflate(R.layout.activity_signin_recode_item,null);
            TextView address = (TextView)view1.findViewById(R.id.address);
            TextView time = (TextView)view1.findViewById(R.id.time);
            SignInRecodeBean signInRecodeBean = data_list.get(i);
            address.setText(signInRecodeBean.getAddress());
            time.setText(signInRecodeBean.getTime());
            content.addView(view1);
        }
    }


}
