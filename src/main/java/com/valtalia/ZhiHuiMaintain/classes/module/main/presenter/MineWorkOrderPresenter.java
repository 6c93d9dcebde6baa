/*
 * Loads a paged list of work orders filtered by community and status, draws each order as a row
 * inside a supplied LinearLayout, and lets the user send an order back with a reason.
 * Pull-to-refresh and load-more on an XRefreshView call getOrder with paging text taken from the
 * view, and replies arrive in onCall, which either replaces or extends data_list and then redraws
 * every row. Requests use ids 1005 (list) and 1006 (return), tied to the annotated path fields.
 * Those paths are extended per call and restored in onAfter and onFalue. curPage is shared by the
 * listener, onCall and onFalue to track which page is in flight.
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IMineWorkOrderView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MineWorkOrderBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IMineWorkOrderPresenter;

import java.util.ArrayList;

/**
 * 我的工单的Presenter
 */
public class MineWorkOrderPresenter extends BasePresenterCompl implements IMineWorkOrderPresenter {

    private ICruiseTaskView iCruiseTaskView;
    private Context mcontext;
    /**
     * Supplies the request body for a given page through getparameter and receives the row list,
     * or null, through initNodata to decide what empty state to show.
     */
    private IMineWorkOrderView iMineWorkOrderView;
    private String communityId;
    /**
     * Container that initData clears and refills with one inflated row per order, and that
     * loadFinish appends a footer to.
     */
    private LinearLayout ll_content;
    /**
     * Set only by init and appended to the list query in getOrder, so init must run before the
     * first getOrder.
     */
    private String mStatus;

    /**
     * Stored by initXrfreshView and used in onAfter, onFalue, onCall and the data helpers, so
     * initXrfreshView must be called before any request can finish.
     */
    private XRefreshView xRefreshView;

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String getWorkForm = "/ic-work-form/api/app/workForm/list";   //获取我的工单列表
    /**
     * Base path for id 1006; returnWork appends the order id and "/return" to it before each
     * request.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    private String workFrom = "/ic-work-form/api/workform/";   //工单退回

    /**
     * Keeps the context for inflating rows, showing toasts and starting activities, plus the
     * community id used in every list query.
     */
    public MineWorkOrderPresenter(Context context, IMineWorkOrderView iMineWorkOrderView, String communityId,LinearLayout ll_content) {

        this.mcontext = context;
        this.iMineWorkOrderView = iMineWorkOrderView;
        this.communityId = communityId;
        this.ll_content = ll_content;
    }

    /**
     * Loading more only happens when the user pulls up, since auto load-more is turned off; both
     * gestures go to xRefreshViewListener.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {


        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);

    }

    @Override
    public void showEmptyView(int emptyType) {

    }

    /**
     * Only the status is kept; the index argument is ignored.
     */
    @Override
    public void init(String status,int index) {
          mStatus = status;
    }

    /**
     * One-based page number; 1 means the reply replaces the list and anything higher means it is
     * appended.
     */
    private int curPage = 1;

    /**
     * Adds the query string to the path field itself, so the field must hold the bare base path on
     * entry; onAfter and onFalue put it back after each request.
     */
    @Override
    public void getOrder(String parameter) {

        // With communityId "7" and status "1" the path becomes
        // "/ic-work-form/api/app/workForm/list?communityId=7&status=1"; a null status is
        // concatenated as the text "null".
        getWorkForm = getWorkForm+"?communityId="+communityId+"&status="+mStatus;
        Parameter parameter2 = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter2);
        // The view's parameter string is sent unchanged as a single body field named "body".
        parameter2.addBodyParameter("body",parameter);
        OKHttpImple.getInstance().execute(parameter2);
    }

    @Override
    public void getCruiseTaskList(String body) {

    }

    @Override
    public void getUnlinelist() {

    }

    /**
     * The order id goes both into the path and into the body together with the reason; a
     * successful reply is handled under id 1006 in onCall.
     */
    @Override
    public void returnWork(String id,String reason) {

        // With id "abc" the path becomes "/ic-work-form/api/workform/abc/return".
        workFrom = workFrom+id+"/return";
        Parameter parameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id",id);
        parameter.addBodyParameter("returnReason",reason);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getTaskNum(String communityId) {

    }

    /**
     * 下拉刷新的监听
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Going back to page 1 makes onCall replace data_list instead of appending to it.
            curPage = 1;
            getOrder(iMineWorkOrderView.getparameter(curPage));
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // curPage goes up before the request is sent and onFalue rolls it back on failure, so a
            // failed load-more asks for the same page on the next try.
            curPage = curPage + 1;
            getOrder(iMineWorkOrderView.getparameter(curPage));
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
    }

    /**
     * Closes both refresh indicators whatever the outcome and restores both paths to their base
     * text, so the next getOrder or returnWork does not append onto the previous query or id.
     */
    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();

        getWorkForm = "/ic-work-form/api/app/workForm/list";
        workFrom = "/ic-work-form/api/workform/";
    }

    /**
     * Does the same cleanup as onAfter, and also undoes the page step made by onLoadMore.
     */
    @Override
    public void onFalue(int requestId, ErrorBean error) {
        super.onFalue(requestId, error);
        // Only the list request moves curPage, and page 1 is never lowered, so a failed refresh
        // stays on page 1.
        if (requestId == 1005 && curPage > 1){
            curPage = curPage - 1;
        }
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();

        getWorkForm = "/ic-work-form/api/app/workForm/list";
        workFrom = "/ic-work-form/api/workform/";
    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean error) {

    }

    /**
     * Dispatches on the request id: 1005 parses the page and updates the rows, 1006 confirms the
     * return and reloads the list.
     */
    @Override
    public <T> void onCall(ResponseBean<T> jsonBean) {
        super.onCall(jsonBean);
        if (jsonBean.getId() == 1005){   //获取我的工单列表
            // The response bean's string form is parsed with Gson as a MineWorkOrderBean whose
            // rows are read from getRows.
            String reult = jsonBean.getBean().toString();
            if (!StringUtil.isEmpty(reult)){
                MineWorkOrderBean mineWorkOrderBean = new Gson().fromJson(reult,new TypeToken<MineWorkOrderBean>() {}.getType());
                if (mineWorkOrderBean != null){
                    ArrayList<MineWorkOrderBean.RowBean> list = mineWorkOrderBean.getRows();
                    if (list != null && list.size() > 0){
                        // This flag is set again in updateData and loadMoreData with other
                        // cut-offs; for a first page of exactly 10 rows it is switched off here
                        // (10 is not above 10) and then back on in updateData (10 is not below
                        // 10).
                        if(list.size() >10){
                            xRefreshView.setPullLoadEnable(true);
                        }else{
                            xRefreshView.setPullLoadEnable(false);
                        }
                        if (curPage == 1){
                            updateData(list);      //第一页
                        }else{
                            loadMoreData(list);    //分页加载
                        }
                    }else {
                        // An empty later page leaves data_list, the drawn rows and curPage as they
                        // are.
                        if (curPage == 1){
                            xRefreshView.setPullLoadEnable(false);
                            iMineWorkOrderView.initNodata(null);
                        }
                    }

                }
            }else {
                // An empty reply body is treated as no data whatever the page number.
                iMineWorkOrderView.initNodata(null);
                xRefreshView.setPullLoadEnable(false);
            }
        }else if(jsonBean.getId() == 1006){    //工单退回
            ToastUtil.show(mcontext,"回退成功");
            // Asks the pull view to start a refresh so the list is fetched again and the returned
            // order's new state shows.
            xRefreshView.startRefresh();
        }

    }

    /**
     * All rows received since the last first-page load; initData always redraws from this whole
     * list.
     */
    private ArrayList<MineWorkOrderBean.RowBean> data_list = new ArrayList<>();

    /**
     * 第一页
     * @param beanList
     */
    private void updateData(ArrayList<MineWorkOrderBean.RowBean> beanList) {

        // Cleared first so a refresh replaces old rows instead of stacking on them.
        data_list.clear();
        if (beanList != null && beanList.size() > 0){
            data_list.addAll(beanList);
        }
        // A first page with fewer than 10 rows is taken as the whole list, so pulling up is
        // disabled; 10 or more leaves it enabled.
        if (data_list.size() < 10){
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(false);
        }else {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(true);
        }
        initData(data_list);
    }

    /**
     * Appends the new page to data_list and redraws everything, then decides from this page's size
     * whether more pages may exist.
     */
    private void loadMoreData(ArrayList<MineWorkOrderBean.RowBean> beanList) {

        data_list.addAll(beanList);
        initData(data_list);
        // With 10 or more rows another page may follow; with fewer, for example 4, loading more is
        // disabled and the end footer is added below the rows.
        if(beanList != null && beanList.size() >= 10){
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(true);
        }else{
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(false);
            loadFinish();
        }
    }

    /**
     * Rebuilds ll_content from scratch on every call, so row views never carry over between pages;
     * the view is given the full list first for its empty-state handling.
     */
    private void initData(ArrayList<MineWorkOrderBean.RowBean> rowBeanArrayList){

        ll_content.removeAllViews();
        iMineWorkOrderView.initNodata(rowBeanArrayList);
        for (int i = 0;i < rowBeanArrayList.size();i++){
            // Each row is a fresh view per order; its click handlers capture that order's rowBean.
            View viewInflate = LayoutInflater.from(mcontext).inflate(R.layout.activity_mine_work_order_item, null);
            TextView tvOrderType = viewInflate.findViewById(R.id.tv_order_type);  //工单类型
            TextView tvOrderName = viewInflate.findViewById(R.id.tv_order_name);  //工单名称
            TextView orderNumber = viewInflate.findViewById(R.id.order_number);  //工单编号
            final TextView tvGreenCruise = viewInflate.findViewById(R.id.tv_green_cruise);  //分类
            TextView tvComprehensive = viewInflate.findViewById(R.id.tv_comprehensive);  //专业
            TextView finishTime = viewInflate.findViewById(R.id.finish_time);  //完成时间（工单的截止时间）
            TextView distributionTime = viewInflate.findViewById(R.id.distribution_time);  //派发时间（工单的开始时间）
            TextView urgency = viewInflate.findViewById(R.id.urgency);  //工单紧急程度(一般、重要、紧急）
            TextView time_quota = viewInflate.findViewById(R.id.time_quota);  //时间定额（多久完成）
            final TextView tv_return = viewInflate.findViewById(R.id.tv_return);  //回退工单
            TextView btn_excute = viewInflate.findViewById(R.id.btn_excute);  //处理工单
            TextView tvStatus = viewInflate.findViewById(R.id.tv_status);  //工单状态
            TextView location = viewInflate.findViewById(R.id.location);   //位置
            final MineWorkOrderBean.RowBean rowBean = rowBeanArrayList.get(i);
            if (rowBean != null){
               // Each field is set only when its value is non-empty, so the text from the item
               // layout remains otherwise.
               if (!StringUtil.isEmpty(rowBean.getWorkTypeName())){    //工单类型
                   tvOrderType.setText(rowBean.getWorkTypeName());
                   tvOrderType.setVisibility(View.VISIBLE);
               }
               if (!StringUtil.isEmpty(rowBean.getName())){   //工单名称
                   tvOrderName.setText(rowBean.getName());
               }
               if (!StringUtil.isEmpty(rowBean.getFormNo())){   //工单编号
                   orderNumber.setText(rowBean.getFormNo());
               }
                if (!StringUtil.isEmpty(rowBean.getStatus())){   //状态为10或20时显示回退和执行按钮，其它状态只显示查看
                    // Status "10" or "20" shows the return link and labels the button "执行"; any
                    // other non-empty status hides the link and shows "查看". An empty status
                    // changes neither.
                    if (rowBean.getStatus().equals("10") || rowBean.getStatus().equals("20")){
                        tv_return.setVisibility(View.VISIBLE);    //回退工单
                        btn_excute.setText("执行");
                    }else {
                        tv_return.setVisibility(View.GONE);
                        btn_excute.setText("查看");
                    }
                }
                //workFormItemVo的值
                MineWorkOrderBean.RowBean.WorkFormItemVo workFormItemVo = rowBean.getWorkFormItemVo();
                if (workFormItemVo != null){
                    if (!StringUtil.isEmpty(workFormItemVo.getCategoryName())){   //分类
                        tvGreenCruise.setText(workFormItemVo.getCategoryName());
                    }
                    if (!StringUtil.isEmpty(workFormItemVo.getProfessionName())){    //专业
                        tvComprehensive.setText(workFormItemVo.getProfessionName());
                    }
                    if (!StringUtil.isEmpty(workFormItemVo.getTimeQuota())){   //时间定额（多久完成）
                        time_quota.setText(workFormItemVo.getTimeQuota()+"分钟");
                    }
                    if (!StringUtil.isEmpty(workFormItemVo.getPlaceName())){   //位置
                        location.setText(workFormItemVo.getPlaceName());
                    }
                }
                if (!StringUtil.isEmpty(rowBean.getEndDate())&&!StringUtil.isEmpty(rowBean.getStartDate())){   //完成时间（工单的截止时间）
                    finishTime.setText(rowBean.getEndDate()+"~"+rowBean.getStartDate());
                }
                if (!StringUtil.isEmpty(rowBean.getStartDate())){   //派发时间（工单的开始时间）
                    distributionTime.setText(rowBean.getStartDate());
                }
                if (!StringUtil.isEmpty(rowBean.getEmergencyLevel())){   //工单紧急程度(一般、重要、紧急）
                    // Levels "0", "1" and "2" map to 一般, 重要 and 紧急; any other value leaves the
                    // urgency text as laid out.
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
                if (!StringUtil.isEmpty(rowBean.getStatusName())){   //工单状态
                    tvStatus.setText(rowBean.getStatusName());
                }
                // Tapping the row anywhere and tapping the execute button both open
                // ExecuteWorkActivity with the order id under the key "workId".
                viewInflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mcontext, ExecuteWorkActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("workId",rowBean.getId());
                        intent.putExtras(bundle);
                        mcontext.startActivity(intent);
                    }
                });
                // Opens the reason dialog for this order; the request is only sent once a reason
                // is confirmed there.
                tv_return.setOnClickListener(new View.OnClickListener() {    //工单退回
                    @Override
                    public void onClick(View view) {
                        showShareDialog(rowBean.getId());
                    }
                });
                btn_excute.setOnClickListener(new View.OnClickListener() {      //工单处理
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mcontext, ExecuteWorkActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("workId",rowBean.getId());
                        intent.putExtras(bundle);
                        mcontext.startActivity(intent);
                    }
                });
            }
            ll_content.addView(viewInflate);
        }
    }

    /**
     * Added after the rows only when a later page comes back short; the next initData clears it
     * along with the rows.
     */
    public void loadFinish() {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.item_load_finish, null);
        ll_content.addView(view);
    }
    /**
     * Holds the dialog most recently built by showShareDialog; a new one is created on every call.
     */
    private Dialog returnDialog;

    /**
     * 退回原因
     */
    public void showShareDialog(final String id) {

        // Builds a reason dialog for the given order id at 90% of the screen width, which cannot
        // be closed by tapping outside it.
        View dialog_view = LayoutInflater.from(mcontext).inflate(R.layout.item_return, null);
        returnDialog = new Dialog(mcontext, R.style.user_define_dialog);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        returnDialog.setContentView(dialog_view, layoutParams);
        final EditText comment_content_edt = (EditText) returnDialog.findViewById(R.id.comment_content_edt);
        final Button btn_sure = (Button) returnDialog.findViewById(R.id.btn_sure);
        final Button btn_display = (Button) returnDialog.findViewById(R.id.btn_display);
        returnDialog.setCanceledOnTouchOutside(false);
        btn_sure.setOnClickListener(new View.OnClickListener() {  //确认退回
            @Override
            public void onClick(View view) {

                // An empty reason keeps the dialog open and shows a prompt; otherwise the return
                // request is sent and the dialog is closed.
                if(!StringUtil.isEmpty(comment_content_edt.getText().toString())){
                    returnWork(id,comment_content_edt.getText().toString());
                    returnDialog.dismiss();
                }else {
                    ToastUtil.show(mcontext,"请输入退回原因");
                }
            }
        });
        btn_display.setOnClickListener(new View.OnClickListener() {     //取消
            @Override
            public void onClick(View view) {
                returnDialog.dismiss();
            }
        });
        Window window = returnDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // On a 1080-pixel-wide screen this gives a width of 972 pixels; the cast drops any
        // fraction.
        lp.width = (int) (ScreenUtils.getScreenWidth(mcontext) * 0.9);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        returnDialog.show();
    }
}
