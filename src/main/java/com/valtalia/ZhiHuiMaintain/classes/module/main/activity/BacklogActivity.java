/*
 * Shows the signed-in user's pending work items in a pull-to-refresh list and opens the matching
 * detail screen when a row is tapped. BacklogPresenter is created once the views are bound, is
 * given the XRefreshView, and drives loading through the IBacklogView callbacks: getTaskData
 * supplies the paging body, getName supplies the chosen project name, updateData replaces the rows
 * and loadMoreData appends them. A bottom picker dialog lets the user narrow the list to one
 * project from the community list, which fillCommunity stores. Every refresh is triggered through
 * xrefresh.startRefresh(), including on each resume.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ScreenUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IBacklogView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.BacklogAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.BacklogBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.PageBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.PickerBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.BacklogPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IBacklogPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.PickerView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CheckMaterialOrderDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseProblemDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseTaskCodeActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceMainTainDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.H5Activity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.MaintainItemAuditActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.RepairTaskDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.RunTaskDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.XJCheckItemListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.XjTaskDetailActivity;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 待办事项界面
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_backlog)
public class BacklogActivity extends BaseActivity implements IBacklogView {

    @Id(R.id.id_title)
    private TextView id_title;
    /**
     * Back arrow in the shared head layout; onClick finishes the activity when it is tapped.
     */
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    /**
     * Shows the chosen project name and opens the project picker dialog when tapped.
     */
    @Click
    @Id(R.id.tv_cname)
    private TextView tv_cname;
    /**
     * Clears the project filter and reloads the list.
     */
    @Click
    @Id(R.id.tv_all)
    private TextView tv_all;

    /**
     * Pull-to-refresh container around the list; the presenter is attached to it in
     * initPresenterComple, and load-more is switched on or off by page size.
     */
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.lvw_list)
    private ListView lvw_list;

    /**
     * Created in initPresenterComple before the presenter, so the data callbacks always have a
     * list to fill.
     */
    private BacklogAdapter adapter;

    /**
     * Project name handed to the presenter through getName; set by the picker's confirm button and
     * cleared by the "全部项目" button.
     */
    private String cName = "";

    /**
     * Assigned in initPresenterComple; row clicks for plain patrol tasks call it, so it must exist
     * before the list is shown.
     */
    IBacklogPresenter iBacklogPresenter;

    @Override
    public void initView() {
        id_title.setText("待办事项");
    }

    /**
     * Wires the list, then builds the presenter and asks it for the company's community list. The
     * adapter is bound before the presenter is attached to the refresh view, so the list exists
     * before any update callback arrives.
     */
    @Override
    public void initPresenterComple() {
        // Starts empty; rows arrive through updateData and loadMoreData.
        adapter = new BacklogAdapter(this, new ArrayList<BacklogBean.Rows>());
        lvw_list.setAdapter(adapter);
        // Routes a tapped row by its objectType, and within some types by businessType, to a
        // detail screen with a Bundle of extras. The branches are checked in order with exact
        // string matches; a row whose objectType matches none of them does nothing.
        lvw_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds BacklogBean.Rows, so the cast matches what updateData and
                // loadMoreData put into it.
                BacklogBean.Rows item = (BacklogBean.Rows) adapter.getItem(position);

                // Every branch passes the row's businessId, but under a key that differs per
                // screen: "id", "addWorkerId", "prblemId", "problemId", "workId" or inside an H5
                // URL.
                if ("com.cyberway.property.patrol.problem.model.PatrolProblem".equals(item.getObjectType())) {
                    Intent intent = new Intent(BacklogActivity.this, CruiseProblemDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getBusinessId());
                    bundle.putInt("status", 0);
                    intent.putExtras(bundle);
                    BacklogActivity.this.startActivity(intent);
                } else if ("com.cyberway.property.patrol.task.model.PatrolTask".equals(item.getObjectType())) {
                    // Both sub-cases open CruiseTaskCodeActivity. A pending check passes type
                    // "audit"; any other business type passes state 10 instead of a type.
                    Intent intent = null;
                    Bundle bundle = null;
                    if ("PATROL_CHECK_PENDING".equals(item.getBusinessType())) {
                        intent = new Intent(BacklogActivity.this, CruiseTaskCodeActivity.class);
                        bundle = new Bundle();
                        bundle.putString("id", item.getBusinessId());
                        bundle.putString("type", "audit");
                        bundle.putBoolean("backlog", true);//是待办事项
                    } else {
                        intent = new Intent(BacklogActivity.this, CruiseTaskCodeActivity.class);
                        bundle = new Bundle();
                        bundle.putString("id", item.getBusinessId());
                        bundle.putInt("state", 10);
                        bundle.putBoolean("backlog", true);//是待办事项
                    }
                    // The intent and bundle are always set by one of the two branches above, so
                    // neither is null here.
                    intent.putExtras(bundle);
                    BacklogActivity.this.startActivity(intent);
                } else if ("com.cyberway.property.eam.maintain.inspectionform.model.InspectionForm".equals(item.getObjectType())) {
                    Intent intent = new Intent(BacklogActivity.this, XjTaskDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getBusinessId());
                    bundle.putBoolean("backlog", true);//是待办事项
                    intent.putExtras(bundle);
                    BacklogActivity.this.startActivity(intent);
                } else if ("com.cyberway.property.eam.maintain.runform.model.RunForm".equals(item.getObjectType())) {
                    // Run forms always open with state 10, and no backlog flag is passed.
                    Intent intent = new Intent(BacklogActivity.this, RunTaskDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getBusinessId());
                    bundle.putInt("state", 10);
                    intent.putExtras(bundle);
                    BacklogActivity.this.startActivity(intent);
                } else if ("com.cyberway.property.eam.maintain.maintainform.model.MaintainForm".equals(item.getObjectType())) {
                    // The "type" extra is set only for the two known business types, "1" for spot
                    // check and "0" for normal maintenance; any other business type opens the
                    // screen without it.
                    Intent intent = new Intent(BacklogActivity.this, DeviceMainTainDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getBusinessId());
                    if ("EAM_MAINTAINFORM_SPOTCHECK".equals(item.getBusinessType())) //抽检保养
                        bundle.putString("type", "1");
                    else if ("EAM_MAINTAINFORM".equals(item.getBusinessType()))
                        bundle.putString("type", "0");//为普通保养
                    intent.putExtras(bundle);
                    BacklogActivity.this.startActivity(intent);
                } else if ("com.cyberway.property.maintain.form.model.MaintainForm".equals(item.getObjectType())) {
                    // The order of checks matters: an exact "materialAudit" is checked first, then
                    // any business type containing "addWorkerAudit", and everything else falls
                    // through to the work order detail with type 1.
                    Bundle bundle = new Bundle();
                    if ("materialAudit".equals(item.getBusinessType())) {//物料领用单审核
                        Intent intent = new Intent(BacklogActivity.this, CheckMaterialOrderDetailActivity.class);
                        bundle.putString("type", "0");
                        bundle.putString("id", item.getBusinessId());
                        intent.putExtras(bundle);
                        BacklogActivity.this.startActivity(intent);
                    } else if (!StringUtil.isEmpty(item.getBusinessType()) && item.getBusinessType().contains("addWorkerAudit")) {
                        // The contains check also matches longer business types, so a value such
                        // as "addWorkerAuditX" lands here too.
                        Intent intent = new Intent(BacklogActivity.this, CheckMaterialOrderDetailActivity.class);
                        bundle.putString("type", "addWorkerAudit");
                        bundle.putString("id", item.getBusinessId());
                        intent.putExtras(bundle);
                        BacklogActivity.this.startActivity(intent);
                    } else {
                        Intent intent = new Intent(BacklogActivity.this, MyWordOrderDetailActivity.class);
                        bundle.putString("id", item.getBusinessId());
                        bundle.putInt("type", 1);
                        intent.putExtras(bundle);
                        BacklogActivity.this.startActivity(intent);
                    }
                } else if ("com.cyberway.property.maintain.form.model.AddWorker".equals(item.getObjectType())) {
                    // Same material-audit check as the branch above, but the fallback passes the
                    // businessId as "addWorkerId" rather than "id".
                    Bundle bundle = new Bundle();
                    if ("materialAudit".equals(item.getBusinessType())) {//物料领用单审核
                        Intent intent = new Intent(BacklogActivity.this, CheckMaterialOrderDetailActivity.class);
                        bundle.putString("type", "0");
                        bundle.putString("id", item.getBusinessId());
                        intent.putExtras(bundle);
                        BacklogActivity.this.startActivity(intent);
                    } else {
                        Intent intent = new Intent(BacklogActivity.this, MyWordOrderDetailActivity.class);
                        bundle.putString("addWorkerId", item.getBusinessId());
                        bundle.putInt("type", 1);
                        intent.putExtras(bundle);
                        BacklogActivity.this.startActivity(intent);
                    }
                } else if ("com.cyberway.property.patrol.model.PatrolTask".equals(item.getObjectType())) {
                    // A business type other than the two handled here leaves the tap with no
                    // effect.
                    if ("PATROL_TASK".equals(item.getBusinessType())) {//巡检任务
                        Bundle bundle = new Bundle();
                        // No screen is opened here; the decision is handed to the presenter's
                        // isExitData with the task's businessId.
                        iBacklogPresenter.isExitData(item.getBusinessId());
                    } else if ("PATROL_CHECK_PENDING".equals(item.getBusinessType())) {//巡检任务校验
                        // State is passed as the string "10" here, whereas other patrol branches
                        // use an int extra for state.
                        Intent intent = new Intent(BacklogActivity.this, CruiseTaskActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getBusinessId());
                        bundle.putString("state", "10");
                        bundle.putBoolean("backlog", true);//是待办事项
                        bundle.putString("type", "check");
                        intent.putExtras(bundle);
                        BacklogActivity.this.startActivity(intent);
                    }
                } else if ("com.cyberway.property.patrol.model.quality.PatrolQualityTask".equals(item.getObjectType())) {//品质任务页面
                    // Quality tasks open in the web view, with the task id and customUpload=1
                    // appended to the H5 base address.
                    Intent intent = new Intent(BacklogActivity.this, H5Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.baseH5 + "/staffH5/#/property/pages/quality/index?taskId="
                            + item.getBusinessId() + "&customUpload=1");
                    bundle.putString("isHideHead", "true");
                    bundle.putString("isToken", "2");
                    intent.putExtras(bundle);
                    BacklogActivity.this.startActivity(intent);

                } else if ("com.cyberway.property.eam.maintain.spotCheckForm.model.SpotCheckForm".equals(item.getObjectType())) {
                    // Spot check forms pass only the id.
                    Intent intent = new Intent(BacklogActivity.this, XJCheckItemListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getBusinessId());
                    intent.putExtras(bundle);
                    BacklogActivity.this.startActivity(intent);
                } else if ("com.cyberway.property.eam.maintain.repair.model.RepairForm".equals(item.getObjectType())) {
                    Intent intent = new Intent(BacklogActivity.this, RepairTaskDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getBusinessId());
                    // Mirrors the maintenance-form branch: "1" for a spot-check repair, "0" for a
                    // normal repair, and no type for anything else.
                    if ("EAM_REPAIRFORM_SPOTCHECK".equals(item.getBusinessType()))
                        bundle.putString("type", "1");
                    else if ("EAM_REPAIRFORM".equals(item.getBusinessType()))
                        bundle.putString("type", "0");//为普通维修
                    intent.putExtras(bundle);
                    BacklogActivity.this.startActivity(intent);
                } else if ("com.cyberway.property.performance.model.PerformanceExamResult".equals(item.getObjectType())) { //绩效考核待办事项跳转
                    // The URL and title depend only on the business type; no id is passed, so the
                    // web page picks its own list.
                    Intent intent = new Intent(BacklogActivity.this, H5Activity.class);
                    Bundle bundle = new Bundle();
                    // A business type containing "performanceExamResultSelf" opens the user's own
                    // results; all others open the list of results for other people.
                    if (!StringUtil.isEmpty(item.getBusinessType()) && item.getBusinessType().contains("performanceExamResultSelf")) {//待处理自己的绩效考评
                        bundle.putString("titleName", "我的绩效");
                        bundle.putString("url", AppConfig.baseURL + "/static/h5/check/self-list.html");
                    } else {//待办事项，处理其他人的绩效
                        bundle.putString("titleName", "绩效任务");
                        bundle.putString("url", AppConfig.baseURL + "/static/h5/check/other-list.html");
                    }
                    intent.putExtras(bundle);
                    BacklogActivity.this.startActivity(intent);
                } else if ("com.cyberway.property.maintain.model.MaintainForm".equals(item.getObjectType())) {//活动维修工单
                    // Every sub-case assigns the intent, so it is never null at the shared start
                    // call below.
                    Bundle bundle = new Bundle();
                    Intent intent;
                    // Checked before the exact "addWorker" match; since "addWorker" does not
                    // contain "addWorkerAudit", the two cases cannot overlap.
                    if (!StringUtil.isEmpty(item.getBusinessType()) && item.getBusinessType().contains("addWorkerAudit")) {//待审核
                        intent = new Intent(BacklogActivity.this, MyWordOrderDetailActivity.class);
                        bundle.putString("addWorkerId", item.getBusinessId());
                        bundle.putInt("type", 2);
                        bundle.putString("handType", "addWorkerAudit");//待审核--标识
                    } else if ("addWorker".equals(item.getBusinessType())) {
                        // The add-worker id comes from the row's extra and is passed only when
                        // both the extra and its id are present.
                        BacklogBean.Rows.Extra extra = item.getExtra();
                        intent = new Intent(BacklogActivity.this, MyWordOrderDetailActivity.class);
                        bundle.putString("id", item.getBusinessId());
                        bundle.putString("handType", "addWorker");
                        bundle.putInt("type", 2);
                        if (extra != null && !StringUtil.isEmpty(extra.getAddWorkerId())) {
                            bundle.putString("addWorkerId", extra.getAddWorkerId());
                        }

                    } else if ("addMaintainItem".equals(item.getBusinessType())) {//待审核
                        // Only state 0 is passed for this business type; the row's businessId is
                        // not added.
                        intent = new Intent(BacklogActivity.this, MaintainItemAuditActivity.class);
                        bundle.putInt("state", 0);
                    } else if ("maintain".equals(item.getBusinessType())) {//活动维修，点击处理的按钮
                        // "maintain" and "sign" open the same detail screen and differ only in the
                        // handType extra.
                        intent = new Intent(BacklogActivity.this, MyWordOrderDetailActivity.class);
                        bundle.putString("id", item.getBusinessId());
                        bundle.putInt("type", 2);
                        bundle.putString("handType", "maintain");//点击处理的按钮跳转
                    } else if ("sign".equals(item.getBusinessType())) {//活动维修，填写工单的按钮
                        intent = new Intent(BacklogActivity.this, MyWordOrderDetailActivity.class);
                        bundle.putString("id", item.getBusinessId());
                        bundle.putInt("type", 2);
                        bundle.putString("handType", "sign");//填写工单按钮
                    } else if ("materialAudit".equals(item.getBusinessType())) {//工单领用审批
                        // Material audits open the same screen with the same extras as in the
                        // other maintain-form branches above.
                        intent = new Intent(BacklogActivity.this, CheckMaterialOrderDetailActivity.class);
                        bundle.putString("type", "0");
                        bundle.putString("id", item.getBusinessId());
                    } else {
                        // Unlisted business types, including a null one, open the detail with type
                        // 2 and no handType.
                        intent = new Intent(BacklogActivity.this, MyWordOrderDetailActivity.class);
                        bundle.putString("id", item.getBusinessId());
                        bundle.putInt("type", 2);
                    }

                    intent.putExtras(bundle);
                    BacklogActivity.this.startActivity(intent);
                } else if ("com.cyberway.property.patrol.model.Problem".equals(item.getObjectType())) {//巡检问题处理
                    // The problem id is passed under the key "prblemId" with cruise status "10".
                    // Work type 5 is added only when the row's name is exactly "装修巡查问题".
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    intent.setClass(BacklogActivity.this, CruiseTaskItemActivity.class);
                    bundle.putString("prblemId", item.getBusinessId());
                    bundle.putString("cruiseStatus", "10");
                    if ("装修巡查问题".equals(item.getName())) {//装修巡查问题
                        bundle.putString("workType", "5");
                    }
                    intent.putExtras(bundle);
                    BacklogActivity.this.startActivity(intent);
                } else if ("addWorkerAudit".equals(item.getObjectType())) {//待审核
                    // The objectType itself is compared against "addWorkerAudit"; the businessId
                    // goes in as "addWorkerId" with type 2.
                    Intent intent = new Intent(BacklogActivity.this, CruiseTaskActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("addWorkerId", item.getBusinessId());
                    bundle.putInt("type", 2);
                    intent.putExtras(bundle);
                    BacklogActivity.this.startActivity(intent);
                } else if ("com.cyberway.property.workform.model.Problem".equals(item.getObjectType())) {//问题反馈处理的待办事项，跳转到问题反馈详情
                    Intent intent = new Intent(BacklogActivity.this, ProblemDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("problemId", item.getBusinessId());
                    intent.putExtras(bundle);
                    BacklogActivity.this.startActivity(intent);

                } else if ("com.cyberway.property.workform.model.Workform".equals(item.getObjectType())) {//工单处理的待办事项，跳转到执行工单
                    // The row's status is passed along as "inspectStatus" next to the work form
                    // id.
                    Intent intent = new Intent(BacklogActivity.this, ExecuteWorkActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("workId", item.getBusinessId());
                    bundle.putString("inspectStatus", item.getStatus());
                    intent.putExtras(bundle);
                    BacklogActivity.this.startActivity(intent);

                } else if ("com.cyberway.property.customer.model.supervise.Complaint".equals(item.getObjectType())) {
                    Intent intent = new Intent(BacklogActivity.this, ComplainRecodeDetailActivity.class);//绩效监督 完善投诉
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getBusinessId());
                    intent.putExtras(bundle);
                    BacklogActivity.this.startActivity(intent);
                } else if ("com.cyberway.property.customer.model.supervise.Supervision".equals(item.getObjectType())) {
                    // 绩效监督 办理结果审核
                    Intent intent = new Intent(BacklogActivity.this, H5Activity.class);
                    Bundle bundle = new Bundle();
                    // The supervision detail page receives the row id and the company id from
                    // getCompanyId(), with the native head hidden.
                    bundle.putString("url", AppConfig.baseH5 + "/staffH5/#/property/pages/serviceSupervision/detail" + "?id=" + item.getBusinessId() + "&companyId=" + getCompanyId());
                    bundle.putString("isHideHead", "true");
                    intent.putExtras(bundle);
                    BacklogActivity.this.startActivity(intent);//表示详情
                } else if ("com.cyberway.property.maintain.model.MaintainSubscribeForm".equals(item.getObjectType())) {
                    // 预约详情页面，参数是 id 和 Token
                    Intent intent = new Intent(BacklogActivity.this, H5Activity.class);
                    Bundle bundle = new Bundle();
                    // The appointment page receives the row id and the session token from
                    // getToken() in its query string.
                    bundle.putString("url", AppConfig.baseH5 + "/staffH5/#/property/pages/appointment/myAppointmentDetail" + "?id=" + item.getBusinessId() + "&Token=" + getToken());
                    bundle.putString("isHideHead", "true");
                    intent.putExtras(bundle);
                    BacklogActivity.this.startActivity(intent);//表示详情
                } else if ("com.cyberway.property.patrol.model.quality.PatrolQualityProblem".equals(item.getObjectType())) {
                    // Unlike the other H5 branches, this one opens the screen through the base
                    // class helper getToActivity, with the problem id and token in the URL.
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.baseH5 + "/staffH5/#/property/pages/quality/patrolProblem/detail?problemId="
                            + item.getBusinessId() + "&Token=" + getToken());
                    bundle.putString("isHideHead", "true");
                    getToActivity(H5Activity.class, bundle);

                }

            }
        });

        // Built only after the adapter and click listener are set, so the first data callback
        // finds a ready list.
        iBacklogPresenter = new BacklogPresenter(this, this);
        iBacklogPresenter.initXrfreshView(xrefresh);

        // The reply arrives through fillCommunity; until then the picker dialog has no projects to
        // show.
        iBacklogPresenter.communityList(getCompanyId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the list after a detail screen closes, so handled
        // items drop out or change state.
        xrefresh.startRefresh();
    }

    /**
     * Wraps the page number and page size, both strings, into a PageBean and serialises it with
     * Gson as the request body.
     */
    @Override
    public String getTaskData(String page, String rows) {
        PageBean bean = new PageBean();
        bean.setPageNum(page);
        bean.setPageSize(rows);
        return new Gson().toJson(bean);
    }

    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * Shows the loading dialog only when the request asks for progress; background refreshes can
     * run without it.
     */
    @Override
    public void onRequestStart(boolean isProgress) {
        if (isProgress)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    /**
     * Cancels the dialog unconditionally, which also covers requests started without one.
     */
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
            case R.id.tv_cname:
                showItemDialog();
                break;
            case R.id.tv_all:
                // Resets the filter name and label together, so getName and the visible text stay
                // in step before the reload.
                cName = "";
                tv_cname.setText("全部项目");
                xrefresh.startRefresh();
                break;
        }
    }

    /**
     * Replaces the whole list with the first page. A null or empty result still replaces it with
     * an empty list, so stale rows from an earlier filter are cleared.
     */
    @Override
    public void updateData(List<BacklogBean.Rows> list) {
        if (list != null && list.size() > 0) {
            adapter.setList(list);
        } else {
            adapter.setList(new ArrayList<BacklogBean.Rows>());
        }

        // Load-more stays on only when a full page of 10 or more rows came back. For example, 7
        // rows turns it off, and 10 rows keeps it on, so one further pull may return nothing.
        if (list == null || list.size() < 10) {
            xrefresh.stopLoadMore();
            xrefresh.setPullLoadEnable(false);
        } else {
            xrefresh.stopLoadMore();
            xrefresh.setPullLoadEnable(true);
        }
    }

    /**
     * Appends a further page in both branches; the size only decides whether load-more stays
     * enabled. For example, 10 new rows keeps it on, 3 rows turns it off.
     */
    @Override
    public void loadMoreData(List<BacklogBean.Rows> list) {
        if (list != null && list.size() >= 10) {
            adapter.addData(list);
            xrefresh.stopLoadMore();
            xrefresh.setPullLoadEnable(true);
        } else {
            adapter.addData(list);
            xrefresh.stopLoadMore();
            xrefresh.setPullLoadEnable(false);
        }
    }

    /**
     * At most one picker dialog is held here; showItemDialog dismisses an old one before building
     * a new one.
     */
    private Dialog itemDialog;

    @Override
    public String getName() {
        return cName;
    }

    /**
     * Full community list from the presenter; the picker always copies from it, so text filtering
     * never loses entries.
     */
    private List<CommunitysBean> optionsItems = new ArrayList<>();//记录全部项目的数据

    /**
     * Keeps the list reference as given rather than copying it.
     */
    @Override
    public void fillCommunity(ArrayList<CommunitysBean> list) {//全部项目数据
        this.optionsItems = list;
    }

    /**
     * Builds a fresh bottom-docked picker each time, fills it from optionsItems, filters it live
     * by the typed text, and on confirm stores the picked name and reloads the backlog.
     */
    public void showItemDialog() {
        // Dismissing and dropping the previous dialog first means repeated taps never stack
        // dialogs.
        if (itemDialog != null) {
            itemDialog.dismiss();
            itemDialog = null;
        }
        View view = LayoutInflater.from(this)
                .inflate(R.layout.dialog_picker, null);
        itemDialog = new Dialog(this, R.style.user_define_dialog);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The content view is set before findViewById is called on the dialog, which is needed for
        // those lookups to find the picker's views.
        itemDialog.setContentView(view, params);
        itemDialog.setCanceledOnTouchOutside(false);
        final PickerView name_pv = (PickerView) itemDialog.findViewById(R.id.name_pv);
        final TextView tv_cancel = (TextView) itemDialog.findViewById(R.id.tv_cancel);
        final TextView tv_ok = (TextView) itemDialog.findViewById(R.id.tv_ok);
        final EditText edt_name = (EditText) itemDialog.findViewById(R.id.edt_name);

        name_pv.setIsLoop(false);
        edt_name.setHint("请输入项目名称");
        // roomData is shared with the PickerView and is cleared and refilled in place, both here
        // and on each text change.
        roomData.clear();
        for (int i = 0; i < optionsItems.size(); i++) {
            PickerBean item = new PickerBean();
            item.setName(optionsItems.get(i).getName());
            item.setId(optionsItems.get(i).getId());
            roomData.add(item);
        }
        name_pv.setData(roomData);

        // Only afterTextChanged does any work; the other two callbacks are required by
        // TextWatcher.
        edt_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so leading or trailing spaces do not change the match.
                String content = s.toString().trim();
                roomData.clear();
                for (int i = 0; i < optionsItems.size(); i++) {
                    // Entries with an empty name are skipped while filtering, although the initial
                    // fill above includes them.
                    if (!StringUtil.isEmpty(optionsItems.get(i).getName())) {
                        // A plain substring match that is case-sensitive. Empty text matches every
                        // named entry, since any string contains "".
                        if (optionsItems.get(i).getName().contains(content)) {
                            PickerBean item = new PickerBean();
                            item.setName(optionsItems.get(i).getName());
                            item.setId(optionsItems.get(i).getId());
                            roomData.add(item);
                        }
                    }
                }
                name_pv.setData(roomData);
            }
        });

        // Cancel closes the dialog and keeps the current filter.
        tv_cancel.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View view) {
                if (itemDialog != null) {
                    itemDialog.dismiss();
                    itemDialog = null;
                }
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {//完成
            @Override
            public void onClick(View view) {
                // With no current item, for example when the filter matches nothing, confirm does
                // nothing and the dialog stays open.
                PickerBean item = name_pv.getCurrent();
                if (item != null) {
                    cName = item.getName();
                    tv_cname.setText(item.getName());
                    // Reloads right after cName changes, so the presenter reads the new name
                    // through getName.
                    xrefresh.startRefresh();
                    if (itemDialog != null) {
                        itemDialog.dismiss();
                        itemDialog = null;
                    }
                }
            }
        });

        // Stretches the dialog to the full screen width and docks it to the bottom; these window
        // attributes are set before show().
        Window window = itemDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = ScreenUtils.getScreenWidth(this);
        lp.width = width;
        lp.gravity = Gravity.BOTTOM;//底部显示
        window.setAttributes(lp);
        itemDialog.show();
    }

    /**
     * Picker rows built from optionsItems as name and id pairs; the same instance is reused by
     * every dialog that is opened.
     */
    List<PickerBean> roomData = new ArrayList<>();//选择器列表数据

}
