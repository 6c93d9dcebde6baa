/*
 * Presenter behind a task-step screen. Its public methods build requests for step details,
 * check-in, step submission, problem detail, assign and completion, spot submission, the task
 * list, offline batch submission and file uploads, and send them through a shared HTTP executor.
 * Replies come back by numeric id to onBefore, onCall, onFalue and onAfter, which turn each id
 * into calls on the ICruiseTaskItemView. Three upload methods skip that executor, post multipart
 * bodies with OkHttp directly and parse the returned file list into photoList for the view.
 * getCruiseAllTaskList stores the taskId that onCall later records in SharedPreferences, and
 * onCall copies reply statuses onto InspectionBean rows in the local database.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.content.Context;
import android.util.Log;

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
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AttachInfosBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ICruiseTaskItemView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseItemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.InspectionBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyCruiseProblemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.ICruiseTaskItemPresenter;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;
import com.valtalia.ZhiHuiMaintain.greendao.gen.InspectionBeanDao;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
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

public class CruiseTaskItemPresenter extends BasePresenterCompl implements ICruiseTaskItemPresenter  {

    private Context mContext;
    private ICruiseTaskItemView iCruiseTaskItemView;
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Set once by the constructor and used by onCall, together with userId, to build the
     * SharedPreferences keys for recorded task ids.
     */
    private String communityId;
    private String mWorkType;
    private String userId;
    /**
     * Holds the taskId from the last getCruiseAllTaskList call. The 2000006 reply handler records
     * this value, not one taken from the reply, so a reply is credited to whichever taskId was set
     * last.
     */
    private String taskId;

    /**
     * Same path as the 1005 field below, under a separate id. onCall parses the 1012 reply into a
     * CruiseItemDetailBean, but only the 1005 reply is handed to the view through setData.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1012)
    @Method(AppBaseConfig.Method.GET)
    private String getDepartment1 = "/cyberway-property-patrol/api/app/taskStep/detail";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.GET)
    private String getDepartment = "/cyberway-property-patrol/api/app/taskStep/detail";

    /**
     * Check-in: success makes onCall call changeSignStatus, and failure makes onFalue call
     * taskSignIdDefeat.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    private String propertyTaskstepChexkin = "/cyberway-property-patrol/api/app/taskStep/checkin";

    /**
     * submitTask rewrites this path before each request, so the value here only matters before the
     * first submitTask call.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1007)
    @Method(AppBaseConfig.Method.POST)
    private String propertySubmit = "/cyberway-property-patrol/api/app/taskStep/submit";

    /**
     * Problem detail; onCall parses the reply into a MyCruiseProblemDetailBean and passes it to
     * initInfo.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500019)
    @Method(AppBaseConfig.Method.GET)
    private String patrol_problem_detail = "/cyberway-property-patrol/api/app/problem/detail";

    /**
     * The assign, decoration-assign, completed and spot-submit requests (1008, 1014, 1009, 1010)
     * all close the screen through endActivity when they succeed.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1008)
    @Method(AppBaseConfig.Method.POST)
    private String patrol_problem_assign = "/cyberway-property-patrol/api/app/problem/assign";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1014)
    @Method(AppBaseConfig.Method.POST)
    private String Patrol_PROBLEM_DecorationASSIGN = "/cyberway-property-patrol/api/app/problem/decorationAssign";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1009)
    @Method(AppBaseConfig.Method.POST)
    private String patrol_completed_question = "/cyberway-property-patrol/api/app/problem/completed";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1010)
    @Method(AppBaseConfig.Method.POST)
    private String patrol_spot_submit = "/cyberway-property-patrol/api/app/task/spot/submit";

    /**
     * Upload through the shared executor; onCall shows the reply text in a toast. sendMultipart
     * and post_file post to this same path directly, while postHeadfile uses the single-file path
     * ending in /file.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1011)
    @Method(AppBaseConfig.Method.POST)
    private String uploadImage = "/cyberway-msf-upload/api/upload/files";


    /**
     * Task-list request. Its reply is a JSON array of InspectionBean that onCall handles by
     * workType.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000006)
    @Method(AppBaseConfig.Method.POST)
     private  String getCruiseAllTaskList = "/cyberway-property-patrol/api/app/task/all/list";

    /**
     * Offline batch submit; success calls submitSuccess on the view.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000005)
    @Method(AppBaseConfig.Method.POST)
    private  String submitCruiseAllTaskList = "/cyberway-property-patrol/api/app/task/offline/submit";

    /**
     * Replaced with a new list on every parsed upload reply before it is handed to setImage, so
     * the list passed holds only the files from the latest upload.
     */
    List<AttachInfosBean> photoList;

    /**
     * communityId and userId stay fixed for the presenter's lifetime, and both form part of the
     * SharedPreferences keys written in onCall.
     */
    public CruiseTaskItemPresenter(Context mContext, ICruiseTaskItemView iCruiseTaskItemView, String communityId, String userId){
        this.mContext = mContext;
        this.iCruiseTaskItemView = iCruiseTaskItemView;
        this.communityId = communityId;
        this.userId = userId;
    }

    @Override
    public void getCruiseTaskItemDetail(String taskStepId) {
        // Every request method follows the same order: build the parameter for its id, add the
        // shared headers through AddRequestHeader, add body fields, then execute. The result is
        // delivered to the callbacks below by id rather than returned.
        Parameter parameter = this.getParameter(1012, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("taskStepId", taskStepId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getCruiseTaskItem(String taskStepId) {
        // Same path as 1012. Under 1005 a parsed reply goes to setData, and a failure makes
        // onFalue call getUnlineData.
        Parameter parameter = this.getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("taskStepId", taskStepId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void taskSignId(String taskStepId,String taskId) {
        Parameter parameter = this.getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("taskStepId", taskStepId);
        parameter.addBodyParameter("taskId", taskId);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * operation 1 or 2 sets the query string before the parameter is built. Any other value resets
     * the path to one without a query, so a later call with, say, operation 0 sends no query.
     */
    @Override
    public void submitTask(int operation,String body) {
        if(operation==1 || operation==2){
            this.propertySubmit = "/cyberway-property-patrol/api/app/taskStep/submit?operation=" + operation;
        }else {
            this.propertySubmit = "/cyberway-property-patrol/api/app/taskStep/submit";
        }
        // Built after the path change above, so the request carries the operation chosen in this
        // call. Id 1007 is also the only one for which onBefore and onAfter start and end the
        // view's progress state.
        Parameter parameter = this.getParameter(1007, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("body", body);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getProblemDetail(String problemId) {
        Parameter parameter = this.getParameter(500019, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("problemId", problemId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void assignProblem(String body) {
        Parameter parameter = this.getParameter(1008, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("body", body);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void decorationAssignProblem(String body) {
        Parameter parameter = this.getParameter(1014, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("body", body);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void completedProblem(String body) {
        Parameter parameter = this.getParameter(1009, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("body", body);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void submitSpotTask(String body) {
        Parameter parameter = this.getParameter(1010, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("body", body);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void upload_Image(List<File> files) {
        // Posts the files to executeUploadFile under the form name "file". Unlike the three direct
        // upload methods, it does not call onRequestStart itself, and its reply goes to onCall as
        // 1011.
        Parameter parameter = this.getParameter(1011, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().executeUploadFile("file", "", files, parameter);
    }

    @Override
    public void getCruiseAllTaskList(String communityId, String taskId ,String stage,String workType) {
        // Stored before sending so the 2000006 reply in onCall can record this taskId.
        this.mWorkType= workType;
        this.taskId = taskId;
        Parameter  parameter =  this.getParameter(2000006,this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The communityId sent in the body is this argument. The SharedPreferences keys in onCall
        // use the field set by the constructor instead.
        parameter.addBodyParameter("communityId",communityId);
        parameter.addBodyParameter("workType",workType);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void submitCruiseAllTaskList(String body) {
        Log.i("==>", body);
        Parameter  parameter =  this.getParameter(1000005,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("body",body);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int id) {
        // Only the step submit (1007) starts the view's progress state here; other ids go only to
        // the base class.
        super.onBefore(id);
        if (id == 1007) {
            this.iCruiseTaskItemView.onRequestStart();
        }

    }

    /**
     * 上传图片
     */
    @Override
    public void sendMultipart(List<File> files) {
        // Progress starts before any file is read, and the callbacks below report the outcome
        // through showUpLoadMessage.
        this.iCruiseTaskItemView.onRequestStart();
        File sdcache = mContext.getExternalCacheDir();
        // A new client per call, with a 15 s connect timeout, 20 s write and read timeouts, and a
        // 10 MiB (1024 * 1024 * 10 bytes) response cache in the app's external cache directory.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).cache(new Cache(sdcache.getAbsoluteFile(), 1024 * 1024 * 10)).build();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Iterator<File> iterator = files.iterator();

        while (iterator.hasNext()) {
            File file = iterator.next();
            // Files that do not exist are skipped without notice, so only existing files become
            // "file" parts.
            if (file.exists()) {
                builder.addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
            }
        }

        RequestBody requestBody = builder.build();
        // The token from SharedPrefrenceUtil goes in the Authorization header. header replaces any
        // earlier value with that name.
        Request request = (new Request.Builder()).header("Authorization", SharedPrefrenceUtil.getToken()).url(AppConfig.baseURL + "/cyberway-msf-upload/api/upload/files").post(requestBody).build();
        Call call = client.newCall(request);
        // enqueue returns at once, and OkHttp runs these callbacks on its own worker thread, not
        // the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CruiseTaskItemPresenter.this.iCruiseTaskItemView.showUpLoadMessage("提交失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // body().string() reads the whole reply into memory, and an OkHttp response
                    // body can be read only once.
                    String result = response.body().string();
                    if (!StringUtil.isEmpty(result)) {
                        try {
                            // Each element of the "data" array becomes one AttachInfosBean, so a
                            // reply with two objects gives a list of two. optString returns an
                            // empty string for a missing key, so absent fields do not throw.
                            CruiseTaskItemPresenter.this.photoList = new ArrayList();
                            // getJSONArray throws a JSONException when "data" is missing or not an
                            // array, and the catch below handles it.
                            JSONArray array = new JSONObject(result).getJSONArray("data");

                            for (int i = 0; i < array.length(); ++i) {
                                AttachInfosBean attachInfosBean = new AttachInfosBean();
                                JSONObject jsonObject = array.getJSONObject(i);
                                attachInfosBean.setUrl(jsonObject.optString("accessUrl"));
                                attachInfosBean.setName(jsonObject.optString("fileName"));
                                attachInfosBean.setType(jsonObject.optString("extension"));
                                attachInfosBean.setOriginalFileName(jsonObject.optString("originalFileName"));
                                CruiseTaskItemPresenter.this.photoList.add(attachInfosBean);
                            }

                            CruiseTaskItemPresenter.this.iCruiseTaskItemView.setImage(CruiseTaskItemPresenter.this.photoList);
                            CruiseTaskItemPresenter.this.iCruiseTaskItemView.showUpLoadMessage("提交成功");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CruiseTaskItemPresenter.this.iCruiseTaskItemView.showUpLoadMessage("提交失败");
                        }
                    }
                } else {
                    CruiseTaskItemPresenter.this.iCruiseTaskItemView.showUpLoadMessage("提交失败");
                }

            }
        });
    }

    @Override
    public void post_file(List<File> imagesList) {
        this.iCruiseTaskItemView.onRequestStart();
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (imagesList != null) {

            for (int i = 0; i < imagesList.size(); i++) {
                final RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), imagesList.get(i));
                builder.addFormDataPart("file", imagesList.get(i).getName(), requestBody);//这里有坑，不要把file的name写成固定的file  不同的图片要用不同的名字
            }
        }
        Request.Builder builder1 =new Request.Builder();
        // tag(mContext) attaches the context to the request, so the call can later be found or
        // cancelled by that tag.
        Request request =builder1.addHeader("Authorization",  SharedPrefrenceUtil.getToken()).url(AppConfig.baseURL+"/cyberway-msf-upload/api/upload/files").post(builder.build()).tag(mContext).build();
        // newBuilder keeps the default client's connection pool and dispatcher and only changes
        // the read timeout to 5000 ms, that is 5 seconds.
        client.newBuilder().readTimeout(5000, TimeUnit.MILLISECONDS).build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CruiseTaskItemPresenter.this.iCruiseTaskItemView.showUpLoadMessage("提交失败");
            }


            @Override
            public void  onResponse(Call call, Response response) throws IOException {
                // A non-success HTTP status is reported as a failed upload.
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    if (!StringUtil.isEmpty(result)) {
                        try {
                            CruiseTaskItemPresenter.this.photoList = new ArrayList();
                            JSONArray array = new JSONObject(result).getJSONArray("data");

                            for (int i = 0; i < array.length(); ++i) {
                                AttachInfosBean attachInfosBean = new AttachInfosBean();
                                JSONObject jsonObject = array.getJSONObject(i);
                                attachInfosBean.setUrl(jsonObject.optString("accessUrl"));
                                attachInfosBean.setName(jsonObject.optString("fileName"));
                                attachInfosBean.setType(jsonObject.optString("extension"));
                                attachInfosBean.setOriginalFileName(jsonObject.optString("originalFileName"));
                                CruiseTaskItemPresenter.this.photoList.add(attachInfosBean);
                            }

                            CruiseTaskItemPresenter.this.iCruiseTaskItemView.setImage(CruiseTaskItemPresenter.this.photoList);
                            CruiseTaskItemPresenter.this.iCruiseTaskItemView.showUpLoadMessage("提交成功");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CruiseTaskItemPresenter.this.iCruiseTaskItemView.showUpLoadMessage("提交失败");
                        }
                    }else {
                        CruiseTaskItemPresenter.this.iCruiseTaskItemView.showUpLoadMessage("提交失败");
                    }
                } else {
                    CruiseTaskItemPresenter.this.iCruiseTaskItemView.showUpLoadMessage("提交失败");
                }
            }
        });
    }

    @Override
    public void postHeadfile(final File file) {
        // Single-file upload to the /file path. Unlike the two list uploads, it reports through
        // showErrorMsg and ends the progress state with onRequestEnd in each branch.
        this.iCruiseTaskItemView.onRequestStart();
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (file != null) {
                final RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                String s = file.getName();
                builder.addFormDataPart("file", file.getName(), requestBody);//这里有坑，不要把file的name写成固定的file  不同的图片要用不同的名字
        }

        Request.Builder builder1 =new Request.Builder();
        Request request =builder1.addHeader("Authorization",  SharedPrefrenceUtil.getToken()).url(AppConfig.baseURL+"/cyberway-msf-upload/api/upload/file").post(builder.build()).tag(mContext).build();
        client.newBuilder().readTimeout(5000, TimeUnit.MILLISECONDS).build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("lfq" ,"onFailure");
                CruiseTaskItemPresenter.this.iCruiseTaskItemView.showErrorMsg("图片上传失败");
                CruiseTaskItemPresenter.this.iCruiseTaskItemView.onRequestEnd();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    try {
                        // Only url, name and type are copied here; originalFileName is not set,
                        // unlike in the list uploads.
                        CruiseTaskItemPresenter.this.photoList = new ArrayList();
                        AttachInfosBean attachInfosBean = new AttachInfosBean();
                        JSONArray array = new JSONObject(result).getJSONArray("data");
                        for (int i = 0; i < array.length(); ++i) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            attachInfosBean.setUrl(jsonObject.optString("accessUrl"));
                            attachInfosBean.setName(jsonObject.optString("fileName"));
                            attachInfosBean.setType(jsonObject.optString("extension"));
                            CruiseTaskItemPresenter.this.photoList.add(attachInfosBean);
                        }
                        CruiseTaskItemPresenter.this.iCruiseTaskItemView.setImage(CruiseTaskItemPresenter.this.photoList);
                        CruiseTaskItemPresenter.this.iCruiseTaskItemView.showErrorMsg("图片上传成功");
                        CruiseTaskItemPresenter.this.iCruiseTaskItemView.onRequestEnd();
                    }catch (JSONException e) {
                        e.printStackTrace();
                        CruiseTaskItemPresenter.this.iCruiseTaskItemView.showErrorMsg("图片上传失败");
                        CruiseTaskItemPresenter.this.iCruiseTaskItemView.onRequestEnd();
                    }
                    // Runs after either branch of the try, so the reply body is logged whether or
                    // not it parsed.
                    Log.i("lfq",response.message() + " , body " + result);
                } else {
                    CruiseTaskItemPresenter.this.iCruiseTaskItemView.showErrorMsg("图片上传失败");
                    CruiseTaskItemPresenter.this.iCruiseTaskItemView.onRequestEnd();
                    // The error body is read only for the log, after the view has been told.
                    Log.i("lfq",response.message() + " error : body " + response.body().string());
                }
            }
        });
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        // The base class sees each reply first. Then at most one branch below runs, chosen by the
        // request id.
        super.onCall(bean);
        if(bean.getId() == 1012) {
            // For 1012 and 1005 the payload is turned back into text with toString and parsed by
            // Gson into a CruiseItemDetailBean.
            String result = bean.getBean().toString();
            if (!StringUtil.isEmptys(result)) {
                Gson gson = new Gson();
                CruiseItemDetailBean data = (CruiseItemDetailBean) gson.fromJson(result, new TypeToken<CruiseItemDetailBean>() {}.getType());
                if (data != null) {
                }
            }
        }else if(bean.getId() == 1005) {
            String result = bean.getBean().toString();
            if (!StringUtil.isEmptys(result)) {
                Gson gson = new Gson();
                CruiseItemDetailBean data = (CruiseItemDetailBean) gson.fromJson(result, new TypeToken<CruiseItemDetailBean>() {}.getType());
                if (data != null) {
                    iCruiseTaskItemView.setData(data);
                }
            }
        }else if(bean.getId() == 1006){
            iCruiseTaskItemView.changeSignStatus();
        }else if(bean.getId() == 1013){
            ToastUtil.show(mContext,"领取成功");
            iCruiseTaskItemView.changeSignStatus();
        }else if(bean.getId() == 1007){
            // A successful step submit tells the view to save with "10", while the failure path in
            // onFalue saves with "5".
            iCruiseTaskItemView.saveCruiseData("10","submit");
        }else if(bean.getId() == 500019){
            // Cast to String, so this branch expects the payload to arrive as a string rather than
            // a parsed object.
            String result = (String) bean.getBean();
            if (!StringUtil.isEmpty(result)) {
                Gson gson = new Gson();
                Type type = new TypeToken<MyCruiseProblemDetailBean>() {}.getType();
                MyCruiseProblemDetailBean data = (MyCruiseProblemDetailBean) gson.fromJson(result, type);
                if (data != null) {
                    iCruiseTaskItemView.initInfo(data);
                }
            }
        }else if(bean.getId() == 1008){
            iCruiseTaskItemView.endActivity();
        }else if(bean.getId() == 1014){
            iCruiseTaskItemView.endActivity();
        }else if(bean.getId() == 1009){
            iCruiseTaskItemView.endActivity();
        }else if(bean.getId() == 1010){
            iCruiseTaskItemView.endActivity();
        }else if(bean.getId() == 1011){
            // Shows the raw reply text in a toast.
            String result = bean.getBean().toString();
            ToastUtil.show(mContext,result);
        }else if(bean.getId() == 1000005){
            iCruiseTaskItemView.submitSuccess();
        }else if(bean.getId() == 2000006){
            // Each list element is handled by its workType. "1" records taskId under the
            // sp_cruise_id key and "2" under sp_inspection_id, and any other value is skipped.
            // Both recorded cases then copy the reply's status onto the matching local row.
            InspectionBeanDao userDao = MApplication.getInstance().getDaoSession().getInspectionBeanDao();
            String result = (String)bean.getBean();
            if(!StringUtil.isEmpty(result)){
                Gson gson = new Gson();
                ArrayList<InspectionBean> bean1 = gson.fromJson(result, new TypeToken<ArrayList<InspectionBean>>() {}.getType());
                // A null or empty array, and any null element, is skipped without touching
                // SharedPreferences or the database.
                if(!(bean1 ==null) && bean1.size() >0){
                    for(int i=0;i < bean1.size();i++){
                        InspectionBean bean2 = bean1.get(i);
                        if(!(bean2 ==null)){
                            switch (bean2.getWorkType()){
                                case "1":
                                    // Key example: communityId "c1" and userId "u1" give the key
                                    // "sp_cruise_id" + "c1" + "u1". Each taskId is stored followed
                                    // by a comma, and a taskId already in the list is not added
                                    // again.
                                    String string = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_cruise_id"+communityId+userId);
                                    if(!StringUtil.isEmpty(string)){
                                        String ids = string.endsWith(",") ? string : string + ",";
                                        if(!("," + ids).contains("," + taskId + ",")){
                                            String info = ids + taskId + ",";
                                            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_cruise_id"+communityId+userId,info);
                                        }
                                    }else {
                                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_cruise_id"+communityId+userId,taskId + ",");
                                    }
                                    // SelectDataBases looks up the local record for this workType
                                    // and id. When it returns null the row is left alone;
                                    // otherwise userDao.update writes the copied status back.
                                    InspectionBean inspectionBean = iCruiseTaskItemView.SelectDataBases(bean2.getWorkType(), bean2.getId());
                                    if (!(inspectionBean == null)) {
                                        inspectionBean.setStatus(bean2.getStatus());
                                        userDao.update(inspectionBean);
                                        Log.i("==>3", bean2.getStatus());
                                    }
                                    break;
                                case "2":
                                    // Same bookkeeping as case "1", with the sp_inspection_id
                                    // prefix. With stored "t1,t2" and taskId "t3", ids becomes
                                    // "t1,t2," and "t1,t2,t3," is written; with taskId "t2"
                                    // nothing is written.
                                    String inspection   = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_inspection_id"+communityId+userId);
                                    if(!StringUtil.isEmpty(inspection)){
                                        String ids = inspection.endsWith(",") ? inspection : inspection + ",";
                                        // The leading comma makes the check match whole ids. For
                                        // taskId "2" and stored "12,", ",12," does not contain
                                        // ",2,", so "2" is appended, whereas a plain
                                        // contains("2,") would have matched.
                                        if(!("," + ids).contains("," + taskId + ",")){
                                            String info = ids + taskId + ",";
                                            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_inspection_id"+communityId+userId,info);
                                        }
                                    }else {
                                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_inspection_id"+communityId+userId,taskId + ",");
                                    }
                                    InspectionBean inspectionBean2 = iCruiseTaskItemView.SelectDataBases(bean2.getWorkType(), bean2.getId());
                                    if (!(inspectionBean2 == null)) {
                                        inspectionBean2.setStatus(bean2.getStatus());
                                        Log.i("==>3", bean2.getStatus());
                                        userDao.update(inspectionBean2);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        // The ids are checked in separate if statements, not an else chain, but each block tests a
        // different id, so a failure runs at most one of them.
        super.onFalue(id, bean);
        // A failed offline batch submit (1000005) shows the error through the view only when the
        // error bean carries a non-empty message. With no message, the view gets neither callback.
        if(!(bean == null) && !StringUtil.isEmpty(bean.getErrorMessage()) && id== 1000005) {
            iCruiseTaskItemView.showErrorMsg(bean.getErrorMessage());
            iCruiseTaskItemView.onRequestEnd();
        }

        if(id == 1006){
            iCruiseTaskItemView.taskSignIdDefeat();
        }

        // A failed step-detail load calls getUnlineData on the view instead of showing an error.
        if(id == 1005){
            iCruiseTaskItemView.getUnlineData();
        }

        // A failed step submit shows a message, saves the step with "5" and ends the progress
        // state. onAfter also calls onRequestEnd for 1007.
        if(id == 1007){
            iCruiseTaskItemView.showErrorMsg("数据提交失败，已保存");
            iCruiseTaskItemView.saveCruiseData("5","submit");
            iCruiseTaskItemView.onRequestEnd();
        }

    }

    @Override
    public void onAfter(int id) {
        // Pairs with onBefore: 1007 is the only id whose progress state is closed here.
        super.onAfter(id);
        if (id == 1007) {
            iCruiseTaskItemView.onRequestEnd();
        }
    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {

    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {

    }

    /**
     * Each callback body is empty, so refresh, load-more, release and header-move events start no
     * requests.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {

        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore(boolean isSlience) {
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    };

}
