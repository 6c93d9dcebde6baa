/*
 * Loads one patrol task and its steps from the server, draws each step as a row with a status
 * badge in a supplied LinearLayout, and sends row and badge taps either to a claim request or to a
 * step screen. Each request is built by getParameter with a numeric id equal to the @Id on one of
 * the endpoint path fields below, and onCall and onFalue branch on that same id. Replies chain
 * into further requests: claiming a task leads to the all-task list or a detail reload, and a
 * failed list call falls back to the detail. Rows can also be drawn from a locally stored
 * InspectionBean, and photos are uploaded through a separate OkHttp client. initXrfreshView must
 * run before any reply arrives, because onAfter and onFalue call stopRefresh on the refresh view
 * it stores.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AttachInfosBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.DateUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.CruiseTaskItemActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.CruiseTaskItemDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ICruiseTaskCodesView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseItemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.InspectionBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.ICruiseTaskCodePresenter;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CruiseTaskCodePresenter extends BasePresenterCompl implements ICruiseTaskCodePresenter {

    /**
     * Id 1005, a GET for the task detail. onCall parses the reply into a CruiseDetailBean,
     * rebuilds the online step rows and then passes the bean to the view. onFalue reports a
     * failure to the view through getNoNetWork.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.GET)
    private String propertyPatrol = "/cyberway-property-patrol/api/app/task/detail";

    /**
     * Id 1006 claims a whole task. On success, onCall picks the next request from mWorkType.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    private String received_task = "/cyberway-property-patrol/api/app/task/received";

    /**
     * Id 1007 posts results collected offline as a single "body" parameter. Both the success and
     * the failure branch end with the view's onRequestEnd.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1007)
    @Method(AppBaseConfig.Method.POST)
    private String submitCruiseAllTaskList = "/cyberway-property-patrol/api/app/task/offline/submit";

    /**
     * Id 1008 fetches task lists for a community and a set of task ids. Its reply is handed to the
     * view entry by entry for local storage.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1008)
    @Method(AppBaseConfig.Method.POST)
    private String getCruiseAllTaskList = "/cyberway-property-patrol/api/app/task/all/list";

    /**
     * Id 1013 claims a single task step. On success the detail is reloaded with mTaskId.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1013)
    @Method(AppBaseConfig.Method.POST)
    private String Received = "/cyberway-property-patrol/api/app/taskStep/received";

    /**
     * Id 1009 uses the same path and method as 1005, but its reply only goes to the view's
     * initDatas. The step rows are not rebuilt.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1009)
    @Method(AppBaseConfig.Method.GET)
    private String propertyPatrol1 = "/cyberway-property-patrol/api/app/task/detail";

    private boolean isRecive = false;
    /**
     * Written by getCruiseTask and getCruiseTask1. It is read by the 1013 reload and sent as the
     * "taskId" extra from the online rows.
     */
    private String mTaskId;
    private Context mContext;
    /**
     * The container that both row builders clear and refill. Its old rows are removed on every
     * rebuild.
     */
    private LinearLayout mLv_Content;
    /**
     * "check" switches the badges to inspection-result labels and changes which screen a row tap
     * opens.
     */
    private String mType;
    private XRefreshView xRefreshView;
    /**
     * When this is "50" or "30", every badge is hidden and row taps stop with the expired or
     * cancelled toast.
     */
    private String mState;
    private ICruiseTaskCodesView mICruiseTaskCodeView;
    private List<AttachInfosBean> photoList;
    /**
     * Forwarded as the "isHide" extra only for offline steps with status "5" and work type "1" or
     * "2".
     */
    private String isHide;
    private String taskId;
    /**
     * Kept by getCruiseAllTaskList so the 1008 reply can pass it, together with userId, to
     * isDataBaseExit.
     */
    private String communityId;
    /**
     * Read after a successful task claim (1006). A value of "1" or "2" fetches the full list, and
     * anything else reloads the detail.
     */
    private String mWorkType;
    private String userId;

    /**
     * The refresh view is not set here. initXrfreshView must be called before any request
     * finishes.
     */
    public CruiseTaskCodePresenter(Context mContext, ICruiseTaskCodesView mICruiseTaskCodeView,
                                   LinearLayout mLv_Content, String type, String state, String workType,String isHide) {
        this.mContext = mContext;
        this.mICruiseTaskCodeView = mICruiseTaskCodeView;
        this.mLv_Content = mLv_Content;
        this.mType = type;
        this.mState = state;
        this.isHide = isHide;
        this.mWorkType = workType;
    }

    @Override
    public void getCruiseTask(String id) {
        mTaskId = id;
        Parameter params = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(params);
        params.addBodyParameter("taskId", id);
        OKHttpImple.getInstance().execute(params);
    }

    /**
     * Sends the same taskId request under id 1009. Its reply updates the view's data without
     * touching mLv_Content.
     */
    public void getCruiseTask1(String id) {
        mTaskId = id;
        Parameter params = getParameter(1009, this);
        AddRequestHeader.addHeaderParamer(params);
        params.addBodyParameter("taskId", id);
        OKHttpImple.getInstance().execute(params);
    }

    @Override
    public void getCruiseAllTaskList(String communityId, String taskId, String workType,String userId) {
        this.taskId = taskId;
        this.communityId = communityId;
        this.userId = userId;
        Parameter params = getParameter(1008, this);
        AddRequestHeader.addHeaderParamer(params);
        params.addBodyParameter("communityId", communityId);
        params.addBodyParameter("taskIds", taskId);
        OKHttpImple.getInstance().execute(params);
    }

    /**
     * Called from a badge tap whose text is the claim label. A successful reply (1013) reloads the
     * task detail.
     */
    public void received(String taskStepId) {
        Parameter params = getParameter(1013, this);
        AddRequestHeader.addHeaderParamer(params);
        params.addBodyParameter("taskStepId", taskStepId);
        OKHttpImple.getInstance().execute(params);
    }

    @Override
    public void initWorkType(String workType) {
        this.mWorkType = workType;
    }

    @Override
    public void initXrfreshView(XRefreshView xRefres) {
        this.xRefreshView = xRefres;
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);

        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Every uploaded part is labelled image/png, whatever the file's real extension.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    @Override
    public void sendMultipart(List<File> files, final String taskStepId) {
        File sdCache = mContext.getExternalCacheDir();
        // 10 * 1024 * 1024 = 10,485,760 bytes, the size limit of the OkHttp response cache kept in
        // the external cache directory.
        int cacheSize = 10 * 1024 * 1024;
        OkHttpClient.Builder client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(sdCache.getAbsoluteFile(), cacheSize));
        OkHttpClient okHttpClient = client.build();
        // Every file is added under the same form field name "file", so the server gets that field
        // once per existing file. build() needs at least one part, so at least one file in the
        // list must exist.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File file : files) {
            //判断文件是否存在，如果不存在就跳过
            if (file.exists()) {
                //这里的file就是我们要上传的文件
                builder.addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
            }
        }

        RequestBody body = builder.build();
        // The Authorization header holds the stored token as it is. The URL is AppConfig.baseURL
        // plus the upload path, so this request does not go through getParameter or the @Id
        // fields.
        Request request = new Request.Builder().header("Authorization", SharedPrefrenceUtil.getToken()).url(AppConfig.baseURL + "/cyberway-msf-upload/api/upload/files").post(body).build();
        // enqueue runs these callbacks on an OkHttp worker thread, so the view methods below are
        // called from that thread and not from the main thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mICruiseTaskCodeView.showUpLoadMessage("提交失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful means a status from 200 to 299. Any other status goes to the
                // failure message in the else branch.
                if (response.isSuccessful()) {
                    // string() reads the whole body into memory. The body can be read only once,
                    // so the value is kept in a local.
                    String string = response.body().string();
                    if (!StringUtil.isEmpty(string)) {
                        try {
                            // A new list is made for each response, so results from an earlier
                            // upload are not carried into this one.
                            photoList = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(string);
                            // getJSONArray throws JSONException when "data" is missing or is not
                            // an array, which the handler below reports as a failed upload.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // optString returns "" for a missing key instead of throwing. For
                            // example, {"data":[{"accessUrl":"u","fileName":"f"}]} gives one bean
                            // with url "u", name "f", and an empty type and original name.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                AttachInfosBean bean = new AttachInfosBean();
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                bean.setUrl(jsonObject1.optString("accessUrl"));
                                bean.setName(jsonObject1.optString("fileName"));
                                bean.setType(jsonObject1.optString("extension"));
                                bean.setOriginalFileName(jsonObject1.optString("originalFileName"));
                                photoList.add(bean);
                            }
                            // The attachments are delivered with the step id they belong to, and
                            // then an empty message is sent. The empty message is what separates
                            // success from the "提交失败" failure text.
                            mICruiseTaskCodeView.setImage(photoList, taskStepId);
                            mICruiseTaskCodeView.showUpLoadMessage("");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mICruiseTaskCodeView.showUpLoadMessage("提交失败");
                        }

                    }
                } else {
                    mICruiseTaskCodeView.showUpLoadMessage("提交失败");
                }
            }
        });
    }

    @Override
    public void received_task(String taskId) {
        Parameter params = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(params);
        params.addBodyParameter("taskId", taskId);
        OKHttpImple.getInstance().execute(params);
    }

    @Override
    public void submitCruiseAllTaskList(String task) {
        Parameter params = getParameter(1007, this);
        AddRequestHeader.addHeaderParamer(params);
        params.addBodyParameter("body", task);
        OKHttpImple.getInstance().execute(params);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        xRefreshView.stopRefresh();
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
    }

    @Override
    public void onFalue(int id, ErrorBean failedBean) {
        super.onFalue(id, failedBean);
        if (failedBean != null) {
            if (!StringUtil.isEmptys(failedBean.getErrorMessage()) && !failedBean.getErrorMessage().contains("Failed")) {
                if (failedBean != null) {
                    if (!StringUtil.isEmpty(failedBean.getErrorCode()) && !failedBean.getErrorCode().equals("1040021")) {
                        mICruiseTaskCodeView.showErrorMsg(failedBean.getErrorMessage());
                    }
                }
            }
        }
        // A failed offline submit only ends the view's submitting state; submitSuccess is not
        // called, so the local data stays for another try.
        if (id == 1007) {
            mICruiseTaskCodeView.onRequestEnd();
        }
        // Runs for every failed request id, so the refresh animation also stops on errors.
        xRefreshView.stopRefresh();
        // A failed detail load (1005) is reported to the view as a no-network state.
        if (id == 1005) {
            mICruiseTaskCodeView.getNoNetWork();
        }
        // A failed list fetch falls back to loading the detail of the view's current task. The
        // screen then shows the online rows instead of the offline ones.
        if (id == 1008) {
            getCruiseTask(mICruiseTaskCodeView.getTasksId());
        }
    }

    /**
     * No-op. The view gets error text only from onFalue.
     */
    @Override
    public void showErrorMsg(int viewType, ErrorBean failedBean) {

    }

    /**
     * No-op. An empty reply is handled by the checks inside onCall.
     */
    @Override
    public void showEmptyView(int viewType) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        if (bean.getId() == 1005) {
            // The reply object is turned back into a string and parsed with Gson. The rows are
            // built before initData, so the view receives the bean after its rows are in place.
            String data = bean.getBean().toString();
            if (!StringUtil.isEmptys(data)) {
                CruiseDetailBean detailBean = new Gson().fromJson(data, new TypeToken<CruiseDetailBean>() {
                }.getType());
                if (detailBean != null) {
                    initCruiseTaskList(detailBean, detailBean.getReceived());
                    mICruiseTaskCodeView.initData(detailBean);
                }
            }

        } else if (bean.getId() == 1006) {
            String data = bean.getBean().toString();
            // The success text is shown before the follow-up request is sent.
            mICruiseTaskCodeView.showErrorMsg("领取成功");
            // For example, mWorkType "1" or "2" fetches the full list with the view's community
            // id, task id and user id, while "3", an empty value or null reloads the detail
            // instead.
            if (!StringUtil.isEmpty(mWorkType)) {
                if (mWorkType.equals("1") || mWorkType.equals("2")) {
                    getCruiseAllTaskList(mICruiseTaskCodeView.CId(), mICruiseTaskCodeView.getTasksId(), "",mICruiseTaskCodeView.getUserId_2());
                } else {
                    getCruiseTask(mICruiseTaskCodeView.getTasksId());
                }
            } else {
                getCruiseTask(mICruiseTaskCodeView.getTasksId());
            }
        } else if (bean.getId() == 1013) {
            // mTaskId comes from the last getCruiseTask or getCruiseTask1 call, so the detail
            // reload shows the task whose step was just claimed.
            mICruiseTaskCodeView.showErrorMsg("领取成功");
            getCruiseTask(mTaskId);
        } else if (bean.getId() == 1007) {
            // The toast and submitSuccess come before onRequestEnd, the same call that the failure
            // path in onFalue makes.
            ToastUtil.show(mContext, "提交成功");
            mICruiseTaskCodeView.submitSuccess();
            mICruiseTaskCodeView.onRequestEnd();
        } else if (bean.getId() == 1008) {
            // The 1008 reply must hold a String, because it is cast directly rather than converted
            // with toString().
            String string = (String) bean.getBean();
            if (!StringUtil.isEmpty(string)) {
                ArrayList<InspectionBean> inspectionBeans = new Gson().fromJson(string, new TypeToken<ArrayList<InspectionBean>>() {
                }.getType());
                // Only entries with work type "1" or "2" reach isDataBaseExit, together with the
                // stored communityId and userId. getUnlineData runs after the loop whenever the
                // list is not empty, even if no entry matched. For example,
                // [{workType:"1"},{workType:"6"}] makes one isDataBaseExit call and then calls
                // getUnlineData. An empty parsed list does nothing and does not reload.
                if (inspectionBeans !=null && inspectionBeans.size() > 0) {
                    for (int i = 0; i < inspectionBeans.size(); i++) {
                        InspectionBean inspectionBean = inspectionBeans.get(i);
                        if (inspectionBean != null) {
                            if (!StringUtil.isEmpty(inspectionBean.getWorkType())) {
                                if (inspectionBean.getWorkType().equals("1") || inspectionBean.getWorkType().equals("2")) {
                                    if (inspectionBean != null) {
                                        mICruiseTaskCodeView.isDataBaseExit(inspectionBean, communityId, userId);
                                    }
                                }
                            }
                        }
                    }
                    mICruiseTaskCodeView.getUnlineData();
                }
            }else {
                // An empty reply string falls back to the online detail, the same as a failed list
                // fetch.
                getCruiseTask(mICruiseTaskCodeView.getTasksId());
            }
        }
        // The detail is parsed the same way as for 1005, but only initDatas is called. mLv_Content
        // keeps its current rows.
        if (bean.getId() == 1009) {
            String data = bean.getBean().toString();
            if (!StringUtil.isEmptys(data)) {
                CruiseDetailBean detailBean = new Gson().fromJson(data, new TypeToken<CruiseDetailBean>() {
                }.getType());
                if (detailBean != null) {
                    mICruiseTaskCodeView.initDatas(detailBean);
                }
            }

        }

    }

    /**
     * Rebuilds the online rows from a CruiseDetailBean, and getTaskSteps() must not be null. Each
     * badge label comes from the inspect result in check mode. Otherwise it comes from the claim
     * flow (work types "1" to "5") or from plain status. A step stored locally, as reported by the
     * view's isExit, is set to status "5" in memory, and a tap on its row then opens the cached
     * data.
     */
    private void initCruiseTaskList(CruiseDetailBean bean, String received) {
        mLv_Content.removeAllViews();
        for (int i = 0; i < bean.getTaskSteps().size(); i++) {
            final View viewItem = LayoutInflater.from(mContext).inflate(R.layout.cruise_address_item, null);
            TextView tv_address = viewItem.findViewById(R.id.tv_address);
            TextView location = viewItem.findViewById(R.id.location);
            TextView tv_location = viewItem.findViewById(R.id.tv_location);
            final TextView status = viewItem.findViewById(R.id.status);
            ImageView arrow = viewItem.findViewById(R.id.arrow);
            // step and taskSteps hold the same list element. The listeners below read both.
            final CruiseDetailBean.TaskSteps step = bean.getTaskSteps().get(i);
            tv_address.setText(step.getName());
            // The place label is shown only when placeName is not empty and the task's work type
            // is not "5".
            if (!StringUtil.isEmpty(step.getPlaceName()) ) {
                if(!"5".equals(bean.getWorkType())){
                    location.setVisibility(View.VISIBLE);
                    tv_location.setVisibility(View.VISIBLE);
                    tv_location.setText(step.getPlaceName());
                }else {
                    location.setVisibility(View.GONE);
                    tv_location.setVisibility(View.GONE);
                }

            } else {
                location.setVisibility(View.GONE);
                tv_location.setVisibility(View.GONE);
            }
            final CruiseDetailBean.TaskSteps taskSteps = bean.getTaskSteps().get(i);
            if(taskSteps != null){
                if(!StringUtil.isEmpty(taskSteps.getInspectResult())){
                    // In check mode, an inspect result of "1" or "10" gives the pass label, "9" or
                    // "11" the fail label, and "0" the yellow not-checked label. Any other value
                    // leaves the badge as the layout defines it.
                    if ("check".equals(mType)) {

                        if ("1".equals(taskSteps.getInspectResult())) {
                            status.setText("通过");
                            status.setBackgroundResource(R.drawable.bg_yiban);
                        } else if ("9".equals(taskSteps.getInspectResult())) {
                            status.setText("不通过");
                            status.setBackgroundResource(R.drawable.bg_yiban);
                        }else if("0".equals(taskSteps.getInspectResult())){
                            status.setText("未核查");
                            status.setBackgroundResource(R.drawable.repaid_yellow);
                        }else if ("11".equals(taskSteps.getInspectResult())){
                            status.setText("不通过");
                            status.setBackgroundResource(R.drawable.bg_yiban);
                        }else if("10".equals(taskSteps.getInspectResult())){
                            status.setText("通过");
                            status.setBackgroundResource(R.drawable.bg_yiban);
                        }
                    } else {
                        // For work types "1" to "5", a step with no checkUserId gets the "领取"
                        // label, which the badge tap below looks for. Otherwise the checker's name
                        // is prefixed to a claimed label for status "0" or a done label for status
                        // "10". Any other status falls through to isExit.
                        if("1".equals(bean.getWorkType()) || "2".equals(bean.getWorkType()) ||
                                "3".equals(bean.getWorkType()) || "4".equals(bean.getWorkType()) || "5".equals(bean.getWorkType())) {
                            if (StringUtil.isEmpty(taskSteps.getCheckUserId())) {
                                status.setText("领取");
                                status.setBackgroundResource(R.drawable.repaid_yellow);
                            } else {

                                if ("0".equals(taskSteps.getStatus())) {
                                    status.setText(taskSteps.getCheckUserName() + "已领取");
                                    status.setBackgroundResource(R.drawable.repaid_yellow);
                                } else if ("10".equals(taskSteps.getStatus())) {
                                    status.setText(taskSteps.getCheckUserName() + "已完成");
                                    status.setBackgroundResource(R.drawable.bg_yiban);
                                }else if(mICruiseTaskCodeView.isExit(taskSteps.getId())){
                                    status.setText(taskSteps.getCheckUserName() + "已领取");
                                    status.setBackgroundResource(R.drawable.repaid_yellow);
                                    // Only the in-memory step changes here. Status "5" makes the
                                    // row tap call getCache instead of opening a step screen.
                                    taskSteps.setStatus("5");
                                }


                            }
                        }else {
                            // For other work types the label is not started for "0" and done for
                            // "10". A step stored locally gets the saved label "已保存" and is set to
                            // status "5".
                            if ("0".equals(taskSteps.getStatus())) {
                                status.setText("未开始");
                                status.setBackgroundResource(R.drawable.repaid_yellow);
                            } else if ("10".equals(taskSteps.getStatus())) {
                                status.setText("已完成");
                                status.setBackgroundResource(R.drawable.bg_yiban);
                            }else if(mICruiseTaskCodeView.isExit(taskSteps.getId())){
                                status.setText("已保存");
                                status.setBackgroundResource(R.drawable.repaid_yellow);
                                taskSteps.setStatus("5");
                            }

                        }
                    }
                }else {
                    if("1".equals(bean.getWorkType()) || "2".equals(bean.getWorkType()) ||
                            "3".equals(bean.getWorkType()) || "4".equals(bean.getWorkType()) || "5".equals(bean.getWorkType())) {
                        if (StringUtil.isEmpty(taskSteps.getCheckUserId())) {
                            status.setText("领取");
                            status.setBackgroundResource(R.drawable.repaid_yellow);
                        } else {

                            if ("0".equals(taskSteps.getStatus())) {
                                status.setText(taskSteps.getCheckUserName() + "已领取");
                                status.setBackgroundResource(R.drawable.repaid_yellow);
                            } else if ("10".equals(taskSteps.getStatus())) {
                                status.setText(taskSteps.getCheckUserName() + "已完成");
                                status.setBackgroundResource(R.drawable.bg_yiban);
                            }


                        }
                    }else {
                        if ("0".equals(taskSteps.getStatus())) {
                            status.setText("未开始");
                            status.setBackgroundResource(R.drawable.repaid_yellow);
                        } else if ("10".equals(taskSteps.getStatus())) {
                            status.setText("已完成");
                            status.setBackgroundResource(R.drawable.bg_yiban);
                        }
                    }

                }
                // Hiding the badge also removes its claim tap. Row taps are still stopped by the
                // mState checks in the row listener.
                if (!StringUtil.isEmpty(mState)) {
                    if (mState.equals("50") || mState.equals("30")) {
                        status.setVisibility(View.GONE);
                    }
                }
            }

            // The claim fires only when the badge text equals "领取" exactly. A label that includes
            // a checker's name, or any other text, does nothing.
            status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("领取".equals(status.getText().toString())) {
                        received(step.getId());
                    }

                }
            });
            // A step with status "5" goes straight to the cached data and skips every check below.
            // Other steps are checked in this order: start date, expired, cancelled, claimed by
            // someone else, and unclaimed work type "5". Only then is a target screen chosen.
            viewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   if ("5".equals(taskSteps.getStatus())){
                       mICruiseTaskCodeView.getCache(taskSteps.getId());
                   }else{
                       // A true result from isDateBigger(startDate, currentTime) stops here with
                       // the not-started toast.
                       if (DateUtils.isDateBigger(bean.getStartDate(), DateUtils.getCurrentTimes())) {
                           ToastUtil.show(mContext, "任务未开始");
                           return;
                       }
                       // The expired check passes if either the constructor's state or the task's
                       // own status is "50". The cancelled check below does the same with "30".
                       if ((!StringUtil.isEmpty(mState) && "50".equals(mState))
                               || (!StringUtil.isEmpty(bean.getStatus()) && "50".equals(bean.getStatus()))) {
                           ToastUtil.show(mContext, "任务已过期");
                           return;
                       }
                       if ((!StringUtil.isEmpty(mState) && "30".equals(mState))
                               || (!StringUtil.isEmpty(bean.getStatus()) && "30".equals(bean.getStatus()))) {
                           ToastUtil.show(mContext, "任务已取消");
                           return;
                       }
                       if(!StringUtil.isEmpty(taskSteps.getCheckUserId())){
                           // This check is skipped in check mode. It blocks only while the step's
                           // status is "0"; another user's finished step (status "10") passes on
                           // to the checks below.
                           if (!taskSteps.getCheckUserId().equals(mICruiseTaskCodeView.getUserId_2()) && !"check".equals(mType)) {
                               if ("0".equals(step.getStatus())) {
                                   ToastUtil.show(mContext, "该任务已被他人领取，您无权操作");
                                   return;
                               }
                           }
                       }

                       if("5".equals(bean.getWorkType())){
                           if(StringUtil.isEmpty(taskSteps.getCheckUserId())){
                               mICruiseTaskCodeView.showErrorMsg("此任务点你未领取 需领取后才能处理");
                               return;
                           }
                       }

                       Bundle bundle = new Bundle();
                       Intent intent = new Intent();
                       // In check mode, a step whose inspect result is "0" opens the item screen
                       // with cruiseStatus "10" and taskType "check". Any other result opens the
                       // detail screen.
                       if ("check".equals(mType)) {

                           if ("0".equals(taskSteps.getInspectResult())) {
                               intent.setClass(mContext, CruiseTaskItemActivity.class);
                               bundle.putString("cruiseStatus", "10");
                               bundle.putString("taskType", "check");
                           } else {
                               bundle.putString("cruiseStatus", "10");
                               intent.setClass(mContext, CruiseTaskItemDetailActivity.class);
                           }
                       } else {
                           // Status "0" opens the item screen with cruiseStatus "0" only for work
                           // types "6" and "5". Other work types show the scan prompt "请扫码进入" and
                           // stop.
                           if ("0".equals(taskSteps.getStatus())) {
                               if(bean.getWorkType().equals("6") || bean.getWorkType().equals("5")){
                                   bundle.putString("cruiseStatus", "0");
                                   intent.setClass(mContext, CruiseTaskItemActivity.class);
                               }else {
                                   ToastUtil.show(mContext, "请扫码进入");
                                   return;
                               }
                           } else if ("10".equals(taskSteps.getStatus())) {
                               // A finished step whose checker is another user is blocked only for
                               // work type "6". Every other case opens the read-only detail screen
                               // with cruiseStatus "10".
                               if(!StringUtil.isEmpty(taskSteps.getCheckUserId())){
                                   if(!mICruiseTaskCodeView.getUserId_2().equals(taskSteps.getCheckUserId())){
                                       if(bean.getWorkType().equals("6")) {
                                           ToastUtil.show(mContext, "只能完成未开始事项");
                                           return;
                                       }
                                   }
                               }
                               bundle.putString("cruiseStatus", "10");
                               intent.setClass(mContext, CruiseTaskItemDetailActivity.class);
                           }
                       }
                       // If none of the branches above chose a target, the intent has no class and
                       // nothing is opened. This can happen for a status other than "0" or "10".
                       if (intent.getComponent() == null) {
                           return;
                       }
                       // These extras go to every target. taskId is mTaskId, which is set by the
                       // last detail request.
                       bundle.putString("id", step.getId());
                       bundle.putString("taskId", mTaskId);
                       bundle.putString("name", step.getName());
                       bundle.putString("workType", bean.getWorkType());
                       intent.putExtras(bundle);
                       mContext.startActivity(intent);
                   }


                }
            });
            mLv_Content.addView(viewItem);
        }
    }

    /**
     * Builds the same rows from a locally stored InspectionBean. Status "5" is read from the
     * stored step here, not set through isExit. Check mode knows only the inspect results "1", "9"
     * and "0". In claim mode, "5" shows the claimed label and in the other work types the saved
     * label.
     */
    @Override
    public void initUnderLineCruiseTaskList(final InspectionBean inspectionBean, String type) {
        mLv_Content.removeAllViews();
        for (int i = 0; i < inspectionBean.getTaskSteps().size(); i++) {
            final View viewItem = LayoutInflater.from(mContext).inflate(R.layout.cruise_address_item, null);
            TextView tv_address = viewItem.findViewById(R.id.tv_address);
            TextView location = viewItem.findViewById(R.id.location);
            TextView tv_location = viewItem.findViewById(R.id.tv_location);
            final TextView status = viewItem.findViewById(R.id.status);
            ImageView arrow = viewItem.findViewById(R.id.arrow);
            final CruiseItemDetailBean step = inspectionBean.getTaskSteps().get(i);
            tv_address.setText(step.getName());
            if (!StringUtil.isEmpty(step.getPlaceName())) {
                // Same place rule as the online rows: the place is hidden for work type "5" or an
                // empty placeName.
                if (!"5".equals(inspectionBean.getWorkType())) {
                    location.setVisibility(View.VISIBLE);
                    tv_location.setVisibility(View.VISIBLE);
                    tv_location.setText(step.getPlaceName());
                } else {
                    location.setVisibility(View.GONE);
                    tv_location.setVisibility(View.GONE);
                }

            } else {
                location.setVisibility(View.GONE);
                tv_location.setVisibility(View.GONE);
            }
            if(step != null){
               if(!StringUtil.isEmpty(step.getInspectResult())){
                   if ("check".equals(mType)) {

                       if ("1".equals(step.getInspectResult())) {
                           status.setText("通过");
                           status.setBackgroundResource(R.drawable.bg_yiban);
                       } else if ("9".equals(step.getInspectResult())) {
                           status.setText("不通过");
                           status.setBackgroundResource(R.drawable.bg_yiban);
                       }else if("0".equals(step.getInspectResult())){
                           status.setText("未核查");
                           status.setBackgroundResource(R.drawable.repaid_yellow);
                       }
                   } else {
                       if("1".equals(inspectionBean.getWorkType()) || "2".equals(inspectionBean.getWorkType()) ||
                               "3".equals(inspectionBean.getWorkType()) || "4".equals(inspectionBean.getWorkType()) || "5".equals(inspectionBean.getWorkType())) {
                           if (StringUtil.isEmpty(step.getCheckUserId())) {
                               status.setText("领取");
                               status.setBackgroundResource(R.drawable.repaid_yellow);
                           } else {

                               if ("0".equals(step.getStatus())) {
                                   status.setText(step.getCheckUserName() + "已领取");
                                   status.setBackgroundResource(R.drawable.repaid_yellow);
                               }else if ("5".equals(step.getStatus())){
                                   status.setText(step.getCheckUserName() + "已领取");
                                   status.setBackgroundResource(R.drawable.repaid_yellow);
                               } else if ("10".equals(step.getStatus())) {
                                   status.setText(step.getCheckUserName() + "已完成");
                                   status.setBackgroundResource(R.drawable.bg_yiban);
                               }
                           }

                       }else {
                           if ("0".equals(step.getStatus())) {
                               status.setText("未开始");
                               status.setBackgroundResource(R.drawable.repaid_yellow);
                           }else if("5".equals(step.getStatus())){
                               status.setText("已保存");
                               status.setBackgroundResource(R.drawable.repaid_yellow);
                           } else if ("10".equals(step.getStatus())) {
                               status.setText("已完成");
                               status.setBackgroundResource(R.drawable.bg_yiban);
                           }

                       }
                   }
               }else {
                   if("1".equals(inspectionBean.getWorkType()) || "2".equals(inspectionBean.getWorkType()) ||
                           "3".equals(inspectionBean.getWorkType()) || "4".equals(inspectionBean.getWorkType()) || "5".equals(inspectionBean.getWorkType())) {
                       if (StringUtil.isEmpty(step.getCheckUserId())) {
                           status.setText("领取");
                           status.setBackgroundResource(R.drawable.repaid_yellow);
                       } else {

                           if ("0".equals(step.getStatus())) {
                               status.setText(step.getCheckUserName() + "已领取");
                               status.setBackgroundResource(R.drawable.repaid_yellow);
                           }else if ("5".equals(step.getStatus())){
                               status.setText(step.getCheckUserName() + "已领取");
                               status.setBackgroundResource(R.drawable.repaid_yellow);
                           } else if ("10".equals(step.getStatus())) {
                               status.setText(step.getCheckUserName() + "已完成");
                               status.setBackgroundResource(R.drawable.bg_yiban);
                           }
                       }

                   }else {
                       if ("0".equals(step.getStatus())) {
                           status.setText("未开始");
                           status.setBackgroundResource(R.drawable.repaid_yellow);
                       }else if("5".equals(step.getStatus())){
                           status.setText("已保存");
                           status.setBackgroundResource(R.drawable.repaid_yellow);
                       } else if ("10".equals(step.getStatus())) {
                           status.setText("已完成");
                           status.setBackgroundResource(R.drawable.bg_yiban);
                       }

                   }
             }

                if (!StringUtil.isEmpty(mState)) {
                    if (mState.equals("50") || mState.equals("30")) {
                        status.setVisibility(View.GONE);
                    }
                }
          }

            status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same exact-text test as the online rows. A successful claim reloads the
                    // online detail through mTaskId.
                    if ("领取".equals(status.getText().toString())) {
                        received(step.getId());
                    }
                }
            });

            viewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Unlike the online rows, there is no early status "5" shortcut. Every offline
                    // step goes through the date and state checks first.
                    if (DateUtils.isDateBigger(inspectionBean.getStartDate(), DateUtils.getCurrentTimes())) {
                        ToastUtil.show(mContext, "任务未开始");
                        return;
                    }
                    // mState and the bean's own status are checked one after the other, and each
                    // shows the same expired or cancelled toast.
                    if (!StringUtil.isEmpty(mState) && "50".equals(mState)) {
                        ToastUtil.show(mContext, "任务已过期");
                        return;
                    }
                    if (!StringUtil.isEmpty(mState) && "30".equals(mState)) {
                        ToastUtil.show(mContext, "任务已取消");
                        return;
                    }
                    if (!StringUtil.isEmpty(inspectionBean.getStatus()) && "50".equals(inspectionBean.getStatus())) {
                        ToastUtil.show(mContext, "任务已过期");
                        return;
                    }
                    if (!StringUtil.isEmpty(inspectionBean.getStatus()) && "30".equals(inspectionBean.getStatus())) {
                        ToastUtil.show(mContext, "任务已取消");
                        return;
                    }


                    String checkUserId = step.getCheckUserId();
                    if(!StringUtil.isEmpty(checkUserId)){
                        // Another user's claim blocks only a step with status "0", and this check
                        // is skipped in check mode.
                        if (!checkUserId.equals(mICruiseTaskCodeView.getUserId_2()) && !"check".equals(mType)) {
                            if ("0".equals(step.getStatus())) {
                                ToastUtil.show(mContext, "该任务已被他人领取，您无权操作");
                                return;
                            }
                        }
                    }


                    // An unclaimed step of work type "5" is refused with a message from the view.
                    if("5".equals(inspectionBean.getWorkType())){
                        if(StringUtil.isEmpty(checkUserId)){
                            mICruiseTaskCodeView.showErrorMsg("此任务点你未领取 需领取后才能处理");
                            return;
                        }
                    }

                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    // Both check-mode targets get taskType "check". The item screen, opened for
                    // inspect result "0", also gets isHide "1".
                    if ("check".equals(mType)) {

                        if ("0".equals(step.getInspectResult())) {
                            intent.setClass(mContext, CruiseTaskItemActivity.class);
                            bundle.putString("cruiseStatus", "10");
                            bundle.putString("taskType", "check");
                            bundle.putString("isHide", "1");
                        } else {
                            bundle.putString("cruiseStatus", "10");
                            bundle.putString("taskType", "check");
                            intent.setClass(mContext, CruiseTaskItemDetailActivity.class);
                        }
                    } else {
                        if ("0".equals(step.getStatus())) {
                            if(inspectionBean.getWorkType().equals("6")  || inspectionBean.getWorkType().equals("5")){
                                bundle.putString("cruiseStatus", "0");
                                intent.setClass(mContext, CruiseTaskItemActivity.class);
                            }else {
                                ToastUtil.show(mContext, "请扫码进入");
                                return;
                            }

                        }else if ("5".equals(step.getStatus())){
                            if (inspectionBean.getWorkType().equals("1") || inspectionBean.getWorkType().equals("2")) {
                                bundle.putString("isHide", isHide);
                            }else {
                                bundle.putString("isHide", "1");
                            }
                            bundle.putString("cruiseStatus", "0");
                            intent.setClass(mContext, CruiseTaskItemActivity.class);
                        } else if ("10".equals(step.getStatus())) {
                            bundle.putString("cruiseStatus", "10");
                            intent.setClass(mContext, CruiseTaskItemDetailActivity.class);
                        }
                    }
                    // As in the online rows, a step whose status or inspect result matched no
                    // branch opens nothing.
                    if (intent.getComponent() == null) {
                        return;
                    }
                    // Unlike the online rows, there is no taskId extra. The whole
                    // CruiseItemDetailBean is passed as a Serializable under "step", with
                    // isUnderline set to true.
                    bundle.putString("id", step.getId());
                    bundle.putString("name", step.getName());
                    bundle.putString("workType", inspectionBean.getWorkType());
                    bundle.putSerializable("step", step);
                    bundle.putBoolean("isUnderline",true);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }

            });
            mLv_Content.addView(viewItem);
        }

    }


    /**
     * Only onRefresh acts, and it asks the view to reload through getData. The other callbacks are
     * empty, since initXrfreshView turns load-more off.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {

        @Override
        public void onRefresh() {
            mICruiseTaskCodeView.getData();
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onLoadMore(boolean isSilence) {

        }

    };


    @Override
    public void initId(String taskId) {
        this.taskId = taskId;
    }
}
