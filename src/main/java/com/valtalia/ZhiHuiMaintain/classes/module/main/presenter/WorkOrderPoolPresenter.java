/*
 * Drives a list of work orders inside a LinearLayout and sends the assign, close and list requests
 * behind it. Each request is keyed by a number (1005 pool list, 1006 assign, 1007 close, 1008
 * return-approve list). Results come back through onCall, onFalue and onAfter, which branch on
 * that number. Pull-down and pull-up gestures on the XRefreshView pick the list endpoint and page,
 * and initDatas re-inflates every row from the accumulated data_list. initStatus and
 * initXrfreshView must both run before the first refresh, because the listener and every callback
 * use the status strings and xRefreshView without null checks.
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IWorkOrderPoolView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyWorkPoolBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IWorkOrderPoolPresenter;

import java.util.ArrayList;

public class WorkOrderPoolPresenter extends BasePresenterCompl implements IWorkOrderPoolPresenter {
    private Context                            mContext;
    private IWorkOrderPoolView                 iWorkOrderPoolView;
    private XRefreshView                       xRefreshView;
    private LinearLayout                       ll_pool;
    /**
     * Set only by initStatus. The refresh listener and the button click call equals on it, so it
     * must not be null by the time the list is refreshed or a row is tapped.
     */
    private String                             mAssignStatus;//分配状态0未分配1已分配
    private String                             mInspectStatus;//核查状态0未核查1已核查
    private String                             mCommunityId;
    private String                             mStatus;
    /**
     * Picks the row layout in initDatas ("0" to "7"). It starts empty and initStatus replaces it.
     */
    private String                             mWorkType = "";
    /**
     * Base path for request 1005. getPoolList appends a query string to this field in place, and
     * onAfter and onFalue write the base value back. Without that reset, the next call would add a
     * second query string after the first one.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String                             getPoOlList = "/ic-work-form/api/app/workForm/poolList";
    /**
     * Prefix for request 1006. assignOrder appends "{orderId}/assign" to it, and it is restored
     * only when a call with id 1006 finishes or fails.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    private String                             assign = "/ic-work-form/api/workform/";
    /**
     * Prefix for request 1007. closeOrderId appends "{orderId}/close" to it, and it is restored
     * only when a call with id 1007 finishes or fails.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1007)
    @Method(AppBaseConfig.Method.POST)
    private String                             closeOrderId = "/ic-work-form/api/workform/";//关闭
    /**
     * Path for request 1008. returnApproveList appends the community query to it, and it is
     * restored only for id 1008.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1008)
    @Method(AppBaseConfig.Method.POST)
    private String                             returnApproveList = "/ic-work-form/api/app/workForm/returnApproveList";
    /**
     * Rows of all pages loaded so far. updateData clears it for page 1 and loadMoreData appends to
     * it. The whole list is redrawn after each change.
     */
    private ArrayList<MyWorkPoolBean.RowBean>  data_list         = new ArrayList<>();//数据集合
    /**
     * Page number counted from 1. A pull-down sets it to 1 and a pull-up adds 1. onFalue takes 1
     * back off when a list request (1005 or 1008) fails on a page above 1.
     */
    private int                                curPage           = 1;
    /**
     * Holds the most recent close dialog, so the button listeners can dismiss it. Each call to
     * showShareDialog replaces it.
     */
    private Dialog                             returnDialog;

    /**
     * The refresh view is not taken here. initXrfreshView supplies it later, and every callback
     * needs it.
     */
    public WorkOrderPoolPresenter(Context mContext, IWorkOrderPoolView iWorkOrderPoolView, LinearLayout ll_pool) {
        this.mContext = mContext;
        this.iWorkOrderPoolView = iWorkOrderPoolView;
        this.ll_pool = ll_pool;
    }

    @Override
    public void showEmptyView(int ids) {

    }

    /**
     * 工单池
     *
     * @param body body
     */
    @Override
    public void getPoolList(String body) {
        // Example: assign "0", inspect "", community "c1" and status "10" give
        // "/ic-work-form/api/app/workForm/poolList?assignStatus=0&inspectStatus=&communityId=c1&status=10".
        // A field that is still null is concatenated as the text "null".
        getPoOlList = getPoOlList + "?assignStatus=" + mAssignStatus
                + "&inspectStatus=" + mInspectStatus
                + "&communityId=" + mCommunityId
                + "&status=" + mStatus;
        // 1005 is the same number as the @Id on getPoOlList, so the path has to be extended before
        // this call. onCall and onFalue recognise the reply by this same id.
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The paging JSON built by the view is sent as a single form field named "body".
        parameter.addBodyParameter("body", body);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 改变状态
     */
    @Override
    public void initStatus(String mAssignStatus, String mInspectStatus, String mCommunityId, String mStatus, String mWorkType) {
        // Only stores the values and sends nothing. The next pull-down or pull-up uses them to
        // pick the endpoint, and initDatas uses them to pick the layout and buttons.
        this.mAssignStatus = mAssignStatus;
        this.mInspectStatus = mInspectStatus;
        this.mCommunityId = mCommunityId;
        this.mStatus = mStatus;
        this.mWorkType = mWorkType;
    }

    /**
     * 分配
     */
    @Override
    public void assignOrder(String employeeId, String orderId) {
        // Example: orderId "42" turns the path into "/ic-work-form/api/workform/42/assign". The
        // employee chosen in the view goes in the form body.
        assign = assign + orderId + "/assign";
        Parameter parameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("employeeId", employeeId);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 关闭
     */
    @Override
    public void closeOrderId(String orderId, String reason) {
        // Example: orderId "42" gives "/ic-work-form/api/workform/42/close". The reason typed in
        // the close dialog is sent as the "reason" field.
        closeOrderId = closeOrderId + orderId + "/close";
        Parameter parameter = getParameter(1007, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("reason", reason);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 退回
     */
    @Override
    public void returnApproveList(String body) {
        // Only the community id goes into the query here. The assign, inspect and status filters
        // used by getPoolList are not sent.
        returnApproveList = returnApproveList + "?communityId=" + mCommunityId;
        Parameter parameter = getParameter(1008, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("body", body);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
    }

    /**
     * Runs when a request ends. It stops both refresh indicators, because a refresh started by
     * startRefresh or by a gesture would otherwise keep spinning. The pool-list path is reset for
     * every id, while each of the other paths is reset only for its own id.
     */
    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // xRefreshView is set by initXrfreshView, which must have run before any request
        // completes.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        getPoOlList = "/ic-work-form/api/app/workForm/poolList";
        if (id == 1006) {
            assign = "/ic-work-form/api/workform/";
        }
        if (id == 1007) {
            closeOrderId = "/ic-work-form/api/workform/";
        }
        if (id == 1008) {
            returnApproveList = "/ic-work-form/api/app/workForm/returnApproveList";
        }
    }

    @Override
    public void showErrorMsg(int ids, ErrorBean bean) {
    }

    /**
     * Shows the server's error text as a toast when one is present, steps the page back for failed
     * list requests, and then does the same indicator stop and path reset as onAfter.
     */
    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        if (bean != null) {
            if (!StringUtil.isEmpty(bean.getErrorMessage())) {
                ToastUtil.show(mContext, bean.getErrorMessage());
            }
        }
        // Example: a pull-up moves curPage from 2 to 3, the request fails, and this sets it back
        // to 2, so the next pull-up asks for page 3 again. Page 1 is never lowered.
        if ((id == 1005 || id == 1008) && curPage > 1) {
            curPage--;
        }
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        getPoOlList = "/ic-work-form/api/app/workForm/poolList";
        if (id == 1006) {
            assign = "/ic-work-form/api/workform/";
        }
        if (id == 1007) {
            closeOrderId = "/ic-work-form/api/workform/";
        }
        if (id == 1008) {
            returnApproveList = "/ic-work-form/api/app/workForm/returnApproveList";
        }

    }

    /**
     * Requests 1005 and 1008 both return the same paged row structure, so they share one parsing
     * branch. Assign and close results only confirm success and reload the list.
     */
    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        //工单池
        if (bean.getId() == 1005 || bean.getId() == 1008) {
            // The payload's toString() is treated as JSON text and parsed into MyWorkPoolBean with
            // Gson.
            String json = bean.getBean().toString();
            if (!StringUtil.isEmpty(json)) {
                MyWorkPoolBean workPoolBean = new Gson().fromJson(json, new TypeToken<MyWorkPoolBean>() {
                }.getType());
                if (workPoolBean != null) {
                    ArrayList<MyWorkPoolBean.RowBean> rowList = workPoolBean.getRows();
                    if (rowList != null && rowList.size() > 0) {
                        // The flag set here is set again by updateData or loadMoreData, whose
                        // threshold of 10 is the one that stands. Example: page 1 with exactly 10
                        // rows is disabled here, then re-enabled in updateData because 10 is not
                        // below 10.
                        if (rowList.size() > 10) {
                            xRefreshView.setPullLoadEnable(true);
                        } else {
                            xRefreshView.setPullLoadEnable(false);
                        }
                        // Page 1 replaces the shown rows, and any later page adds to them.
                        if (curPage == 1) {
                            updateData(rowList);
                        } else {
                            loadMoreData(rowList);
                        }

                    } else {
                        // An empty page after the first one leaves the shown rows and the
                        // load-more flag as they were. Only an empty first page switches to the
                        // no-data state.
                        if (curPage == 1) {
                            xRefreshView.setPullLoadEnable(false);
                            iWorkOrderPoolView.initNodata(null);
                        }

                    }
                }
            } else {
                // An empty response string shows the no-data state whatever the current page is.
                iWorkOrderPoolView.initNodata(null);
                xRefreshView.setPullLoadEnable(false);
            }

        }
        //分配
        else if (bean.getId() == 1006) {
            // The payload is not read. startRefresh begins a pull-down refresh, so the list is
            // loaded again from page 1 and the assigned order shows its new state.
            bean.getBean().toString();
            ToastUtil.show(mContext, "分配成功");
            xRefreshView.startRefresh();
        }
        //关闭
        else if (bean.getId() == 1007) {
            bean.getBean().toString();
            ToastUtil.show(mContext, "关闭成功");
            xRefreshView.startRefresh();
        }

    }

    /**
     * 下拉刷新后加载的数据
     */
    private void updateData(ArrayList<MyWorkPoolBean.RowBean> rowList) {
        // Replaces the accumulated rows with the first page, then sets pull-up loading from the
        // row count.
        data_list.clear();
        if (rowList != null && rowList.size() > 0) {
            data_list.addAll(rowList);
        }
        // Example: 7 rows turn pull-up loading off, while 10 or more rows leave it on for the next
        // page.
        if (data_list.size() < 10) {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(false);
        } else {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(true);
        }
        initDatas(data_list);
    }

    /**
     * 上拉加载，加载更多
     */
    private void loadMoreData(ArrayList<MyWorkPoolBean.RowBean> rowList) {
        // Appends the new page and redraws every row. onCall only calls this with a non-empty
        // list.
        data_list.addAll(rowList);
        initDatas(data_list);
        if (rowList == null || rowList.size() < 10) {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(false);
            // The "no more data" footer is added after initDatas because initDatas calls
            // removeAllViews, which would remove a footer added earlier.
            loadFinish();
        } else {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(true);
        }

    }

    /**
     * Both gestures call the same request methods. Only curPage differs: a pull-down resets it and
     * a pull-up raises it.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {//下拉
            curPage = 1;
            // An assigned list (mAssignStatus "1") with a non-empty status uses the return-approve
            // endpoint (1008). Every other case uses the pool list (1005).
            if (mAssignStatus.equals("1") && !StringUtil.isEmpty(mStatus)) {
                returnApproveList(iWorkOrderPoolView.getWorkPoolParameter(curPage));
            } else {
                getPoolList(iWorkOrderPoolView.getWorkPoolParameter(curPage));
            }

        }

        @Override
        public void onLoadMore(boolean isSilence) {//上拉
            // The page number is raised before the request and lowered again in onFalue if the
            // request fails, so the same page is asked for on the next try.
            curPage++;
            // 与下拉刷新使用同一接口
            if (mAssignStatus.equals("1") && !StringUtil.isEmpty(mStatus)) {
                returnApproveList(iWorkOrderPoolView.getWorkPoolParameter(curPage));
            } else {
                getPoolList(iWorkOrderPoolView.getWorkPoolParameter(curPage));
            }

        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    /**
     * 初始化控件
     */
    private void initDatas(final ArrayList<MyWorkPoolBean.RowBean> rowBeanList) {
        // Clears the container and passes the list to the view's no-data handling. It then
        // inflates one row per item: mWorkType picks the layout, and mStatus and mInspectStatus
        // pick the buttons. The layout switch has no default branch.
        ll_pool.removeAllViews();
        iWorkOrderPoolView.initNodata(rowBeanList);
        View view = null;
        for (int i = 0; i < rowBeanList.size(); i++) {
            final MyWorkPoolBean.RowBean rowBean = rowBeanList.get(i);
            // "0" uses the pool item layout. "1" uses the return layout with both extra sections
            // shown. "3", "4" and "5" hide both sections. "2", "6" and "7" show the inspection
            // details.
            switch (mWorkType) {
                //工单池
                case "0":
                    view = LayoutInflater.from(mContext).inflate(R.layout.activity_work_pool_item, null);

                    break;
                //退回审核
                case "1":
                    view = LayoutInflater.from(mContext).inflate(R.layout.activity_return_ordet_item, null);
                    // rl_ and rl_urgency are declared in this case, but Java scopes them to the
                    // whole switch block. Later cases assign to them again without declaring them.
                    RelativeLayout rl_ = (RelativeLayout) view.findViewById(R.id.rl_);
                    RelativeLayout rl_urgency = (RelativeLayout) view.findViewById(R.id.rl_urgency);
                    rl_.setVisibility(View.VISIBLE);
                    rl_urgency.setVisibility(View.VISIBLE);


                    break;
                //待执行 负责人分配  执行员分配 执行员转派
                case "3":
                case "4":
                case "5":
                    view = LayoutInflater.from(mContext).inflate(R.layout.activity_return_ordet_item, null);
                    rl_ = (RelativeLayout) view.findViewById(R.id.rl_);
                    rl_urgency = (RelativeLayout) view.findViewById(R.id.rl_urgency);
                    rl_.setVisibility(View.GONE);
                    rl_urgency.setVisibility(View.GONE);


                    break;
                // "2" falls through to "6" and "7" and shares their code. The equals("2") check
                // below then hides the time and result rows for that case only.
                case "2":
                    //待审核
                case "6":
                case "7":
                    //待自检  自检退回
                    view = LayoutInflater.from(mContext).inflate(R.layout.activity_return_ordet_item, null);
                    rl_ = (RelativeLayout) view.findViewById(R.id.rl_);
                    rl_urgency = (RelativeLayout) view.findViewById(R.id.rl_urgency);

                    TextView tv_distribution_tiem = (TextView) view.findViewById(R.id.tv_distribution_tiem);
                    TextView tv_apply_time = (TextView) view.findViewById(R.id.tv_apply_time);
                    TextView tv_return_reason = (TextView) view.findViewById(R.id.tv_return_reason);
                    TextView return_reason = (TextView) view.findViewById(R.id.return_reason);
                    TextView distribution_time = (TextView) view.findViewById(R.id.distribution_time);
                    TextView apply_tiem = (TextView) view.findViewById(R.id.apply_tiem);
                    rl_.setVisibility(View.VISIBLE);
                    rl_urgency.setVisibility(View.GONE);
                    tv_distribution_tiem.setText("核查人    ");
                    // "2" shows the inspector only. "6" and "7" also show the inspection time and
                    // result.
                    if (mWorkType.equals("2")) {
                        tv_apply_time.setVisibility(View.GONE);
                        tv_return_reason.setVisibility(View.GONE);
                        apply_tiem.setVisibility(View.GONE);
                        return_reason.setVisibility(View.GONE);
                    } else {
                        tv_apply_time.setVisibility(View.VISIBLE);
                        tv_return_reason.setVisibility(View.VISIBLE);
                        apply_tiem.setVisibility(View.VISIBLE);
                        return_reason.setVisibility(View.VISIBLE);
                    }
                    tv_apply_time.setText("核查时间");
                    tv_return_reason.setText("核查结果");
                    if (!StringUtil.isEmpty(rowBean.getInspectUserName())) {//核查人
                        distribution_time.setText(rowBean.getInspectUserName());
                    }
                    if (!StringUtil.isEmpty(rowBean.getInspectTime())) {
                        apply_tiem.setText(rowBean.getInspectTime());
                    } else {
                        apply_tiem.setText("无");
                    }
                    if (!StringUtil.isEmpty(rowBean.getInspectResult())) {
                        // An inspect result of "0" shows 不合格 and "1" shows 合格. Any other non-empty
                        // value leaves the text from the layout.
                        if (rowBean.getInspectResult().equals("0")) {
                            return_reason.setText("不合格");
                        } else if (rowBean.getInspectResult().equals("1")) {
                            return_reason.setText("合格");
                        }
                    } else {
                        return_reason.setText("无");
                    }

                    break;
            }


            // These ids are looked up on whichever layout was inflated, so both item layouts must
            // contain every one of them.
            Button btn_close = (Button) view.findViewById(R.id.btn_close);//关闭
            Button btn_distribution = (Button) view.findViewById(R.id.btn_distribution);//分配
            TextView tv_order_type = (TextView) view.findViewById(R.id.tv_order_type);
            TextView tv_order_name = (TextView) view.findViewById(R.id.tv_order_name);
            TextView order_number = (TextView) view.findViewById(R.id.order_number);
            TextView tv_status = (TextView) view.findViewById(R.id.tv_status);
            TextView manage_framework = (TextView) view.findViewById(R.id.manage_framework);
            TextView urgency = (TextView) view.findViewById(R.id.urgency);
            TextView time_quota = (TextView) view.findViewById(R.id.time_quota);
            TextView location = (TextView) view.findViewById(R.id.location);
            TextView finish_time = (TextView) view.findViewById(R.id.finish_time);
            TextView department_request = (TextView) view.findViewById(R.id.department_request);
            TextView position_request = (TextView) view.findViewById(R.id.position_request);
            TextView sex_request = (TextView) view.findViewById(R.id.sex_request);
            TextView num_request = (TextView) view.findViewById(R.id.num_request);
            TextView major_request = (TextView) view.findViewById(R.id.major_request);
            TextView occupation_request = (TextView) view.findViewById(R.id.occupation_request);
            TextView tv_special_request = (TextView) view.findViewById(R.id.tv_special_request);
            TextView major_classification = (TextView) view.findViewById(R.id.major_classification);

            if (rowBean != null) {
                //工单类型
                if (!StringUtil.isEmpty(rowBean.getWorkTypeName())) {
                    tv_order_type.setText(rowBean.getWorkTypeName());
                    tv_order_type.setVisibility(View.VISIBLE);
                } else {
                    tv_order_type.setVisibility(View.GONE);
                }
                //工单名称
                if (!StringUtil.isEmpty(rowBean.getName())) {
                    tv_order_name.setText(rowBean.getName());
                }
                //工单编号
                if (!StringUtil.isEmpty(rowBean.getFormNo())) {
                    order_number.setText(rowBean.getFormNo());
                }
                //分配状态
                if (!StringUtil.isEmpty(rowBean.getAssignStatusName())) {
                    tv_status.setText(rowBean.getAssignStatusName());
                }
                //所属小区
                if (!StringUtil.isEmpty(rowBean.getComunityName())) {
                    manage_framework.setText(rowBean.getComunityName());
                }
                //完成期时间
                if (!StringUtil.isEmpty(rowBean.getEndDate()) && !StringUtil.isEmpty(rowBean.getStartDate())) {
                    finish_time.setText(rowBean.getEndDate() + " ~ " + rowBean.getStartDate());
                }
                //紧急程度
                if (!StringUtil.isEmpty(rowBean.getEmergencyLevel())) {
                    // Levels other than "0", "1" or "2" leave the urgency text from the layout.
                    switch (rowBean.getEmergencyLevel()) {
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
                //嵌套对象
                MyWorkPoolBean.RowBean.WorkFormItemVo workFormItemVo = rowBean.getWorkFormItemVo();
                // Every requirement field lives on the nested item object. When it is null, all of
                // those views keep their layout text.
                if (workFormItemVo != null) {
                    //时间定额
                    String timeQuota = workFormItemVo.getTimeQuota();
                    if (!StringUtil.isEmpty(timeQuota)) {
                        time_quota.setText(timeQuota);
                    }
                    //地点
                    if (!StringUtil.isEmpty(workFormItemVo.getPlaceName())) {
                        location.setText(workFormItemVo.getPlaceName());
                    }
                    //部门要求
                    if (!StringUtil.isEmpty(workFormItemVo.getDepartmentRequirementName())) {
                        department_request.setText(workFormItemVo.getDepartmentRequirementName());
                    }
                    //职位要求
                    if (!StringUtil.isEmpty(workFormItemVo.getGradeRequirementName())) {
                        position_request.setText(workFormItemVo.getGradeRequirementName());
                    }
                    //性别要求  1是男0是女
                    if (!StringUtil.isEmpty(workFormItemVo.getGenderRequirement())) {
                        switch (workFormItemVo.getGenderRequirement()) {
                            case "1":
                                sex_request.setText("男");
                                break;
                            case "0":
                                sex_request.setText("女");
                                break;
                        }
                    }
                    //人数要求
                    if (!StringUtil.isEmpty(workFormItemVo.getPeopleNumRequirement())) {
                        num_request.setText(workFormItemVo.getPeopleNumRequirement());
                    }
                    //专业要求
                    if (!StringUtil.isEmpty(workFormItemVo.getProfessionRequirementName())) {
                        major_request.setText(workFormItemVo.getProfessionRequirementName());
                    }
                    //工种要求
                    if (!StringUtil.isEmpty(workFormItemVo.getJobQualificationRequirementName())) {
                        occupation_request.setText(workFormItemVo.getJobQualificationRequirementName());
                    }
                    //特殊要求
                    if (!StringUtil.isEmpty(workFormItemVo.getSpecialQualificationRequirementName())) {
                        tv_special_request.setText(workFormItemVo.getSpecialQualificationRequirementName());
                    }
                    //所属工种 工种类型
                    if (!StringUtil.isEmpty(workFormItemVo.getProfessionName())) {
                        major_classification.setText(workFormItemVo.getProfessionName());
                    }
                }
            }
            //=======================================核查状态    核查状态真实数据0：未核查  1：已核查

            if (mInspectStatus.equals("")) {
                switch (mStatus) {
                    case "10":
                        btn_close.setVisibility(View.VISIBLE);//关闭
                        btn_distribution.setVisibility(mAssignStatus.equals("0") ? View.VISIBLE : View.GONE);
                        btn_close.setText("关闭");
                        btn_distribution.setText("分配");
                        break;
                    case "20":
                    case "50":
                        btn_close.setVisibility(View.VISIBLE);//关闭
                        btn_distribution.setVisibility(View.GONE);
                        btn_close.setText("关闭");
                        break;
                }
            }
            // Inspect status "0" or "1" shows a single button, labelled 核查 or 查看. This runs after
            // the status switch, so it has the final say.
            switch (mInspectStatus) {
                case "0":
                    btn_close.setVisibility(View.GONE);//关闭
                    btn_distribution.setVisibility(View.VISIBLE);
                    btn_distribution.setText("核查");
                    break;
                case "1":
                    btn_close.setVisibility(View.GONE);//关闭
                    btn_distribution.setVisibility(View.VISIBLE);
                    btn_distribution.setText("查看");
                    break;
            }
            // rowBean is final and declared inside the loop, so each row's listeners use their own
            // order id.
            btn_close.setOnClickListener(new View.OnClickListener() {//关闭
                @Override
                public void onClick(View v) {
                    showShareDialog(rowBean.getId());
                }
            });
            btn_distribution.setOnClickListener(new View.OnClickListener() {//分配
                @Override
                public void onClick(View v) {
                    // For an unassigned list, the order id is handed to the view and a contact
                    // picker is opened. For the inspection lists, ExecuteWorkActivity is started
                    // with the id and inspect status. In any other case the tap does nothing.
                    if (mAssignStatus.equals("0")) {
                        iWorkOrderPoolView.initOrderId(rowBean.getId());
                        iWorkOrderPoolView.chooseContact();//选择联系人
                    }
                    // 进入执行页面
                    else if (mInspectStatus.equals("0") || mInspectStatus.equals("1")) {
                        Intent intent = new Intent(mContext, ExecuteWorkActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("workId", rowBean.getId());
                        bundle.putString("inspectStatus", mInspectStatus);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });
            ll_pool.addView(view);
        }
    }

    /**
     * 拉去完成，没有更多数据了
     */
    public void loadFinish() {
        // Adds the footer to the end of the same container that holds the rows. A later initDatas
        // call removes it along with the rows.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_load_finish, null);
        ll_pool.addView(view);
    }

    /**
     * 关闭，原因
     */
    public void showShareDialog(final String id) {

        // Builds the close-reason dialog. Confirming with non-empty text sends request 1007 and
        // then dismisses the dialog. Empty text shows a toast and keeps the dialog open.
        View dialog_content = LayoutInflater.from(mContext).inflate(R.layout.item_close, null);
        returnDialog = new Dialog(mContext, R.style.user_define_dialog);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        returnDialog.setContentView(dialog_content, params);
        final EditText comment_content_edt = (EditText) returnDialog.findViewById(R.id.comment_content_edt);
        Button btn_sure = (Button) returnDialog.findViewById(R.id.btn_sure);
        Button btn_display = (Button) returnDialog.findViewById(R.id.btn_display);
        TextView tv_title = (TextView) returnDialog.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) returnDialog.findViewById(R.id.tv_content);
        tv_title.setText("关闭工单");
        tv_content.setText("关闭原因");
        // Taps outside do not dismiss the dialog, so it closes only through the confirm or cancel
        // button.
        returnDialog.setCanceledOnTouchOutside(false);//点击对话框之外的区域，对话框不消失
        btn_sure.setOnClickListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(comment_content_edt.getText().toString())) {
                    //发送请求
                    closeOrderId(id, comment_content_edt.getText().toString());
                    returnDialog.dismiss();
                } else {
                    ToastUtil.show(mContext, "关闭原因");
                }

            }
        });
        btn_display.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                returnDialog.dismiss();
            }
        });
        Window window = returnDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 90% of the screen, truncated to an int. Example: a 1080 px wide screen
        // gives 972 px.
        lp.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.9);//设置宽度
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        returnDialog.show();

    }

    /**
     * Stores the refresh view and turns on both gestures. Automatic load-more is turned off, so
     * only an actual pull-up asks for the next page. The shared listener then drives all list
     * requests.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);

    }

}
