/*
 * Drives a patrol-task list screen. It sends the list, status-count, offline-data, full-download
 * and offline-submit requests through the framework's Parameter and OKHttpImple path, and routes
 * each reply by its numeric id through onCall, onBefore, onAfter and onFalue. Rows from the paged
 * list are kept in data_list and redrawn as cruise_item views into the supplied LinearLayout. The
 * full download is stored in the local greenDAO table, and the initUnderLine methods draw the
 * stored rows. The XRefreshView listener, the request builders and the response handler share the
 * paging state (curPage and state), and photo upload uses its own OkHttpClient that reports
 * straight to the view.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AttachInfosBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.CruiseDataSupportUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.CruiseTaskActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ICruiseTaskView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.InspectionBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyCruiseTaskListBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.ICruiseTaskPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.VersionPage;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CruiseUnderLineBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.TaskNumBean;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;
import com.valtalia.ZhiHuiMaintain.greendao.gen.InspectionBeanDao;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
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

public class CruiseTaskPresenter extends BasePresenterCompl implements ICruiseTaskPresenter {
    private Context context;
    private LinearLayout content;
    private String mWorkType;
    private ICruiseTaskView iCruiseTaskView;
    /**
     * Paged task list, id 500001. getCruiseTaskList appends a query string to this field before
     * each request, and onCall or onFalue puts the bare path back afterwards.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500001)
    @Method(AppBaseConfig.Method.POST)
    private String getCruiseTaskList = "/cyberway-property-patrol/api/app/task/list";

    /**
     * Per-status task counts, id 500021, answered with a TaskNumBean for the view's counters.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500021)
    @Method(AppBaseConfig.Method.GET)
    private String getTaskNum = "/cyberway-property-patrol/api/app/task/statusNum";

    /**
     * Offline patrol data, id 1005, whose reply is handed to CruiseDataSupportUtils.updateForm
     * through initData.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String get_offlineData = "/patrol/appInterface/offlineData";

    /**
     * Full task download, id 1006, whose rows are stored in the local InspectionBean table.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    private String getCruiseAllTaskList = "/cyberway-property-patrol/api/app/task/all/list";

    /**
     * Offline result upload, id 1007. Both its success and its failure end the view's request
     * state.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1007)
    @Method(AppBaseConfig.Method.POST)
    private String submitCruiseAllTaskList = "/cyberway-property-patrol/api/app/task/offline/submit";

    /**
     * Page number for the next list request. At 1 the reply replaces data_list; at any higher
     * value it is appended.
     */
    private int curPage = 1;
    /**
     * Status filter sent as the status query value. "10" and "0" also select the offline fallbacks
     * in onCall, onFalue and the row click handler.
     */
    private String state = "10";
    private int pageSize = 10;
    private String communityId = "";
    private String userId;
    /**
     * Rows of the server list that are currently drawn into content.
     */
    private List<MyCruiseTaskListBean.RowBean> data_list = new ArrayList<>();
    private XRefreshView xRefreshView;
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Replaced with a fresh list at the start of each full download.
     */
    ArrayList<InspectionBean> AllDataBeens1 = new ArrayList<>();


    /**
     * Keeps the view, the container that rows are drawn into, and the community, work type and
     * user that later requests and stored records are tagged with.
     */
    public CruiseTaskPresenter
            (Context context, ICruiseTaskView iCruiseTaskView, LinearLayout content, String communityId, String workType, String userId) {
        this.iCruiseTaskView = iCruiseTaskView;
        this.content = content;
        this.context = context;
        mWorkType = workType;
        this.communityId = communityId;
        this.userId = userId;
    }

    /**
     * Switches the status filter and page before a fresh load. It empties both the held rows and
     * the drawn views, so the next reply starts from nothing.
     */
    @Override
    public void init(String state, int num) {
        this.state = state;
        this.curPage = num;
        data_list.clear();
        content.removeAllViews();
    }

    /**
     * Turns on pull-to-refresh and pull-up paging without automatic loading. This must run before
     * any request finishes, because onAfter stops this view without a null check.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Requests one page of tasks; the reply arrives in onCall under id 500001.
     */
    @Override
    public void getCruiseTaskList(String communityId) {
        // Example: communityId "c1", work type "1" and state "10" give
        // /cyberway-property-patrol/api/app/task/list?communityId=c1&workType=1&status=10. The
        // field is reset in onCall and onFalue; otherwise the next call would append a second
        // query string.
        this.getCruiseTaskList = getCruiseTaskList + "?" + "communityId=" + communityId + "&" + "workType=" + mWorkType + "&" + "status=" + state;

        Parameter parameter = getParameter(500001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        VersionPage versionPage = new VersionPage();
        versionPage.setPageNum(curPage + "");
        // The page size sent is the literal 10, which goes with curPage as a JSON body parameter.
        versionPage.setPageSize(10 + "");

        parameter.addBodyParameter("body", new Gson().toJson(versionPage));
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Fetches offline patrol data with only the shared headers; onCall passes the reply to
     * initData.
     */
    @Override
    public void getUnlinelist() {
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Asks for the community's status counts under this presenter's own work type.
     */
    @Override
    public void getTaskNum(String communityId) {
        Parameter parameter = getParameter(500021, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityId", communityId);
        parameter.addBodyParameter("workType", mWorkType);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Downloads all tasks for local storage. The community and user are saved to fields because
     * the 1006 reply in onCall stamps them onto each stored row. The workType sent here is the
     * argument, not mWorkType.
     */
    @Override
    public void getCruiseAllTaskList(String communityId, String status, String taskType, String userId, String workType) {
        AllDataBeens1 = new ArrayList<InspectionBean>();
        this.communityId = communityId;
        this.userId = userId;
        Parameter parameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityId", communityId);
        parameter.addBodyParameter("workType", workType);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Sends the caller's prepared payload unchanged as the body parameter; the outcome comes back
     * as id 1007.
     */
    @Override
    public void submitCruiseAllTaskList(String data) {
        Parameter parameter = getParameter(1007, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("body", data);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Attachments parsed from the latest upload reply, rebuilt on each successful response.
     */
    List<AttachInfosBean> photoList;
    /**
     * Every uploaded part is labelled with this media type, whatever the file's actual format.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    //上传图片
    @Override
    public void sendMultipart(List<File> listFile, String taskStepId, String stepId) {
        // Uploads the files as one multipart POST outside the framework's request path, so
        // onBefore, onAfter and onFalue are not called. The result goes straight to the view:
        // setImage receives the parsed attachments, or showUpLoadMessage receives the failure text
        // "提交失败" (submit failed).
        File eternalCacheDir = context.getExternalCacheDir();
        // A new client is built for every upload, with a 10 MiB response cache in the app's
        // external cache directory, a 15 s connect timeout and 20 s read and write timeouts.
        final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(eternalCacheDir.getAbsoluteFile(), 10 * 1024 * 1024))//缓存路径以及大小
                .build();
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Files that no longer exist are skipped without notice, so there can be fewer parts than
        // files. Every part uses the same form name, "file".
        for (File file : listFile) {
            if (file.exists()) {
                multipartBodyBuilder.addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
            }
        }
        RequestBody requestBody = multipartBodyBuilder.build();
        //手机端上传文件到服务器
        final Request build = new Request.Builder()
                .header("Authorization", SharedPrefrenceUtil.getToken())
                .url(AppConfig.baseURL + "/cyberway-msf-upload/api/upload/files")
                .post(requestBody)
                .build();
        // enqueue runs these callbacks on an OkHttp worker thread, not the Android main thread, so
        // the view methods below are called from that thread.
        okHttpClient.newCall(build).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                iCruiseTaskView.showUpLoadMessage("提交失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //上传成功
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, so the body can be read only
                    // once.
                    String result = response.body().string();
                    // An empty reply body reports nothing to the view, neither success nor
                    // failure.
                    if (!StringUtil.isEmpty(result)) {
                        try {
                            // 创建附件列表传递值
                            photoList = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(result);
                            // getJSONArray throws a JSONException when "data" is missing or not an
                            // array, which the catch below reports as a failed upload.
                            JSONArray array = jsonObject.getJSONArray("data");
                            // Each element becomes one attachment. optString yields an empty
                            // string for a missing key, so an element without accessUrl still
                            // produces an entry.
                            for (int i = 0; i < array.length(); i++) {
                                AttachInfosBean attachInfosBean = new AttachInfosBean();
                                JSONObject rowsBean = array.getJSONObject(i);
                                attachInfosBean.setUrl(rowsBean.optString("accessUrl"));
                                attachInfosBean.setName(rowsBean.optString("fileName"));
                                attachInfosBean.setType(rowsBean.optString("extension"));
                                attachInfosBean.setOriginalFileName(rowsBean.optString("originalFileName"));
                                photoList.add(attachInfosBean);
                            }
                            // taskStepId and stepId are passed through unchanged from the call.
                            iCruiseTaskView.setImage(photoList, taskStepId, stepId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            iCruiseTaskView.showUpLoadMessage("提交失败");
                        }
                    }
                } else {
                    //上传失败
                    iCruiseTaskView.showUpLoadMessage("提交失败");
                }
            }
        });

    }


    /**
     * The type argument is not used; the view judges emptiness from the rows currently held.
     */
    @Override
    public void showEmptyView(int type) {
        iCruiseTaskView.isEmptyView(data_list);
    }


    /**
     * Dispatches each successful reply by request id after the base class has handled it. The bean
     * is read as a raw JSON string and parsed here with Gson.
     */
    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 500001) {
            String data = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(data)) {
                MyCruiseTaskListBean myCruiseTaskListBean = new Gson().fromJson(data, new TypeToken<MyCruiseTaskListBean>() {
                }.getType());
                if (myCruiseTaskListBean != null) {
                    // Page 1 (first load or pull-to-refresh) replaces the rows, while page 2 and
                    // later append. So one pull-up from page 1 adds the second page beneath the
                    // first.
                    if (curPage == 1) {
                        updateData(myCruiseTaskListBean.getRows());
                    } else {
                        //加载更多逻辑
                        loadData(myCruiseTaskListBean.getRows());
                    }
                }
            }
            // Restores the bare path so the next getCruiseTaskList builds its query from scratch.
            getCruiseTaskList = "/cyberway-property-patrol/api/app/task/list";
        } else if (responseBean.getId() == 500021) {
            String data = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(data)) {
                TaskNumBean taskNumBean = new Gson().fromJson(data, new TypeToken<TaskNumBean>() {
                }.getType());
                iCruiseTaskView.initNum(taskNumBean);
            }
        } else if (responseBean.getId() == 1005) {
            String data = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(data)) {
                Type type = new TypeToken<CruiseUnderLineBean>() {
                }.getType();
                // Parsed offline data is written only when a user profile is stored locally; see
                // initData.
                CruiseUnderLineBean bean = new Gson().fromJson(data, type);
                if (bean != null) {
                    initData(bean);
                }
            }
        } else if (responseBean.getId() == 1006) {
            String data = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(data)) {
                // The reply is a JSON array of InspectionBean. Every row is tagged with the saved
                // user id, but only rows whose id the view reports as absent are inserted into the
                // greenDAO table.
                ArrayList<InspectionBean> AllDataBeens = new Gson().fromJson(data, new TypeToken<ArrayList<InspectionBean>>() {
                }.getType());
                //更新数据库
                if (AllDataBeens != null && AllDataBeens.size() > 0) {
                    for (int i = 0; i < AllDataBeens.size(); i++) {
                        InspectionBean bean = AllDataBeens.get(i);
                        // Only work types "1" and "2" receive the community id saved by
                        // getCruiseAllTaskList.
                        if (bean != null && !StringUtil.isEmpty(bean.getWorkType()) && (bean.getWorkType().equals("1") || bean.getWorkType().equals("2"))) {
                            bean.setCommunityId(communityId);
                        }
                        bean.setUserId(userId);
                        bean.setWorkType(bean.getWorkType());
                        InspectionBeanDao inspectionBeanDao = MApplication.getInstance().getDaoSession().getInspectionBeanDao();
                        // Because rows already stored under the same id are not inserted, a
                        // repeated download never replaces them.
                        if (!iCruiseTaskView.isDataBaseExit(bean.getId())) {
                            inspectionBeanDao.insert(bean);
                        }
                    }
                }
                // This runs after the inserts, so the view sees the table with the new rows
                // already added.
                iCruiseTaskView.deleteOldData(AllDataBeens);
            }

            // Under the "10" filter, the view then reloads its offline rows, which now include the
            // fresh download.
            if (state.equals("10")) {
                iCruiseTaskView.getUnlineData();
            }
        } else if (responseBean.getId() == 1007) {
            // The toast text means "submitted successfully".
            ToastUtil.show(context, "提交成功");
            iCruiseTaskView.submitSuccess();
            iCruiseTaskView.onRequestEnd();
        }
    }

    //巡查事件处理
    private void initData(CruiseUnderLineBean cruiseUnderLineBean) {
        // Writes the offline data into the local forms under the stored user's id. With no user
        // profile stored, the data is dropped.
        UserInfoBean userinfo = loadUserInfo();
        if (userinfo != null) {
            CruiseDataSupportUtils.updateForm(cruiseUnderLineBean, userinfo.getId());
        }

    }

    /**
     * Handles a failed request of any id. The list path is reset whichever request failed, submit
     * errors are shown, list failures under some filters fall back to stored rows, and the refresh
     * indicators are stopped.
     */
    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        getCruiseTaskList = "/cyberway-property-patrol/api/app/task/list";
        if (id == 1007 && errorBean != null && !StringUtil.isEmpty(errorBean.getErrorMessage())) {
            iCruiseTaskView.showErrorMsg(errorBean.getErrorMessage());
        }
        // A failed submit only ends the view's submitting state; submitSuccess is not called, so
        // the local data stays for another try. The error text is shown only when the server sent one.
        if (id == 1007) {
            iCruiseTaskView.onRequestEnd();
        }

        // Falls back to the view's stored rows when the list request fails. For example, state "0"
        // with work type "2" falls back, while work type "3" does not.
        if ((id == 500001 && state.equals("10")) || (id == 500001 && state.equals("0"))) {
            if (mWorkType.equals("1") || mWorkType.equals("2")) {
                iCruiseTaskView.getUnlineData();
            }
        }

        // Unlike onAfter, this path checks xRefreshView for null before stopping it.
        if (xRefreshView != null) {
            xRefreshView.stopRefresh();
            xRefreshView.stopLoadMore();
        }
        iCruiseTaskView.onRequestEnd();
    }

    /**
     * Only the task list request shows the loading state; counts, downloads and submits start
     * silently.
     */
    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        if (id == 500001) {
            iCruiseTaskView.onRequestStart(true);
        }
    }

    /**
     * Runs after each framework request, stopping both refresh animations and ending the view's
     * request state.
     */
    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iCruiseTaskView.onRequestEnd();
    }


    /**
     * Pull-down and pull-up handlers that drive paging through curPage.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Refresh starts over at page 1 and also reloads the status counts.
            curPage = 1;
            getCruiseTaskList(communityId);
            getTaskNum(communityId);
        }

        @Override
        public void onLoadMore(boolean b) {
            // Load-more asks for the next page, and onCall appends it because curPage is then
            // above 1. The page number is advanced even if that request fails.
            curPage = curPage + 1;
            getCruiseTaskList(communityId);
        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };

    /**
     * Replaces the held rows with the first page. A null or empty page leaves the list empty, so
     * the view can show its empty state.
     */
    private void updateData(List<MyCruiseTaskListBean.RowBean> mydata) {
        data_list.clear();
        if (mydata != null && mydata.size() > 0) {
            data_list.addAll(mydata);
        }
        initCruiseTaskList(data_list);
    }

    /**
     * Appends a further page, then redraws every held row, not only the new ones.
     */
    private void loadData(List<MyCruiseTaskListBean.RowBean> dataList) {
        data_list.addAll(dataList);
        initCruiseTaskList(data_list);
    }


    /**
     * Left empty; submit errors are shown from onFalue.
     */
    @Override
    public void showErrorMsg(int id, ErrorBean bean) {

    }


    /**
     * Redraws the whole container from the given rows, one cruise_item per row, after the view has
     * decided whether to show its empty state.
     */
    public void initCruiseTaskList(List<MyCruiseTaskListBean.RowBean> data) {
        content.removeAllViews();
        iCruiseTaskView.isEmptyView(data);
        for (int i = 0; i < data.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.cruise_item, null);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView status = (TextView) view.findViewById(R.id.status);
            TextView tv_finish_time = (TextView) view.findViewById(R.id.tv_finish_time);
            TextView tv_location = (TextView) view.findViewById(R.id.tv_location);
            MyCruiseTaskListBean.RowBean bean = data.get(i);
            tv_title.setText(bean.getName());

            // Shows the period as the start and end strings joined by " ~ ".
            tv_finish_time.setText(bean.getStartDate() + " ~ " + bean.getEndDate());
            status.setText(getTaskStatus(bean.getTaskType()));

            tv_location.setText(bean.getCommunityName());
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored copy of the task is looked up by id and work type when the row is
                    // clicked, not when it is drawn.
                    InspectionBean inspectionBean = iCruiseTaskView.isExit(bean.getId(), mWorkType);
                    Intent intent = new Intent(context, CruiseTaskActivity.class);
                    Bundle bundle = new Bundle();
                    // Under the "0" filter, if a stored copy exists, the detail screen opens on
                    // that local bean, marked offline for work types "1" and "2". Otherwise it
                    // opens by server id with the current state, flagged as backlog and online,
                    // with isHide "1".
                    if (state.equals("0") && inspectionBean != null) {
                        bundle.putString("id", inspectionBean.getId());
                        bundle.putSerializable("InspectionBean", inspectionBean);
                        if (mWorkType.equals("1") || mWorkType.equals("2")) {
                            bundle.putBoolean("isUnderline", true);
                        } else {
                            bundle.putBoolean("isUnderline", false);
                        }
                    } else {
                        bundle.putString("id", bean.getId());
                        bundle.putString("state", state);
                        bundle.putString("type", "");
                        bundle.putBoolean("backlog", true);
                        //是否已下线，用来判断在哪个fragment做还是详情
                        bundle.putBoolean("isUnderline", false);
                        bundle.putString("isHide", "1");
                    }
                    // The presenter's work type is sent in both cases.
                    bundle.putString("mWorkType", mWorkType);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });
            content.addView(view);
        }
    }


    /**
     * Draws locally stored tasks in the same row layout, replacing whatever the container held.
     */
    @Override
    public void initUnderLineCruiseTaskList(ArrayList<InspectionBean> data) {
        content.removeAllViews();
        iCruiseTaskView.isUnlineEmptyView(data);
        for (int i = 0; i < data.size(); i++) {
            final InspectionBean inspectionBean = data.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.cruise_item, null);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView status = (TextView) view.findViewById(R.id.status);
            TextView tv_finish_time = (TextView) view.findViewById(R.id.tv_finish_time);
            TextView tv_location = (TextView) view.findViewById(R.id.tv_location);
            tv_title.setText(inspectionBean.getName());
            tv_finish_time.setText(inspectionBean.getStartDate() + " ~ " + inspectionBean.getEndDate());
            status.setText(getTaskStatus(inspectionBean.getTaskType()));
            tv_location.setText(inspectionBean.getCommunityName());
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CruiseTaskActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", inspectionBean.getId());
                    bundle.putSerializable("InspectionBean", inspectionBean);
                    // Here the offline flag comes from each stored row's own work type, while
                    // mWorkType is still the value passed under that key.
                    if (inspectionBean.getWorkType().equals("1") || inspectionBean.getWorkType().equals("2")) {
                        bundle.putBoolean("isUnderline", true);
                    } else {
                        bundle.putBoolean("isUnderline", false);
                    }
                    bundle.putString("mWorkType", mWorkType);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            content.addView(view);
        }
    }

    /**
     * Works like initUnderLineCruiseTaskList, but draws only stored rows whose status is "0".
     */
    @Override
    public void initUnderLineNoSatrtCruiseTaskList(ArrayList<InspectionBean> data) {
        content.removeAllViews();
        // The empty-state check receives the whole list, before the status filter below is
        // applied.
        iCruiseTaskView.isUnlineEmptyView(data);
        for (int i = 0; i < data.size(); i++) {
            final InspectionBean inspectionBean = data.get(i);
            if (!StringUtil.isEmpty(inspectionBean.getStatus()) && inspectionBean.getStatus().equals("0")) {
                View view = LayoutInflater.from(context).inflate(R.layout.cruise_item, null);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                TextView status = (TextView) view.findViewById(R.id.status);
                TextView tv_finish_time = (TextView) view.findViewById(R.id.tv_finish_time);
                TextView tv_location = (TextView) view.findViewById(R.id.tv_location);
                tv_title.setText(inspectionBean.getName());
                tv_finish_time.setText(inspectionBean.getStartDate() + " ~ " + inspectionBean.getEndDate());
                status.setText(getTaskStatus(inspectionBean.getTaskType()));
                tv_location.setText(inspectionBean.getCommunityName());
                view.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CruiseTaskActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", inspectionBean.getId());
                        bundle.putSerializable("InspectionBean", inspectionBean);
                        if (inspectionBean.getWorkType().equals("1") || inspectionBean.getWorkType().equals("2")) {
                            bundle.putBoolean("isUnderline", true);
                        } else {
                            bundle.putBoolean("isUnderline", false);
                        }
                        bundle.putString("mWorkType", mWorkType);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                content.addView(view);
            }
        }
    }

    /**
     * Maps the task type code to its label: "1" is plan (计划), "2" is temporary (临时), "3" is
     * rectification (整改), and any other code gives an empty label. taskType must not be null,
     * since a switch on a String dereferences it.
     */
    private String getTaskStatus(String taskType) {
        String str = "";
        switch (taskType) {
            case "1":
                str = "计划";
                break;
            case "2":
                str = "临时";
                break;
            case "3":
                str = "整改";
                break;
        }
        return str;
    }


}
