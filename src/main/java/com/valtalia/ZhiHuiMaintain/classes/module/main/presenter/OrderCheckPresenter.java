/*
 * Submits a maintenance order's acceptance result and uploads the photos that go with it.
 * checkOrder writes the encoded query into the annotated CHECK_ORDER_URL field, builds a framework
 * Parameter for id 300025 (the id that field carries) and runs it through OKHttpImple; the
 * framework then calls onBefore, onCall or onFalue, and onAfter, which drive the view. post_file
 * works apart from the framework: it sends a multipart request with OkHttp, turns the returned
 * "data" array into AttachInfosBean items and hands them to the view as JSON. CHECK_ORDER_URL is
 * shared state, written by checkOrder and put back to the bare path by onFalue and onAfter.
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
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;
import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AttachInfosBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyWordOrderDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IOrderCheckView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IOrderCheckPresenter;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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

public class OrderCheckPresenter extends BasePresenterCompl implements IOrderCheckPresenter {
    /**
     * The annotations describe the check request as a POST with id 300025, filtered by MJFilter;
     * the field starts as the bare path and checkOrder replaces it with a version that carries the
     * query.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300025)
    @Method(AppBaseConfig.Method.POST)
    private String CHECK_ORDER_URL="/cyberway-property-maintain/api/maintainApp/checkMaintainForm";
    IOrderCheckView iOrderCheckView;
    /**
     * Set again on every successful upload parse, so it holds only the latest upload's
     * attachments.
     */
    List<AttachInfosBean> photoList;
    private Context context;
    public OrderCheckPresenter(Context context,IOrderCheckView iOrderCheckView){
        this.iOrderCheckView=(iOrderCheckView);
        this.context=context;
    }

    @Override
    public void showErrorMsg(int errorCode, ErrorBean errorBean) {

        // Passes the server's error text on to the view unchanged.
        iOrderCheckView.showMessage(errorBean.getErrorMessage());

    }

    @Override
    public void checkOrder(String orderId,String verifyResult,String remark,String preViewImg,String llastexamineTime) {
        // Runs before getParameter so the request for id 300025 is built with this order's query;
        // for example, a remark of "a b&c" goes out as workReport=a+b%26c, because URLEncoder
        // turns a space into '+' and '&' into %26.
        CHECK_ORDER_URL= "/cyberway-property-maintain/api/maintainApp/checkMaintainForm?formId="+encodeQueryValue(orderId) +"&checkPass="+encodeQueryValue(verifyResult)+"&workReport="+encodeQueryValue(remark)+"&checkTime="+encodeQueryValue(llastexamineTime);
        Parameter parameter = getParameter(300025, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The preViewImg text goes in the request body under the name "body", while the other
        // values travel in the query.
        parameter.addBodyParameter("body",preViewImg);
        OKHttpImple.getInstance().execute(parameter);

    }

    // Keeps '&', '=' or '#' in user text from breaking the query string
    private static String encodeQueryValue(String value) {
        if (value == null) {
            // Gives the same four letters that plain string concatenation of a null would have put
            // into the URL.
            return "null";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch only keeps the raw value as a
            // fallback.
            return value;
        }
    }

    @Override
    public void post_file(List<File> file) {
        // The loading state starts here because this upload does not pass through the framework's
        // onBefore.
        iOrderCheckView.onRequestStart(true);
        // A new client is built for each upload, with no shared connection pool or settings.
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
        if (file != null) {
            //MediaType.parse() 里面是上传的文件类型。
            for (int i = 0; i < file.size(); i++) {
                RequestBody body = RequestBody.create(MediaType.parse("image/*"), file.get(i));

                String fileName = file.get(i).getName(); //默认图片文件的文件名
                // All files go under the same form field name "file" and keep their own file
                // names.
                multipartBuilder.addFormDataPart("file", file.get(i).getName(), body); //给Builder添加上传的文件
            }
        }
        RequestBody requestBody = multipartBuilder.build();//根据Builder创建请求
        Request request = new Request.Builder()
                .addHeader("Authorization", SharedPrefrenceUtil.getToken())
                .url(AppConfig.baseURL+"/cyberway-msf-upload/api/upload/files")//地址
                .post(requestBody)//添加请求体
                .tag(context)
                .build();
        // newBuilder copies the client with a 5000 ms read timeout; enqueue runs the call
        // asynchronously, and OkHttp calls the callback on its own worker thread, not the main
        // thread.
        client.newBuilder().readTimeout(5000, TimeUnit.MILLISECONDS).build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Called for connection errors and timeouts, when no HTTP response arrived.
                Log.i("lfq", "onFailure");
                iOrderCheckView.showUpLoadMessage("图片上传失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful is true only for status codes 200 to 299.
                if (response.isSuccessful()) {
                    // A response body can be read only once, so the text is kept here and used
                    // again in the log below.
                    String body = response.body().string();
                    // An empty body shows no message to the user and is only logged.
                    if (!StringUtil.isEmpty(body)) {
                        try {
                            photoList=new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(body);
                            JSONArray dataArray = jsonObject.getJSONArray("data");
                            // getJSONArray throws JSONException when "data" is missing or not an
                            // array, so the handler below reports the failed upload.
                            for (int i = 0; i < dataArray.length(); i++) {
                                AttachInfosBean attachInfosBean = new AttachInfosBean();
                                JSONObject object = dataArray.getJSONObject(i);
                                // optString returns an empty string when a key is missing, so an
                                // incomplete entry still becomes a bean.
                                attachInfosBean.setUrl(object.optString("accessUrl"));
                                attachInfosBean.setName(object.optString("fileName"));
                                attachInfosBean.setType(object.optString("extension"));
                                photoList.add(attachInfosBean);
                            }
                            // The view gets the whole list as one Gson JSON string, not as
                            // objects.
                            iOrderCheckView.initImage(new Gson().toJson(photoList));
                            iOrderCheckView.showUpLoadMessage("图片上传成功");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            iOrderCheckView.showUpLoadMessage("图片上传失败");
                        }
                    }
                    Log.i("lfq", response.message() + " , body " + body);
                } else {
                    iOrderCheckView.showUpLoadMessage("图片上传失败");
                    Log.i("lfq", response.message() + " error : body " + response.body().string());
                }
            }
        });
    }

    @Override
    public void showEmptyView(int i) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // Only the check request's id is handled: after a success message, the order detail screen
        // is closed and this view goes back.
        if(responseBean.getId()==300025){
            iOrderCheckView.showMessage("验收成功");
            ActivityTask.getInstance().finishActivity(MyWordOrderDetailActivity.class);
            iOrderCheckView.back();
        }
    }

    @Override
    public void onFalue(int arg, ErrorBean errorBean) {
        super.onFalue(arg,errorBean);
        // On failure the view resets its button and the URL goes back to the bare path, so a retry
        // starts clean.
        iOrderCheckView.initButton();
        CHECK_ORDER_URL= "/cyberway-property-maintain/api/maintainApp/checkMaintainForm";
    }

    @Override
    public void onBefore(int arg) {
        super.onBefore(arg);
        // Shows the framework request's loading state, matching onRequestEnd in onAfter.
        iOrderCheckView.onRequestStart(true);
    }

    @Override
    public void onAfter(int arg) {
        super.onAfter(arg);
        iOrderCheckView.onRequestEnd();
        // Clears the query from the previous checkOrder call, so later builds of request 300025
        // start from the bare path.
        CHECK_ORDER_URL= "/cyberway-property-maintain/api/maintainApp/checkMaintainForm";
    }
}
