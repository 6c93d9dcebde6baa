/*
 * Loads a paged list of inspection work orders for one community and inspect status, and draws
 * each order as a row in the LinearLayout passed to the constructor. A pull-to-refresh sets
 * curPage to 1 and a load-more raises it; both ask the view for that page's request body and call
 * getOrder. getOrder adds communityId and mStatus to the request-1005 path for that one call, and
 * onAfter and onFalue put the plain path back and stop the refresh animations. onCall parses the
 * reply, replaces data_list on page 1 or appends to it on later pages, and rebuilds every row.
 * init and initXrfreshView must run before the first request, because the callbacks use mStatus
 * and xRefreshView.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ScreenUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ExecuteWorkActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ICruiseTaskView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IWorkCheckView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MineWorkOrderBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IWorkCheckPresenter;

import java.util.ArrayList;

public class WorkCheckPresenter extends BasePresenterCompl implements IWorkCheckPresenter {

    private Context mContext;
    private IWorkCheckView mIWorkCheckView;
    private ICruiseTaskView iCruiseTaskView;
    private String communityId;
    /**
     * Sent as the inspectStatus query value and set only by init; before init runs, string
     * concatenation writes it as the text "null".
     */
    private String mStatus;
    /**
     * initData empties this container and refills it with one row per order; loadFinish adds an
     * end-of-list row at the bottom.
     */
    private LinearLayout ll_content;
    /**
     * Kept in a field so the button listeners can dismiss it; each showShareDialog call replaces
     * it.
     */
    private Dialog returnDialog;

    /**
     * Ties request id 1005 to this path and to POST; getOrder appends a query string to this field
     * for one request, and onAfter and onFalue restore the bare path.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String getWorkForm = "/ic-work-form/api/app/spot/list";
    private XRefreshView xRefreshView;
    /**
     * One-based page number; 1 makes onCall replace the list, and any higher value makes it
     * append.
     */
    private int curPage=1;
    /**
     * Every row loaded since the last page-1 reply; each redraw walks this whole list.
     */
    private ArrayList<MineWorkOrderBean.RowBean> data_list = new ArrayList<>();
    /**
     * The view builds the request body for a page and shows or hides the no-data state;
     * communityId is fixed for this presenter's lifetime.
     */
    public WorkCheckPresenter(Context context,IWorkCheckView view,String communityId,LinearLayout ll_content) {
        mContext=context;
        mIWorkCheckView=view;
        this.communityId=communityId;
        this.ll_content=ll_content;
    }


    /**
     * Turns on both pull directions and turns off auto load-more, so loading more needs a user
     * pull. onCall, onAfter and onFalue all use xRefreshView, so this must run before any request
     * finishes.
     */
    @Override
    public void initXrfreshView(XRefreshView view) {
        xRefreshView=view;
        view.setPullLoadEnable(true);
        view.setPullRefreshEnable(true);
        view.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }
    /**
     * Only id is stored, as the inspectStatus filter for later requests.
     */
    @Override
    public void init(String id, int type) {
        mStatus=id;
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Going back to page 1 makes onCall replace data_list rather than append to it.
            curPage=1;
            getOrder(mIWorkCheckView.getparameter(curPage));
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page is raised before the request is sent; if it fails, onFalue lowers it again,
            // so a failed page 2 returns curPage to 1 and the next pull asks for page 2 again.
            curPage++;
            getOrder(mIWorkCheckView.getparameter(curPage));
        }
    };


    @Override
    public void getOrder(String body) {
        // The field is extended before getParameter(1005, ...) is called. With communityId "c1"
        // and status "0" it becomes
        // "/ic-work-form/api/app/spot/list?communityId=c1&inspectStatus=0". The plain path must be
        // restored before the next call, or a second query string is appended.
        getWorkForm=getWorkForm+"?communityId="+communityId
                +"&inspectStatus="+mStatus;
        Parameter parameter = getParameter(1005, WorkCheckPresenter.this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("body", body);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getUnlinelist() {

    }

    @Override
    public void getTaskNum(String parameter) {

    }

    @Override
    public void getCruiseTaskList(String parameter) {

    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both animations are stopped whichever pull started the request, and the path is reset so
        // the next getOrder adds a single query string.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        getWorkForm = "/ic-work-form/api/app/spot/list";
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        // A failed load-more leaves the page it asked for still to be fetched.
        if (id == 1005 && curPage > 1) {
            curPage--;
        }
        // Same clean-up as onAfter, so the indicators stop and the path is plain again after a
        // failure.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        getWorkForm = "/ic-work-form/api/app/spot/list";
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        // Only request 1005 is handled; any other id is left to the base class.
        if(bean.getId()==1005){
            String json=bean.getBean().toString();
            if(!StringUtil.isEmpty(json)){
                Gson gson = new Gson();
                MineWorkOrderBean mineWorkOrderBean = gson.fromJson(json, new TypeToken<MineWorkOrderBean>() {
                }.getType());
                if(null!=mineWorkOrderBean){
                    ArrayList<MineWorkOrderBean.RowBean> rows = mineWorkOrderBean.getRows();
                    if(null!=rows&&rows.size()>0){
                        // Pull-load is set here from the page size, more than 10 rows, but
                        // updateData and loadMoreData set it again by their own tests and win.
                        // With 10 rows on page 1, this branch disables it, then updateData sees
                        // 10, which is not under 10, and enables it.
                        if (rows.size() > 10) {
                            xRefreshView.setPullLoadEnable(true);//是否开始上拉加载
                        } else {
                            xRefreshView.setPullLoadEnable(false);//是否开始上拉加载
                        }
                        if (curPage == 1) {
                            updateData(rows);
                        } else {
                            loadMoreData(rows);
                        }
                    }else{
                        // An empty later page changes neither the list nor pull-load; only an
                        // empty first page shows the no-data state.
                        if (curPage == 1) {
                            xRefreshView.setPullLoadEnable(false);//是否开始上拉加载
                            mIWorkCheckView.initNodata(null);
                        }
                    }
                }
            }else{
                // An empty reply body shows the no-data state on any page.
                mIWorkCheckView.initNodata(null);
                xRefreshView.setPullLoadEnable(false);//是否开始上拉加载
            }
        }
    }

    private void updateData(ArrayList<MineWorkOrderBean.RowBean> rows) {
        // Replaces everything shown, so rows from earlier pages are gone after a refresh.
        data_list.clear();
        if (null != rows && rows.size() > 0) {
            data_list.addAll(rows);
        }
        // The threshold is the total list size; fewer than 10 means no further page is offered.
        if (data_list.size() < 10) {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(false);//是否开始上拉加载
        } else {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(true);//是否开始上拉加载
        }
        initData(data_list);
    }

    private void loadMoreData(ArrayList<MineWorkOrderBean.RowBean> rows) {
        // Appends first and then redraws the whole list, because initData always clears and
        // rebuilds the container.
        data_list.addAll(rows);
        initData(data_list);
        // The test uses this page's size: 10 or more keeps paging on, and fewer ends it.
        if (null != rows && rows.size() >= 10) {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(true);//是否开始上拉加载
        } else {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(false);//是否开始上拉加载
            // Called after initData so the end-of-list row sits below the rows; the next redraw
            // removes it.
            loadFinish();
        }
    }

    private void initData(ArrayList<MineWorkOrderBean.RowBean> dataList) {
        // Clearing first also removes any end-of-list row. The full list is then passed to the
        // view so it can choose its empty state before the rows are added.
        ll_content.removeAllViews();
        mIWorkCheckView.initNodata(dataList);
        for (int i = 0; i < dataList.size(); i++) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.activity_work_check_item, null);
            TextView tv_order_type = (TextView) itemView.findViewById(R.id.tv_order_type);
            TextView tv_order_name = (TextView) itemView.findViewById(R.id.tv_order_name);
            TextView excuter = (TextView) itemView.findViewById(R.id.excuter);
            TextView matter_type = (TextView) itemView.findViewById(R.id.matter_type);
            TextView major_classification = (TextView) itemView.findViewById(R.id.major_classification);
            TextView order_number = (TextView) itemView.findViewById(R.id.order_number);
            TextView tv_green_cruise = (TextView) itemView.findViewById(R.id.tv_green_cruise);
            TextView tv_comprehensive = (TextView) itemView.findViewById(R.id.tv_comprehensive);
            TextView finish_time = (TextView) itemView.findViewById(R.id.finish_time);
            TextView distribution_time = (TextView) itemView.findViewById(R.id.distribution_time);
            TextView urgency = (TextView) itemView.findViewById(R.id.urgency);
            TextView time_quota = (TextView) itemView.findViewById(R.id.time_quota);
            TextView btn_distribution = (TextView) itemView.findViewById(R.id.btn_distribution);
            TextView tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            TextView location = (TextView) itemView.findViewById(R.id.location);
            TextView tv_checker = (TextView) itemView.findViewById(R.id.tv_checker);
            TextView apply_tiem = (TextView) itemView.findViewById(R.id.apply_tiem);
            RelativeLayout rl_ = (RelativeLayout) itemView.findViewById(R.id.rl_);
            // A null entry still adds its blank inflated row to the container.
            final MineWorkOrderBean.RowBean rowBean = dataList.get(i);
            if(null!=rowBean){
                if (!StringUtil.isEmpty(rowBean.getWorkTypeName())) {
                    tv_order_type.setText(rowBean.getWorkTypeName());
                    tv_order_type.setVisibility(View.VISIBLE);
                }
                if (!StringUtil.isEmpty(rowBean.getName())) {
                    tv_order_name.setText(rowBean.getName());
                }
                if (!StringUtil.isEmpty(rowBean.getFormNo())) {
                    order_number.setText(rowBean.getFormNo());
                }
                if (!StringUtil.isEmptys(rowBean.getExecuteUserName())) {
                    excuter.setText(rowBean.getExecuteUserName());
                }
                if (!StringUtil.isEmptys(rowBean.getInspectUserName())) {
                    tv_checker.setText(rowBean.getInspectUserName());
                }
                // "0" and "1" map to the fail and pass labels; any other value leaves the text as
                // inflated.
                if(!StringUtil.isEmpty(rowBean.getInspectResult())){
                    switch (rowBean.getInspectResult()){
                        case "0":
                            apply_tiem.setText("不合格");
                            break;
                        case "1":
                            apply_tiem.setText("合格");
                            break;
                    }
                }
                if(!StringUtil.isEmpty(rowBean.getInspectStatus())){
                    btn_distribution.setVisibility(View.VISIBLE);
	                // Status "0" shows the check action and hides rl_; any other non-empty status
	                // shows the view action and shows rl_. An empty status leaves both as
	                // inflated.
	                if(rowBean.getInspectStatus().equals("0")){
                        btn_distribution.setText("核查");
                        rl_.setVisibility(View.GONE);
                    }else{
                        btn_distribution.setText("查看");
                        rl_.setVisibility(View.VISIBLE);
                    }
                }
                MineWorkOrderBean.RowBean.WorkFormItemVo workFormItemVo = rowBean.getWorkFormItemVo();
                if(null!=workFormItemVo){
                    if(!StringUtil.isEmpty(workFormItemVo.getCategoryName())){
                        tv_green_cruise.setText(workFormItemVo.getCategoryName());
                    }
                    if(!StringUtil.isEmpty(workFormItemVo.getProfessionName())){
                        tv_comprehensive.setText(workFormItemVo.getProfessionName());
                    }
                    // A missing time quota is shown as zero minutes.
                    if(!StringUtil.isEmpty(workFormItemVo.getTimeQuota())){
                        time_quota.setText(workFormItemVo.getTimeQuota()+"分钟");
                    }else{
                        time_quota.setText(0+"分钟");
                    }
                    if(!StringUtil.isEmpty(workFormItemVo.getPlaceName())){
                        location.setText(workFormItemVo.getPlaceName());
                    }
                    if(!StringUtil.isEmptys(workFormItemVo.getCategoryName())){
                        matter_type.setText(workFormItemVo.getCategoryName());
                    }
                    if(!StringUtil.isEmptys(workFormItemVo.getProfessionName())){
                        major_classification.setText(workFormItemVo.getProfessionName());
                    }
                }
                if(!StringUtil.isEmpty(rowBean.getEndDate())){
                    finish_time.setText(rowBean.getEndDate());
                }
                if(!StringUtil.isEmpty(rowBean.getInspectTime())){
                    distribution_time.setText(rowBean.getInspectTime());
                }
                if(!StringUtil.isEmpty(rowBean.getEmergencyLevel())){
                    // Levels "0", "1" and "2" map to normal, important and urgent; other values
                    // leave the text as inflated.
                    switch (rowBean.getEmergencyLevel()){
                        case "0":
                            urgency.setText("一般");
                            break;
                        case "1":
                            urgency.setText("重要");
                            break;
                        case "2":
                            urgency.setText("紧急");
                            break;
                    }
                }
                // The status text is filled but then hidden, so it never appears.
                if(!StringUtil.isEmpty(rowBean.getStatusName())){
                    tv_status.setText(rowBean.getStatusName());
                    tv_status.setVisibility(View.GONE);
                }
                // The row and its button open ExecuteWorkActivity with the same two extras, taken
                // from the rowBean captured for this row.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ExecuteWorkActivity.class);
                        Bundle b = new Bundle();
                        b.putString("workId",rowBean.getId());
                        b.putString("inspectStatus",rowBean.getInspectStatus());
                        intent.putExtras(b);
                        mContext.startActivity(intent);
                    }
                });
                btn_distribution.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ExecuteWorkActivity.class);
                        Bundle b = new Bundle();
                        b.putString("workId",rowBean.getId());
                        b.putString("inspectStatus",rowBean.getInspectStatus());
                        intent.putExtras(b);
                        mContext.startActivity(intent);
                    }
                });
            }
            ll_content.addView(itemView);
        }
    }

    //加载完成view
    public void loadFinish() {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_load_finish, null);
        ll_content.addView(itemView);
    }


    /**
     * 回退
     */
    public void showShareDialog(){
        View shareView = LayoutInflater.from(mContext).
                inflate(R.layout.item_return, null);
        returnDialog = new Dialog(mContext, R.style.user_define_dialog);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        returnDialog.setContentView(shareView, params);
        EditText comment_content_edt=(EditText)returnDialog.findViewById(R.id.comment_content_edt);
        Button btn_sure=(Button)returnDialog.findViewById(R.id.btn_sure);
        Button btn_display=(Button)returnDialog.findViewById(R.id.btn_display);
        // Touching outside does not close the dialog, so only the two buttons dismiss it.
        returnDialog.setCanceledOnTouchOutside(false);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!StringUtil.isEmpty(comment_content_edt.getText().toString())){
                   ToastUtil.show(mContext,"回退成功");
                    returnDialog.dismiss();
                }else{
                   ToastUtil.show(mContext,"请输入退回原因");
                }
            }
        });
        btn_display.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnDialog.dismiss();
            }
        });
        // The window's attributes are set before show(), so the dialog first appears at 90% of the
        // screen width and centered.
        Window win = returnDialog.getWindow();
        WindowManager.LayoutParams params1 = win.getAttributes();
        // A screen 1080 pixels wide gives a dialog 972 pixels wide.
        params1.width  = (int) (ScreenUtils.getScreenWidth(mContext) * 0.9d);
        params1.gravity = Gravity.CENTER;
        win.setAttributes(params1);
        returnDialog.show();
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {

    }
}
