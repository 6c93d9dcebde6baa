/*
 * Presenter for the add-repair screen: it submits a new repair form through the framework HTTP
 * layer and uploads photo, audio and video attachments directly with OkHttp. addRepair and
 * get_save_maintain pass 300006 and 1005 to getParameter, the ids on the annotated URL fields, and
 * onCall branches on the same ids when a result comes back. Each upload posts a multipart form
 * with the stored token, parses the "data" of the reply into AttachInfosBean entries and hands the
 * list to the view through setImage, setVoice or setVedio, reporting the outcome through
 * showSuccess. Upload callbacks run on an OkHttp worker thread, not the Android main thread.
 * onBefore and onAfter wrap framework requests with the view's loading state, while each upload
 * method calls onRequestStart itself.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.app.Activity;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AttachInfosBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IAddRepairView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IAddRepairPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.handle.upLoadFile.ProgressAlertUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.handle.upLoadFile.UploadFileClient;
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

public class AddRepairPresenter extends BasePresenterCompl implements IAddRepairPresenter{
    IAddRepairView iAddRepairView;
    private Context context;
    /**
     * Dialog shared by the callbacks of onUploadCallBack: onProgress opens and updates it, and
     * onSuccess and onFailure dismiss it.
     */
    private ProgressAlertUtil progressAlertUtil;

    // 新增报修单 id300006
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300006)
    @Method(AppBaseConfig.Method.POST)
    private String getAddRepair ="/cyberway-property-maintain/api/maintainApp/createMaintainApp";

    // 保存维修 id1005
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String get_save_maintain = "/maintainApp/saveMaintain";

    /**
     * Each successful reply replaces these lists with new ones, so they hold only the files of the
     * latest upload of that kind.
     */
    List<AttachInfosBean> photoList;
    List<AttachInfosBean> voiceList;
    List<AttachInfosBean> vedioList;
    List<AttachInfosBean> Alllist = new ArrayList<AttachInfosBean>();
    /**
     * The context is also used as the OkHttp request tag and for toasts, and onUploadCallBack
     * casts it to Activity, so an Activity is expected there.
     */
    public AddRepairPresenter(Context context, IAddRepairView iAddRepairView) {
        this.iAddRepairView = iAddRepairView;
        this.context = context;
        progressAlertUtil = ProgressAlertUtil.getInstance(context);

    }

    @Override
    public void showEmptyView(int id) {
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBen) {
        // Framework errors reach the view as plain text through its showErroeMsg method.
        iAddRepairView.showErroeMsg(errorBen.getErrorMessage());
    }


    @Override
    public void addRepair(String body) {
        // 300006 selects the createMaintainApp POST; the whole form travels as one "body"
        // parameter, and the reply is handled in onCall.
        Parameter parameter = getParameter(300006,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("body",body);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Uploads all images in one request to the multi-file endpoint; on success the view gets one
     * AttachInfosBean per entry of the returned "data" array.
     */
    @Override
    public void post_file(List<File> files) {
        // The view is put into its loading state before the request is built, because this upload
        // does not go through onBefore.
        iAddRepairView.onRequestStart(true);
        // A fresh client is created per call; newBuilder below derives one from it with a 5000 ms
        // read timeout.
        OkHttpClient okHttpClient = new OkHttpClient();
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // 将所有图片文件以“file”为key添加到builder
        if (files != null) {
            // Every file becomes its own part under the same key "file", named with its file name.
            // If files is null or empty, no part is added and OkHttp's MultipartBody build throws
            // IllegalStateException, since a multipart body needs at least one part.
            for (int i = 0; i < files.size(); i++) {
                RequestBody imgBody = RequestBody.create(MediaType.parse("image/*"), files.get(i));
                files.get(i).getName();
                multipartBuilder.addFormDataPart("file", files.get(i).getName(), imgBody);
            }
        }
        //构建请求
        Request request = new Request.Builder()
                .addHeader("Authorization", SharedPrefrenceUtil.getToken())
                .url(AppConfig.baseURL+"/cyberway-msf-upload/api/upload/files")
                .post(multipartBuilder.build())
                .tag(context)
                .build();
        //将请求添加到调度中
        okHttpClient.newBuilder().readTimeout(5000, TimeUnit.MILLISECONDS).build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure is reported through showSuccess with a failure text, the same channel
                // used for success.
                iAddRepairView.showSuccess("图片上传失败");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // A response body can be read only once, so the text is kept in this variable.
                    String responseBody = response.body().string();
                    // An empty reply body ends here without any call to the view.
                    if (!StringUtil.isEmpty(responseBody)){
                        try {
                            photoList = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(responseBody);
                            // The multi-file endpoint replies with "data" as an array; if it is
                            // missing or not an array, getJSONArray throws and the catch below
                            // reports failure.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i =0 ;i<jsonArray.length(); i++){
                                AttachInfosBean data = new AttachInfosBean();
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                // optString yields an empty string for a missing key, so an entry
                                // missing some fields is still added.
                                data.setUrl(jsonObj.optString("accessUrl"));
                                data.setName(jsonObj.optString("fileName"));
                                data.setType(jsonObj.optString("extension"));
                                photoList.add(data);
                            }
                            iAddRepairView.setImage(photoList);
                            iAddRepairView.showSuccess("图片上传成功");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            iAddRepairView.showSuccess("图片上传失败");
                        }

                    }

                } else {
                    iAddRepairView.showSuccess("图片上传失败");
                }
            }
        });

    }

    /**
     * Uploads one recording to the single-file endpoint; the reply's "data" is one object, turned
     * into a one-element list for setVoice.
     */
    @Override
    public void postVoiceFile(File file) {
        iAddRepairView.onRequestStart(true);
        OkHttpClient okHttpClient = new OkHttpClient();
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // 将音频文件以“file”为key添加到builder
        if (file != null) {
            // If file is null, no part is added and building the multipart body throws
            // IllegalStateException.
            RequestBody imgBody = RequestBody.create(MediaType.parse("audio/*"), file);
            file.getName();
            multipartBuilder.addFormDataPart("file", file.getName(), imgBody);

        }
        //构建请求
        Request request = new Request.Builder()
                .addHeader("Authorization", SharedPrefrenceUtil.getToken())
                .url(AppConfig.baseURL+"/cyberway-msf-upload/api/upload/file")
                .post(multipartBuilder.build())
                .tag(context)
                .build();
        //将请求添加到调度中
        okHttpClient.newBuilder().readTimeout(5000, TimeUnit.MILLISECONDS).build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("lfq", "onFailure");
                iAddRepairView.showSuccess("音频上传失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Read once and reused for the log line after the try block.
                    String body = response.body().string();
                     try {
                         AttachInfosBean data = new AttachInfosBean();
                         voiceList = new ArrayList<>();
                         JSONObject jsonObject = new JSONObject(body);
                         // Unlike the image upload, "data" here is one object; getJSONObject
                         // throws if it is missing, which the catch reports as failure.
                         JSONObject jsonObj = jsonObject.getJSONObject("data");
                         data.setUrl(jsonObj.optString("accessUrl"));
                         data.setName(jsonObj.optString("fileName"));
                         data.setType(jsonObj.optString("extension"));
                         voiceList.add(data);
                         iAddRepairView.setVoice(voiceList);
                         iAddRepairView.showSuccess("音频上传成功");
                     }catch (JSONException e) {
                         e.printStackTrace();
                         iAddRepairView.showSuccess("音频上传失败");
                     }
                    Log.i("lfq", response.message() + " , body " + body);
                } else {
                    iAddRepairView.showSuccess("音频上传失败");
                    // On a non-2xx status the error body is read only for logging.
                    Log.i("lfq", response.message() + " error : body " + response.body().string());
                }
            }
        });
    }

    /**
     * Uploads one video the same way as postVoiceFile, to the same single-file endpoint, and
     * passes the result to setVedio.
     */
    @Override
    public void postVedioFile(File file) {
        iAddRepairView.onRequestStart(true);
        OkHttpClient okHttpClient = new OkHttpClient();
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // 将视频文件以“file”为key添加到builder
        if (file != null) {
            RequestBody imgBody = RequestBody.create(MediaType.parse("image/*"), file);
            file.getName();
            multipartBuilder.addFormDataPart("file", file.getName(), imgBody);

        }
        //构建请求
        Request request = new Request.Builder()
                .addHeader("Authorization", SharedPrefrenceUtil.getToken())
                .url(AppConfig.baseURL+"/cyberway-msf-upload/api/upload/file")
                .post(multipartBuilder.build())
                .tag(context)
                .build();
        //将请求添加到调度中
        okHttpClient.newBuilder().readTimeout(5000, TimeUnit.MILLISECONDS).build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("lfq", "onFailure");
                iAddRepairView.showSuccess("视频上传失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String body = response.body().string();
                    try {
                        AttachInfosBean data = new AttachInfosBean();
                        vedioList = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(body);
                        // A missing or non-object "data" throws JSONException and ends in the
                        // failure message below.
                        JSONObject jsonObj = jsonObject.getJSONObject("data");
                        data.setUrl(jsonObj.optString("accessUrl"));
                        data.setName(jsonObj.optString("fileName"));
                        data.setType(jsonObj.optString("extension"));
                        vedioList.add(data);
                        iAddRepairView.setVedio(vedioList);
                        iAddRepairView.showSuccess("视频上传成功");
                    }catch (JSONException e) {
                        e.printStackTrace();
                        iAddRepairView.showSuccess("视频上传失败");
                    }
                    Log.i("lfq", response.message() + " , body " + body);
                } else {
                    iAddRepairView.showSuccess("视频上传失败");
                    Log.i("lfq", response.message() + " error : body " + response.body().string());
                }
            }
        });
    }

    @Override
    public void get_save_maintain() {
        // 1005 selects the saveMaintain URL, whose method annotation is UPLOAD; only headers are
        // added, with no body parameters.
        Parameter parameter = getParameter(1005,this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        // Only a successful create (300006) gives visible feedback: a toast and then back on the
        // view; 1005 has no effect on screen.
        if (response.getId()== 300006){
            StringUtil.isEmpty(response.getBean().toString());
            ToastUtil.show(context,"提交成功");
            iAddRepairView.back();
        }else if(response.getId() == 1005){
            StringUtil.isEmpty(response.getBean().toString());
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBen) {
        super.onFalue(id, errorBen);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Covers only framework requests such as 300006 and 1005; the direct uploads start loading
        // themselves.
        iAddRepairView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // onRequestEnd receives the context here, and it is called for every framework request id.
        iAddRepairView.onRequestEnd(context);
    }
    //文件上传回调
    private UploadFileClient.OnUploadCallBack onUploadCallBack = new UploadFileClient.OnUploadCallBack() {

        @Override
        public void onFailure(String errorMessage) {
            progressAlertUtil.dismissDialog();
            iAddRepairView.showErroeMsg(errorMessage);
        }

        @Override
        public void onSuccess(String result) {
            // The dialog is dismissed before parsing, so it closes whatever the reply holds.
            progressAlertUtil.dismissDialog();
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject errorObj = jsonObject.optJSONObject("error");
                // Success means error.err_code equals the string "0". If the "error" object is
                // missing, optJSONObject returns null, the call on it throws, and the empty catch
                // shows no toast at all.
                if ("0".equals(errorObj.optString("err_code"))){
                    ToastUtil.show(context,"提交成功");
                    ((Activity)context).finish();
                }else {
                    ToastUtil.show(context,"提交失败");
                }

            }catch (Exception e){
            }
        }

        @Override
        public void onProgress(int currentBytes, int totalBytes) {
            // A call with zero bytes opens the dialog; every later call sets the progress to the
            // byte count uploaded so far.
            if (currentBytes == 0) {
                progressAlertUtil.showDialog();
            } else {
                progressAlertUtil.updateProgressValue(currentBytes);
            }
        }
    };
}
