/*
 * Runs a patrol task's step list screen. Steps come from the server or, when the underline string
 * is non-empty, from the local LitePal table; one row per step is inflated into the supplied
 * LinearLayout, and each row's tap opens the check or detail activity. Each request is built by
 * getParameter with the numeric @Id of an annotated endpoint field, and its result comes back to
 * onCall with that same id. initXrfreshView must run before any request finishes, because onAfter
 * and the offline loader call stopRefresh on the stored view. Every row's click handler reads the
 * fields state, type, overdue and startDate.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.CruiseDataSupportUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseCheckTaskActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseTaskDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ICruiseTaskCodeView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CruiseCodeBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CruiseUnderLineBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.TaskStep;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ICruiseTaskCodePresenter;

import java.lang.reflect.Type;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Serves as the HTTP callback target for its own requests: passing this to getParameter routes
 * onBefore, onCall, onFalue and onAfter back here.
 */
public class CruiseTaskCodePresenter extends BasePresenterCompl implements ICruiseTaskCodePresenter {
    private Context context;
    private ICruiseTaskCodeView iCruiseTaskCodeView;
    private XRefreshView xRefreshView;
    private LinearLayout content;
    /**
     * startUlineDate is only read by offline row clicks, where it is compared as text with the
     * current time in milliseconds.
     */
    private String taskId,startUlineDate;
    /**
     * Only the values 30 and 50 are tested: they change row text colour, arrow visibility and what
     * a tap does.
     */
    private int state;
    /**
     * Taken from the last server step list. It stays 0 until one arrives, so before that the
     * not-started check in a row tap always passes.
     */
    private long startDate;
    private String type;

    /**
     * Checked only when a completed online step is tapped; when true, a toast shows instead of
     * opening the detail screen.
     */
    private boolean overdue;

    /**
     * Only stores its arguments and makes no request. The list is first filled when refresh starts
     * through the view passed to initXrfreshView.
     */
    public CruiseTaskCodePresenter(Context context, ICruiseTaskCodeView iCruiseTaskCodeView, LinearLayout content,
                                   String taskId, int state, String undeline, String type,String  startUlineDate,boolean overdue) {
        this.content = content;
        this.context = context;
        this.iCruiseTaskCodeView = iCruiseTaskCodeView;
        this.taskId = taskId;
        this.startUlineDate=startUlineDate;
        this.state = state;
        this.type = type;
        // The underline field is declared further down. Any non-empty value makes every refresh
        // read local rows instead of calling the server.
        this.underline = undeline;
        this.overdue=overdue;
    }

    /**
     * Each annotated field pairs an endpoint path with the id that the request methods pass to
     * getParameter and that onCall, onBefore and onAfter compare against.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500002)
    @Method(AppBaseConfig.Method.POST)
    private String getCruiseTaskCode = "/patrol/appInterface/taskStepList";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    private String get_cruise_listStep = "/patrol/appInterface/listStep";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500003)
    @Method(AppBaseConfig.Method.POST)
    private String getReceivedTask = "/patrol/appInterface/receivedTask";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400040)
    @Method(AppBaseConfig.Method.POST)
    private String get_listByQrcode = "/patrol/appInterface/placeCodeScan";

    /**
     * The reply to this endpoint is written to the local database by initData and is not drawn on
     * screen.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String get_offlineData = "/patrol/appInterface/offlineData";

    /**
     * Only pull-down refresh is enabled, so onRefresh in the listener below is the single way a
     * user reloads the list.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Field initializers run before the constructor body, but the listener reads taskId, type and
     * underline only when a refresh fires, so it sees the constructor values.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Order matters: a non-empty underline wins over the "audit" type, so an offline audit
            // task still loads from the local table.
            if (!StringUtil.isEmpty(underline)) {
                getUnlineCruiseTaskCode(taskId);
            } else if ("audit".equals(type)) {
                getCruiseTaskStep(taskId);
            } else {
                getCruiseTaskCode(taskId);
            }
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }

        @Override
        public void onRelease(float direction) {
        }
    };


    /**
     * Sends the task id in the body after the shared headers are added; the JSON reply is parsed
     * in onCall under id 500002.
     */
    @Override
    public void getCruiseTaskCode(String taskId) {
        Parameter parameter = getParameter(500002, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("taskId", taskId);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Sends the same body as getCruiseTaskCode; onCall parses both replies into a CruiseCodeBean
     * the same way.
     */
    @Override
    public void getCruiseTaskStep(String taskId) {
        Parameter parameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("taskId", taskId);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Sends no body parameters. onBefore skips the loading indicator for this id, but onAfter
     * still ends the request and stops the refresh.
     */
    public void getlist() {
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * The scanned value travels as codeVal. The reply opens a screen directly in onCall, without
     * the start-time and overdue checks that a row tap applies.
     */
    @Override
    public void getByQrcode(String taskId, String qrCode) {
        Parameter parameter = getParameter(400040, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("taskId", taskId);
        parameter.addBodyParameter("codeVal", qrCode);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * On success, onCall shows a toast, starts a refresh so the list reloads, and asks the view to
     * update its button.
     */
    @Override
    public void getReceivedTask(String taskId) {
        Parameter parameter = getParameter(500003, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("taskId", taskId);
        OKHttpImple.getInstance().execute(parameter);
    }


    /**
     * Builds the list from locally stored steps for the current user. It calls stopRefresh itself
     * because no HTTP request is made, so onAfter never runs for this path. If no user info loads,
     * the rows stay as they were but the refresh still stops.
     */
    public void getUnlineCruiseTaskCode(String taskId) {
        UserInfoBean userInfoBean = loadUserInfo();
        if (userInfoBean != null) {
            // Sorting is by status ascending, then isSave descending, then the newest checkInTime.
            // For example, a status 0 row sorts above a status 10 row, and among equal statuses a
            // row with isSave "1" comes before one with "0".
            List<TaskStep> taskSteps = DataSupport.where("userId=? and taskId=? ",
                    userInfoBean.getId(), taskId).order("status asc,isSave desc,checkInTime desc").find(TaskStep.class);
            if (taskSteps != null) {
                initUnlineCruiseTaskList(taskSteps);
                iCruiseTaskCodeView.initTaskStep(taskSteps);
            }
        }
        xRefreshView.stopRefresh();

    }

    private String underline;

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 500002 || responseBean.getId() == 1006) {
            // The bean is cast to String because each branch parses the raw JSON text itself with
            // Gson. Empty text or a null parse result is ignored silently.
            String result = (String) (responseBean.getBean());
            if (!StringUtil.isEmpty(result)) {
                Type type = new TypeToken<CruiseCodeBean>() {
                }.getType();
                CruiseCodeBean bean = new Gson().fromJson(result, type);
                if (bean != null) {
                    // startDate is read again at click time by the row handlers, so each refresh
                    // moves the not-started check to the newest start time.
                    startDate=bean.getStartDate();
                    initCruiseTaskList(bean);
                    iCruiseTaskCodeView.initData(bean);
                }
            }
        } else if (responseBean.getId() == 1005) {
            String result = (String) (responseBean.getBean());
            if (!StringUtil.isEmpty(result)) {
                Type type = new TypeToken<CruiseUnderLineBean>() {
                }.getType();
                CruiseUnderLineBean bean = new Gson().fromJson(result, type);
                if (bean != null) {
                    initData(bean);
                }
            }
        } else if (responseBean.getId() == 500003) {
            //领取任务
            ToastUtil.show(context, "领取成功");
            // startRefresh fires the listener's onRefresh, so the step list reloads through the
            // same branch choice as a manual pull.
            xRefreshView.startRefresh();
            iCruiseTaskCodeView.initButton();
        } else if (responseBean.getId() == 400040) {
            String result = (String) (responseBean.getBean());
            if (!StringUtil.isEmpty(result)) {
                Type type = new TypeToken<CruiseCodeBean.Step>() {
                }.getType();
                CruiseCodeBean.Step bean = new Gson().fromJson(result, type);
                if (bean != null) {
                    // A scan checks the receive flag first. Step status 0 opens the check screen
                    // unless state is 30, status 10 opens the detail screen, and any other status
                    // does nothing.
                    if (iCruiseTaskCodeView.getReceive()) {
                        if (bean.getStepStatus() == 0) {
                            if (state == 30) {
                                ToastUtil.show(context, "任务已取消");
                            } else {
                                Intent intent = new Intent(context, CruiseCheckTaskActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("step", bean);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        } else if (bean.getStepStatus() == 10) {
                            Intent intent = new Intent(context, CruiseTaskDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getStepId());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    } else {
                        ToastUtil.show(context, "请先领取任务");
                    }
                }
            }
        }
    }

    /**
     * Persists the offline payload keyed by the user id and is skipped when no user info loads.
     */
    private void initData(CruiseUnderLineBean bean) {
        UserInfoBean userInfoBean = loadUserInfo();
        if (userInfoBean != null) {
            CruiseDataSupportUtils.updateForm(bean, userInfoBean.getId());
        }
    }

    @Override
    public void onFalue(int code, ErrorBean errorBean) {
        super.onFalue(code, errorBean);
        if (errorBean != null) {
            iCruiseTaskCodeView.showErrorMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int code) {
        super.onBefore(code);
        // the QR scan and offline data requests run without the loading indicator
        if (code == 400040 || code == 1005) {
        } else {
            // Any request other than the QR scan and offline data calls onRequestStart with true.
            iCruiseTaskCodeView.onRequestStart(true);
        }

    }

    /**
     * Runs for every request, including the two that never showed the indicator, so onRequestEnd
     * is always paired with the end of a request. A null xRefreshView here throws.
     */
    @Override
    public void onAfter(int code) {
        super.onAfter(code);
        xRefreshView.stopRefresh();
        iCruiseTaskCodeView.onRequestEnd();
    }

    @Override
    public void showErrorMsg(int code, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int code) {

    }

    /**
     * Clears the container and adds one inflated row per step. Rows are inflated with a null
     * parent and then added, so no layout params from the container apply while inflating.
     */
    private void initCruiseTaskList(CruiseCodeBean bean) {
        content.removeAllViews();
        for (int i = 0; i < bean.getStepList().size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.cruise_address_item, null);
            TextView address = (TextView) view.findViewById(R.id.tv_address);
            TextView tvLocation = (TextView) view.findViewById(R.id.location);
            TextView location = (TextView) view.findViewById(R.id.tv_location);
            TextView status = (TextView) view.findViewById(R.id.status);
            ImageView arrow = (ImageView) view.findViewById(R.id.arrow);
            // step is final so the click listener created for this row keeps its own step.
            final CruiseCodeBean.Step step = (CruiseCodeBean.Step) bean.getStepList().get(i);
            address.setText(step.getStepName());
            if (!StringUtil.isEmpty(step.getPlaceName())) {
                tvLocation.setVisibility(View.VISIBLE);
                location.setVisibility(View.VISIBLE);
                location.setText(step.getPlaceName());
            } else {
                tvLocation.setVisibility(View.GONE);
                location.setVisibility(View.GONE);
            }
            // Example: state 50 with type "" hides the arrow and uses gray_33; state 50 with type
            // "audit" falls to the last branch and keeps the arrow.
            if (state == 30) {
                address.setTextColor(context.getResources().getColor(R.color.gray_66));
            } else if (state == 50 && !"audit".equals(type)) {
                arrow.setVisibility(View.INVISIBLE);
                address.setTextColor(context.getResources().getColor(R.color.gray_33));
            } else {
                address.setTextColor(context.getResources().getColor(R.color.gray_33));
            }
            // Audit rows label inspectResult 0, 1 or 9, and other rows label stepStatus 0 or 10.
            // Any other value leaves the status view as the layout inflated it.
            if ("audit".equals(type)) {
                if (step.getInspectResult() == 0) {
                    status.setText("未核查");
                    status.setBackgroundResource(R.drawable.repaid_yellow);
                } else if (step.getInspectResult() == 1) {
                    status.setText("合格");
                    status.setBackgroundResource(R.drawable.bg_yiban);
                } else if (step.getInspectResult() == 9) {
                    status.setText("不合格");
                    status.setBackgroundResource(R.drawable.bg_yiban);
                }
            } else {
                if (step.getStepStatus() == 0) {
                    status.setText("未开始");
                    status.setBackgroundResource(R.drawable.repaid_yellow);
                } else if (step.getStepStatus() == 10) {
                    status.setText("已完成");
                    status.setBackgroundResource(R.drawable.bg_yiban);
                }
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blocks every tap on non-audit rows while state is 50; the inner test always
                    // holds once the outer one passes, so the toast always shows.
                    if (state == 50 && !"audit".equals(type)) {
                        if (state == 50) {
                            ToastUtil.show(context, "任务已过期");
                        }
                        return;
                    }
                    if (iCruiseTaskCodeView.getReceive()) {
                        if (step.getStepStatus() == 0) {
                            if (state == 30) {
                                ToastUtil.show(context, "任务已取消");
                            } else {
                                // Example: startDate 5000 and current time 4000 shows the
                                // not-started error through the view; at 5000 or later the check
                                // screen opens with the whole step serialized into the bundle.
                                long nowText = System.currentTimeMillis();
                                if (nowText>=startDate) {
                                    Intent intent = new Intent(context, CruiseCheckTaskActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("step", step);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }else {
                                    iCruiseTaskCodeView.showErrorMsg("未到开始时间");
                                }

                            }
                        } else if (step.getStepStatus() == 10) {
                            // overdue is only consulted for completed steps; not-started steps
                            // ignore it.
                            if(!overdue) {
                                Intent intent = new Intent(context, CruiseTaskDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("id", step.getStepId());
                                // The type extra is added only for audit steps whose inspectResult
                                // is still 0; the detail screen receives the step id alone
                                // otherwise.
                                if ("audit".equals(type) && step.getInspectResult() == 0) {
                                    bundle.putString("type", type);
                                }
                                intent.putExtras(bundle);
                                context.startActivity(intent);

                            }else {
                                ToastUtil.show(context, "已过期");
                            }
                        }
                    } else {
                        ToastUtil.show(context, "请先领取任务");
                    }
                }
            });
            content.addView(view);
        }
    }

    /**
     * Draws local TaskStep rows. It has no arrow handling and no state-50 branch, so only state 30
     * changes the colour.
     */
    private void initUnlineCruiseTaskList(List<TaskStep> taskSteps) {
        content.removeAllViews();
        for (int i = 0; i < taskSteps.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.cruise_address_item, null);
            TextView address = (TextView) view.findViewById(R.id.tv_address);
            TextView tvLocation = (TextView) view.findViewById(R.id.location);
            TextView location = (TextView) view.findViewById(R.id.tv_location);
            TextView status = (TextView) view.findViewById(R.id.status);
            final TaskStep step = taskSteps.get(i);
            address.setText(step.getName());
            if (!StringUtil.isEmpty(step.getPlaceName())) {
                tvLocation.setVisibility(View.VISIBLE);
                location.setVisibility(View.VISIBLE);
                location.setText(step.getPlaceName());
            } else {
                tvLocation.setVisibility(View.GONE);
                location.setVisibility(View.GONE);
            }
            if (state == 30) {
                address.setTextColor(context.getResources().getColor(R.color.gray_66));
            } else {
                address.setTextColor(context.getResources().getColor(R.color.gray_33));
            }
            // A status 0 row that already has a checkInTime above zero gets a different label from
            // one never checked in. Among other statuses, isSave "1" keeps the yellow background
            // and the rest get bg_yiban.
            if (step.getStatus() == 0) {
                if (step.getCheckInTime() > 0L) {
                    status.setText("进行中");
                } else {
                    status.setText("未开始");
                }
                status.setBackgroundResource(R.drawable.repaid_yellow);
            } else {

                if ("1".equals(step.getIsSave())) {
                    status.setText("已保存");
                    status.setBackgroundResource(R.drawable.repaid_yellow);
                } else {
                    status.setText("已完成");
                    status.setBackgroundResource(R.drawable.bg_yiban);

                }
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows that are unfinished or marked saved reopen the check screen with ids
                    // and the underLine marker. Every other row opens the detail screen and has no
                    // cancelled-state check.
                    if (step.getStatus() == 0 || "1".equals(step.getIsSave())) {
                        if (state == 30) {
                            ToastUtil.show(context, "任务已取消");
                        } else {
                            String nowTimeText=""+System.currentTimeMillis();
                            // The current time is compared with startUlineDate as strings, not
                            // numbers; an empty startUlineDate always lets the check screen open.
                            // When the comparison fails, nothing is shown, unlike the online
                            // path's error message.
                            if (StringUtil.isEmpty(startUlineDate) || (nowTimeText.compareTo(startUlineDate) >= 0)) {
                                Intent intent = new Intent(context, CruiseCheckTaskActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("id", step.getStepId());
                                // Offline rows pass ids rather than a serialized step, plus the
                                // underLine marker that the opened screen can test.
                                bundle.putString("taskId", step.getTaskId());
                                bundle.putString("underline", "underLine");
                                intent.putExtras(bundle);
                                context.startActivity(intent);

                            }
                        }

                    } else {
                        Intent intent = new Intent(context, CruiseTaskDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", step.getStepId());
                        bundle.putString("underline", "underLine");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
            // Each row is appended in list order, so the on-screen order matches the database
            // query's sort order.
            content.addView(view);
        }
    }
}
