/*
 * Drives the work-completion report screen: two image uploads and one form submission, each
 * reporting back through IDoneWorkingReportView. post_Repair_File and post_bill_File send files as
 * a multipart POST directly through OkHttp, then parse the returned data array into
 * AttachInfosBean lists for setImage or setBillImage. getWorkDone goes through OKHttpImple
 * instead, and its results arrive in onBefore, onCall, onFalue and onAfter, which toggle the
 * loading state, report success or mapped errors, and reset the shared workerDoneUrl field.
 * Because getWorkDone appends a query to that field, the reset in onAfter or onFalue must run
 * before the next submission, or the queries stack up.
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AttachInfosBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IDoneWorkingReportView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IDoneWorkingReportPresenter;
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

public class DoneWorkingReportPresenter extends BasePresenterCompl implements IDoneWorkingReportPresenter {
    /**
     * View that receives every loading, message, image and navigation call; it is set once in the
     * constructor.
     */
    IDoneWorkingReportView iDoneWorkingReportView;
    /**
     * The id 2000014 here matches the id passed to getParameter in getWorkDone and the id checked
     * in onCall, so all three must change together. The value is the base path: getWorkDone
     * appends a query, and onAfter and onFalue restore it.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000014)
    @Method(AppBaseConfig.Method.POST)
    private String workerDoneUrl = "/cyberway-property-maintain/api/maintainApp/handledMaintainForm";
    /**
     * Replaced on each successful repair upload response, so it holds only the latest batch rather
     * than an accumulation.
     */
    List<AttachInfosBean> repairPhotoList;
    private Context context;
    /**
     * Bill counterpart of repairPhotoList, replaced by each successful post_bill_File response.
     */
    List<AttachInfosBean> billPhotoList;

    public DoneWorkingReportPresenter(Context context,IDoneWorkingReportView iDoneWorkingReportView){
        this.iDoneWorkingReportView=iDoneWorkingReportView;
        this.context=context;
    }

    /**
     * 提交完工报告表单
     */
    @Override
    public void getWorkDone(String body,String formId,String workReport) {
        // Example: formId 12 and workReport ok give the base path plus "?formId=12&workReport=ok".
        // The values are concatenated exactly as given.
        workerDoneUrl +="?formId="+formId+"&workReport="+workReport;
        // Builds the request for id 2000014 and passes this presenter as the listener whose onCall
        // checks that same id.
        Parameter param = getParameter(2000014, this);
        AddRequestHeader.addHeaderParamer(param);
        // The caller's body string is sent as one form field named body, after the headers added
        // just above.
        param.addBodyParameter("body",body);
        OKHttpImple.getInstance().execute(param);
    }

    @Override
    public void showErrorMsg(int resultCode, ErrorBean bean) {
        // Forwards the server's error text unchanged.
        iDoneWorkingReportView.showMessage(bean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int requestCode) {

    }

    @Override
    public void onBefore(int requestCode) {
        super.onBefore(requestCode);
        // Starts the loading state before the framework request; onAfter ends it.
        iDoneWorkingReportView.onRequestStart(true);
    }

    @Override
    public void post_Repair_File(List<File> files) {
        iDoneWorkingReportView.onRequestStart(true);
        OkHttpClient client = new OkHttpClient();

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if(files != null) {
            for (int i=0;i<files.size();i++) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), files.get(i));
                files.get(i).getName();
                builder.addFormDataPart("file", files.get(i).getName(), fileBody);
            }
        }
        // Authorization carries the stored token, and the request is tagged with the context.
        Request request = new Request.Builder()
                .addHeader("Authorization", SharedPrefrenceUtil.getToken())
                .url(AppConfig.baseURL +"/cyberway-msf-upload/api/upload/files")
                .post(builder.build())
                .tag(context)
                .build();

        // Derives a client with a 5000 ms read timeout; connect and write timeouts keep OkHttp's
        // defaults.
        OkHttpClient mOkHttpClient = client.newBuilder()
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .build();
        Call call = mOkHttpClient.newCall(request);


        // enqueue runs the request asynchronously, and OkHttp invokes these callbacks on its own
        // worker thread, not the caller's.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("lfq", "onFailure");
                // A network or I/O failure shows the upload-failed text through showSuccess and
                // leaves repairPhotoList unchanged.
                iDoneWorkingReportView.showSuccess("图片上传失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.isSuccessful()){
                    // A response body can be read only once, so the log below reuses str instead
                    // of reading the body again.
                    String str = response.body().string();
                    // An empty body with a successful status shows no message and leaves the list
                    // unchanged.
                    if(!StringUtil.isEmpty(str)){
                        try {
                            // The list is replaced before parsing starts, so a parse error later
                            // leaves it empty or partly filled, and setImage is not called.
                            repairPhotoList=new ArrayList<>();
                            JSONObject myjObject=new JSONObject(str);
                            // getJSONArray throws JSONException when "data" is missing or not an
                            // array. Each entry maps accessUrl, fileName and extension to url, name and type.
                            JSONArray jsonArrayData=myjObject.getJSONArray("data");
                            for(int i=0;i<jsonArrayData.length();i++){
                                AttachInfosBean attachInfosBean=new AttachInfosBean();
                                JSONObject object=jsonArrayData.getJSONObject(i);
                                attachInfosBean.setUrl(object.optString("accessUrl"));
                                attachInfosBean.setName(object.optString("fileName"));
                                attachInfosBean.setType(object.optString("extension"));
                                repairPhotoList.add(attachInfosBean);
                            }
                            iDoneWorkingReportView.setImage(repairPhotoList);
                            iDoneWorkingReportView.showSuccess("图片上传成功");

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Parse failures show the same upload-failed message as network
                            // failures.
                            iDoneWorkingReportView.showSuccess("图片上传失败");
                        }

                    }
                    Log.i("lfq", response.message() + " , body " + str);
                }else {
                    // For a non-2xx status, the failure message is shown first and then the error
                    // body is logged.
                    iDoneWorkingReportView.showSuccess("图片上传失败");
                    Log.i("lfq", response.message() + " error : body " + response.body().string());
                }
            }
        });
    }

    @Override
    public void post_bill_File(List<File> files) {
        // Builds the same request as post_Repair_File: multipart image parts, token header,
        // context tag and a 5000 ms read timeout. Only the handling of the result differs.
        iDoneWorkingReportView.onRequestStart(true);

        OkHttpClient client = new OkHttpClient();

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if(files != null) {
            for (int i=0;i<files.size();i++) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), files.get(i));
                files.get(i).getName();
                builder.addFormDataPart("file", files.get(i).getName(), fileBody);
            }
        }
        Request request = new Request.Builder()
                .addHeader("Authorization", SharedPrefrenceUtil.getToken())
                .url(AppConfig.baseURL +"/cyberway-msf-upload/api/upload/files")
                .post(builder.build())
                .tag(context)
                .build();

        OkHttpClient mOkHttpClient = client.newBuilder()
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .build();
        Call call = mOkHttpClient.newCall(request);


        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("lfq", "onFailure");
                iDoneWorkingReportView.showSuccess("图片上传失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.isSuccessful()){
                    String str = response.body().string();
                    if(!StringUtil.isEmpty(str)){
                        try {
                            // Parses the response the same way as the repair upload, but the
                            // result goes to billPhotoList and setBillImage and leaves the repair
                            // images untouched. No response is logged on this path.
                            billPhotoList=new ArrayList<>();
                            JSONObject myjObject=new JSONObject(str);
                            JSONArray jsonArrayData=myjObject.getJSONArray("data");
                            for(int i=0;i<jsonArrayData.length();i++){
                                AttachInfosBean attachInfosBean=new AttachInfosBean();
                                JSONObject object=jsonArrayData.getJSONObject(i);
                                attachInfosBean.setUrl(object.optString("accessUrl"));
                                attachInfosBean.setName(object.optString("fileName"));
                                attachInfosBean.setType(object.optString("extension"));
                                billPhotoList.add(attachInfosBean);
                            }
                            iDoneWorkingReportView.setBillImage(billPhotoList);
                            iDoneWorkingReportView.showSuccess("图片上传成功");

                        } catch (JSONException e) {
                            e.printStackTrace();
                            iDoneWorkingReportView.showSuccess("图片上传失败");
                        }

                    }
                }else {
                    // Network failures and non-2xx statuses both end in the same upload-failed
                    // message.
                    iDoneWorkingReportView.showSuccess("图片上传失败");
                }
            }
        });
    }

    @Override
    public void onAfter(int requestCode) {
        super.onAfter(requestCode);
        // Ends the loading state started in onBefore.
        iDoneWorkingReportView.onRequestEnd();
        // Restores the base path so the next getWorkDone appends to a clean URL.
        workerDoneUrl = "/cyberway-property-maintain/api/maintainApp/handledMaintainForm";
    }

    @Override
    public void onFalue(int requestCode, ErrorBean errorBean) {
        super.onFalue(requestCode, errorBean);
        // Only two exact error strings are mapped to user messages: the socket failure text to a
        // network-error message and timeout to a timeout message. Any other text shows nothing
        // here. The null check runs before isEmpty.
        if(errorBean.getErrorMessage()!=null && !StringUtil.isEmpty(errorBean.getErrorMessage())){
            if(errorBean.getErrorMessage().equals("socket failed: errno 0 (Success)")){
                iDoneWorkingReportView.showMessage("网络异常");
            }
            if(errorBean.getErrorMessage().equals("timeout")){
                iDoneWorkingReportView.showMessage("请求超时");
            }

        }
        // Resets the path here as well, so a failed submission does not leave its query on the
        // URL.
        workerDoneUrl = "/cyberway-property-maintain/api/maintainApp/handledMaintainForm";
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // Only the completion-submission id starts the success flow: a message, a refresh
        // broadcast, then leaving the screen.
        if(responseBean.getId() == 2000014){
            iDoneWorkingReportView.showMessage("提交成功");
            iDoneWorkingReportView.sendRefreshBroadCastReceiver();
            iDoneWorkingReportView.goBack();
        }

    }
}
