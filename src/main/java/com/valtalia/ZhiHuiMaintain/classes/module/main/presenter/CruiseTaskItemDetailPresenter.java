/*
 * Drives a patrol task-step screen: loading a step's detail, checking in, and submitting the step
 * through three annotated endpoints. Their @Id values 1005, 1006 and 1007 are passed to
 * getParameter and matched against bean.getId() in onCall to choose the view update. Photo uploads
 * bypass that request path and build OkHttp multipart requests directly, carrying the stored
 * token, then parse the server's data array into AttachInfosBean entries for the view. The loading
 * state opens with onRequestStart and closes with onRequestEnd in onAfter, onFalue and the upload
 * callbacks. photoList holds the entries parsed from the latest upload.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.content.Context;
import android.util.Log;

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
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AttachInfosBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ICruiseTaskItemDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseItemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.ICruiseTaskItemDetailPresenter;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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

public class CruiseTaskItemDetailPresenter extends BasePresenterCompl implements ICruiseTaskItemDetailPresenter {
    /**
     * Receives detail data, sign-status changes, uploaded images, messages and the loading state.
     */
    private ICruiseTaskItemDetailView mICruiseTaskItemDetailView;

    /**
     * GET with id 1005: the step detail, sent by getCruiseTaskItem and handled in the 1005 branch
     * of onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    @Id(1005)
    private String getDepartment="/cyberway-property-patrol/api/app/taskStep/detail";

    /**
     * POST with id 1006: check-in, sent by taskSignId; its branch in onCall shows a toast and
     * changes the sign status.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(1006)
    private String propertyTaskstepChexkin="/cyberway-property-patrol/api/app/taskStep/checkin";

    /**
     * POST with id 1007: submission, sent by submitTask; its branch in onCall closes the screen.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(1007)
    private String propertySubmit="/cyberway-property-patrol/api/app/taskStep/submit";


    /**
     * Used for the toasts in onCall and as the tag of each upload request.
     */
    private Context mContext;

    /**
     * 服务返回的照片数据
     */
    List<AttachInfosBean> photoList;

    public CruiseTaskItemDetailPresenter(Context context, ICruiseTaskItemDetailView mICruiseTaskItemDetailView){
        this.mContext=context;
        this.mICruiseTaskItemDetailView =mICruiseTaskItemDetailView;
    }
    @Override
    public void getCruiseTaskItem(String taskId) {
        //任务步骤详情
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("taskStepId",taskId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void taskSignId(String taskId) {
        //签到
        Parameter parameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Check-in uses the same taskStepId key as the detail request, so one step id serves both
        // calls.
        parameter.addBodyParameter("taskStepId",taskId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void submitTask(String obj) {
        //提交任务步骤
        Parameter parameter = getParameter(1007, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The caller's string is sent as it is under the single key body.
        parameter.addBodyParameter("body",obj);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        //数据返回回来之后直接在ResponseBean中的bean信息，直接解析就可以
        if(bean.getId()==1005){
            // toString rather than a cast turns any payload type into text; when
            // StringUtil.isEmptys reports it empty, the view is not updated.
            String groupStr= bean.getBean().toString();
            if(!StringUtil.isEmptys(groupStr)){
                Gson gson =new Gson();
                // Gson returns null for JSON text that is just null, which the check below filters
                // out.
                CruiseItemDetailBean cruiseItemDetailBean =gson.fromJson(groupStr,new TypeToken<CruiseItemDetailBean>(){}.getType());
                if(cruiseItemDetailBean!=null){
                    mICruiseTaskItemDetailView.setData(cruiseItemDetailBean);
                }
            }
        }else if(bean.getId()==1006){
            // Check-in and submit responses are not parsed; reaching this branch with the id is
            // taken as success.
            ToastUtil.show(mContext,"签到成功");
            mICruiseTaskItemDetailView.changeSignStatus();
        }else if(bean.getId()==1007){
            ToastUtil.show(mContext,"提交成功");
            mICruiseTaskItemDetailView.endActivity();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        // A message is shown only when the error carries non-empty text, but onRequestEnd runs
        // either way, so the loading state still closes.
        if(bean!=null&&!StringUtil.isEmpty(bean.getErrorMessage()))
            mICruiseTaskItemDetailView.showErrorMsg(bean.getErrorMessage());
        mICruiseTaskItemDetailView.onRequestEnd();
    }

    /**
     * Left empty; failures reach the view through onFalue instead.
     */
    @Override
    public void showErrorMsg(int id, ErrorBean bean) {

    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        mICruiseTaskItemDetailView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        mICruiseTaskItemDetailView.onRequestEnd();
    }

    @Override
    public void post_file(List<File> files) {
        // Opens the loading state here because this upload does not go through the onBefore and
        // onAfter callbacks.
        mICruiseTaskItemDetailView.onRequestStart();
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        if(files!=null)
        for (int i=0;i<files.size();i++)
        {
            RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), files.get(i));
            files.get(i).getName();
            builder.addFormDataPart("file", files.get(i).getName(), imageBody);
        }
        Request request = new Request.Builder()
                .addHeader("Authorization", SharedPrefrenceUtil.getToken())
                .url(AppConfig.baseURL + "/cyberway-msf-upload/api/upload/files")
                .post(builder.build())
                .tag(mContext)
                .build();
        // newBuilder copies the fresh client with a 5000 ms read timeout; if the server sends
        // nothing for over five seconds, onFailure is called.
        Call call = client.newBuilder()
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .build().newCall(request);
        // OkHttp runs these callbacks on its own worker thread, not on the caller's thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("lfq", "onFailure");
                mICruiseTaskItemDetailView.showErrorMsg("图片上传失败");
                mICruiseTaskItemDetailView.onRequestEnd();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful means an HTTP status from 200 to 299.
                if (response.isSuccessful()){
                    // A response body can be read only once, so the text is kept in str for both
                    // parsing and the log below.
                    String str = response.body().string();
                    if(!StringUtil.isEmpty(str)){
                        try {
                            // Replaced on each successful parse, so it holds only the latest
                            // upload's entries.
                            photoList = new ArrayList<>();
                            JSONObject json = new JSONObject(str);
                            // Expects an object with a data array of entries holding accessUrl,
                            // fileName and extension; without the array, getJSONArray throws and
                            // the catch reports failure. For example, two entries give two
                            // AttachInfosBean in server order.
                            JSONArray dataJsonArr  =json.getJSONArray("data");
                            for (int i = 0; i < dataJsonArr.length(); i++) {
                                AttachInfosBean bean =new AttachInfosBean();
                                JSONObject jsonTO = dataJsonArr.getJSONObject(i);
                                bean.setUrl(jsonTO.optString("accessUrl"));
                                bean.setName(jsonTO.optString("fileName"));
                                bean.setType(jsonTO.optString("extension"));
                                photoList.add(bean);
                            }
                            // The view gets the images first, then the success message, then the
                            // end of the loading state.
                            mICruiseTaskItemDetailView.setImage(photoList);
                            mICruiseTaskItemDetailView.showErrorMsg("图片上传成功");
                            mICruiseTaskItemDetailView.onRequestEnd();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mICruiseTaskItemDetailView.showErrorMsg("图片上传失败");
                            mICruiseTaskItemDetailView.onRequestEnd();
                        }
                    }
                    Log.i("lfq",response.message()+" , body " + str);
                }else {
                    // A non-2xx status is reported as an upload failure before the error body is
                    // read for the log.
                    mICruiseTaskItemDetailView.showErrorMsg("图片上传失败");
                    mICruiseTaskItemDetailView.onRequestEnd();
                    Log.i("lfq",response.message()+" error : body " + response.body().string());
                }
            }
        });
    }


    @Override
    public void postHeadfile(File files) {
        // Follows the same flow as post_file for a single file, posting to the single-file upload
        // path (file rather than files).
        mICruiseTaskItemDetailView.onRequestStart();
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        if(files!=null) {
            RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), files);
            files.getName();
            builder.addFormDataPart("file", files.getName(), imageBody);
        }
        Request request = new Request.Builder()
                .addHeader("Authorization", SharedPrefrenceUtil.getToken())
                .url(AppConfig.baseURL + "/cyberway-msf-upload/api/upload/file")
                .post(builder.build())
                .tag(mContext)
                .build();
        Call call = client.newBuilder()
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .build().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("lfq", "onFailure");
                mICruiseTaskItemDetailView.showErrorMsg("图片上传失败");
                mICruiseTaskItemDetailView.onRequestEnd();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()){
                    // Unlike post_file, empty text is not checked here: new JSONObject on it
                    // throws JSONException, and the catch reports failure.
                    String str = response.body().string();
                    try {
                        photoList = new ArrayList<>();
                        AttachInfosBean bean =new AttachInfosBean();
                        JSONObject json = new JSONObject(str);
                        // Still reads the server's data array, so the single-file response uses
                        // the same shape as the multi-file one.
                        JSONArray dataJsonArr  =json.getJSONArray("data");
                            for (int i = 0; i < dataJsonArr.length(); i++) {
                            JSONObject jsonTO = dataJsonArr.getJSONObject(i);
                            bean.setUrl(jsonTO.optString("accessUrl"));
                            bean.setName(jsonTO.optString("fileName"));
                            bean.setType(jsonTO.optString("extension"));
                            photoList.add(bean);
                        }
                        mICruiseTaskItemDetailView.setImage(photoList);
                        mICruiseTaskItemDetailView.showErrorMsg("图片上传成功");
                        mICruiseTaskItemDetailView.onRequestEnd();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mICruiseTaskItemDetailView.showErrorMsg("图片上传失败");
                        mICruiseTaskItemDetailView.onRequestEnd();
                    }
                    // Logged after parsing whether it succeeded or failed.
                    Log.i("lfq",response.message()+" , body " + str);
                }else {
                    mICruiseTaskItemDetailView.showErrorMsg("图片上传失败");
                    mICruiseTaskItemDetailView.onRequestEnd();
                    Log.i("lfq",response.message()+" error : body " + response.body().string());
                }
            }
        });
    }
}
