/*
 * Drives a patrol-check form screen: it requests the department choices, the patrol items for a
 * department and the steps of a chosen item, then submits the filled check. Each server request is
 * built through getParameter with a numeric id that matches the @Id on one of the annotated path
 * fields. Every reply comes back into onCall, which dispatches on that id, parses the JSON with
 * Gson and hands the result to the view. Photo uploads go straight through OkHttp instead and
 * return the uploaded file info to the view via setPhoto. The findByItemId path field is shared
 * state that is rewritten for each call and restored in onAfter and onFalue.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.content.Context;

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
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.FaqiItemBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.FaqiCheckActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IFaqiCheckView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DepartmentQueryBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.ItemBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IFaqiCheckPresenter;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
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

/**
 * Holds the view that receives every result, and a Context used for toasts, for tagging upload
 * requests and as the screen to finish after a successful submission.
 */
public class FaqiCheckPresenter  extends BasePresenterCompl implements IFaqiCheckPresenter {

    IFaqiCheckView iFaqiCheckView;

    Context context;

    public FaqiCheckPresenter(Context context,IFaqiCheckView iFaqiCheckView) {
        this.iFaqiCheckView=iFaqiCheckView;
        this.context=context;
    }
    /**
     * Department choices: onCall parses the reply as DepartmentQueryBean and passes its
     * limitDepartment list to the view.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500011)
    @Method(AppBaseConfig.Method.GET)
    private String getItemDepartmentList="/cyberway-property-patrol/api/item/selections";

    /**
     * Patrol items for one department, parsed in onCall as a list of ItemBean.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500012)
    @Method(AppBaseConfig.Method.POST)
    private String get_Patrol_itemList="/cyberway-property-patrol/api/app/item/list";

    /**
     * Submission endpoint for id 500014, used by getPatrolPatrolBySelf and submitFaqi. A success
     * closes the screen, and onFalue checks connect and timeout failures.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500014)
    @Method(AppBaseConfig.Method.POST)
    private String get_Patrol_patrolBySelf="/cyberway-property-patrol/api/app/patrolBySelf";

    /**
     * Base path ending in a slash. findByItemId appends the item id, so itemId 42 gives
     * .../findByItemId/42, and onAfter and onFalue reset the field to this base.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500015)
    @Method(AppBaseConfig.Method.GET)
    private String findByItemId="/cyberway-property-patrol/api/item/step/findByItemId/";

    /**
     * 获取单位列表
     */
    @Override
    public void getDepartmentList(String communityId) {
        // Id 500011 ties this request to the getItemDepartmentList path and its GET method, and
        // the reply is handled in the 500011 branch of onCall.
        Parameter parameter = getParameter(500011, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 获取巡查事件列表(根据部门)
     */
    @Override
    public void getPatrolItemList(String communityId,String limitDepartment) {
        Parameter parameter = getParameter(500012, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // An empty communityId is left out of the body instead of being sent blank.
        // limitDepartment is always sent, and workType is fixed at "1".
        if (!StringUtil.isEmpty(communityId)){
            parameter.addBodyParameter("communityId",communityId);
        }
        parameter.addBodyParameter("limitDepartment",limitDepartment);
        parameter.addBodyParameter("workType","1");
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 填写巡查事件
     */
    @Override
    public void getPatrolPatrolBySelf(String taskName,String communityId,String itemId,String checkResult,String questionType,String questionDescription,String place,
                                      String reporterName,String reporterPhone,List<File> files) {
        Parameter parameter = getParameter(500014, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("taskName",taskName);
        if (!StringUtil.isEmpty(communityId)){
            parameter.addBodyParameter("communityId",communityId);
        }
        parameter.addBodyParameter("itemId",itemId);
        parameter.addBodyParameter("checkResult",checkResult);
        parameter.addBodyParameter("questionType",questionType);
        parameter.addBodyParameter("place",place);
        // questionDescription is sent only when checkResult is "1". When checkResult is "1" and
        // questionType is "4", place is also sent a second time under address, together with the
        // reporter name and phone.
        if ("1".equals(checkResult)){
            parameter.addBodyParameter("questionDescription",questionDescription);
        }
        if ("1".equals(checkResult) && "4".equals(questionType)){
            parameter.addBodyParameter("address",place);
            parameter.addBodyParameter("reporterName",reporterName);
            parameter.addBodyParameter("reporterPhone",reporterPhone);
        }
    }

    /**
     * Replaced with a fresh list on each successful upload response, so it holds only the files of
     * the latest upload, the same list that is handed to setPhoto.
     */
    ArrayList<AttachInfosBean> photoList;

    @Override
    public void post_file(List<File> files){
        // This upload is built directly with OkHttp rather than through getParameter, so the
        // view's loading state is raised here by hand.
        iFaqiCheckView.onRequestStart(true);
        //1 创建OkHttpClient对象
        final OkHttpClient client = new OkHttpClient();
        //2创建 RequestBody
        //创建MultipartBody.Builder，用于添加请求的数据
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (null != files) {
            for (int i = 0; i < files.size(); i++) {
                RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), files.get(i));
                String filename = files.get(i).getName();
                builder.addFormDataPart("file", files.get(i).getName(), imageBody);

            }
        }
        //3 创建 Request对象
        Request request = new Request.Builder().addHeader("Authorization",SharedPrefrenceUtil.getToken()).url(AppConfig.baseURL+"/cyberway-msf-upload/api/upload/files").post(builder.build()).tag(context).build();
        //4 创建Call,发送异步的请求
        final OkHttpClient client2 = client.newBuilder().readTimeout(5000, TimeUnit.MILLISECONDS).build();

        // The call uses a client derived from the first one with a 5000 ms read timeout. The
        // request carries the stored token as Authorization and the context as its tag, and its
        // URL is built on AppConfig.baseURL.
        Call call = client2.newCall(request);
        //异步请求
        call.enqueue(new Callback() {
            // OkHttp runs these callbacks on its own worker thread, not the Android main thread,
            // so every view method reached from here is called off the main thread. Network
            // failures end in showUpLoadMessage.
            @Override
            public void onFailure(Call call, IOException e) {
                iFaqiCheckView.showUpLoadMessage();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses also end in showUpLoadMessage. A 2xx reply with an empty body
                // returns without any view call.
                if (response.isSuccessful()) {
                    String json = response.body().string();

                    if (StringUtil.isEmpty(json)){
                        return;
                    }
                    try {
                        photoList=new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(json);
                        // optJSONArray gives null when "data" is missing or not an array, and that
                        // is reported to the view like a failed upload.
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray == null) {
                            iFaqiCheckView.showUpLoadMessage();
                            return;
                        }
                        // Each array entry becomes one AttachInfosBean. optString fills a missing
                        // key with an empty string instead of throwing, so only an entry that is
                        // not an object makes getJSONObject throw and land in the catch.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            AttachInfosBean mainBean = new AttachInfosBean();
                            JSONObject fectData = jsonArray.getJSONObject(i);
                            mainBean.setUrl(fectData.optString("accessUrl"));
                            mainBean.setName(fectData.optString("fileName"));
                            mainBean.setType(fectData.optString("extension"));
                            mainBean.setOriginalFileName(fectData.optString("originalFileName"));
                            photoList.add(mainBean);
                        }
                        iFaqiCheckView.setPhoto(photoList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        iFaqiCheckView.showUpLoadMessage();
                    }
                } else {
                    iFaqiCheckView.showUpLoadMessage();
                }
            }
        });
    }

    @Override
    public void submitFaqi(String body,String json) {
        // Sends the prepared body as a single body field under the same id 500014 as
        // getPatrolPatrolBySelf, so success and failure take the 500014 branches of onCall and
        // onFalue.
        Parameter parameter = getParameter(500014, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("body",body);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void findByItemId(String itemId) {
        // The path is rebuilt from the literal base each time, not from the field, so an id is
        // never appended on top of an earlier one.
        findByItemId="/cyberway-property-patrol/api/item/step/findByItemId/"+ itemId;
        Parameter parameter = getParameter(500015, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean mErrorBean) {
        // Forwards only the message text of the error to the view.
        iFaqiCheckView.showErrorMsg(mErrorBean.getErrorMessage());
    }

    @Override
    public <T> void onCall(ResponseBean<T> mResponseBean) {
        super.onCall(mResponseBean);
        // Dispatches on the request id. In the three parsing branches an empty body returns early,
        // and the view is called only when the parsed list has at least one element.
        if (mResponseBean.getId()==500011){
            String json = (String) mResponseBean.getBean();
            if (StringUtil.isEmpty(json)){
                return ;
            }
            //构建Gson对象
            Gson gson = new Gson();
            Type type = new TypeToken<DepartmentQueryBean>(){}.getType();
            DepartmentQueryBean bean =gson.fromJson(json,type);
            ArrayList<DepartmentQueryBean.LimitDepartmentBean> limitDepartmentBeans=bean.getLimitDepartment();
            if (limitDepartmentBeans!=null && limitDepartmentBeans.size()>0){
                iFaqiCheckView.fillDept(limitDepartmentBeans);
            }
        }else if (mResponseBean.getId()==500012){
            String json = (String) mResponseBean.getBean();
            if (StringUtil.isEmpty(json)){
                return ;
            }
            //构建Gson对象
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<ItemBean>>(){}.getType();
            ArrayList<ItemBean> bean =gson.fromJson(json,type);
            if (bean!=null && bean.size()>0){
                iFaqiCheckView.fillItem(bean);
            }
        }else if (mResponseBean.getId()==500014){
            // A successful submission from either submit method shows a toast and finishes the
            // screen by casting the context. This presenter must therefore be built with a
            // FaqiCheckActivity as its context.
            ToastUtil.show(context,"任务提交成功");
            ((FaqiCheckActivity)context).finish();
        }else if (mResponseBean.getId()==500015){
            String json = (String) mResponseBean.getBean();
            if (StringUtil.isEmpty(json)){
                return ;
            }
            //构建Gson对象
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<FaqiItemBean>>(){}.getType();
            // The item steps are parsed as a list of FaqiItemBean and passed to createItem.
            ArrayList<FaqiItemBean> beans =gson.fromJson(json,type);
            if (beans!=null && beans.size()>0){
                iFaqiCheckView.createItem(beans);
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        // Only submission failures whose message contains "Failed to connect to" or "timeout" get
        // the view's fixed saved-to-local message. Other failures, and failures of other ids, show
        // nothing extra here.
        if (id==500014&&bean.getErrorMessage()!=null&&(bean.getErrorMessage().contains(
                "Failed to connect to")||bean.getErrorMessage().contains("timeout"))){
            iFaqiCheckView.showErrorMsg("已保存到本地");
        }
    // Both paths return to their base values on failure as well as in onAfter, so an item id
    // appended by findByItemId never carries into the next request.
    get_Patrol_patrolBySelf="/cyberway-property-patrol/api/app/patrolBySelf";
    findByItemId="/cyberway-property-patrol/api/item/step/findByItemId/";
    }
    @Override
    public void onBefore(int id) {
        super.onBefore(id);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        get_Patrol_patrolBySelf="/cyberway-property-patrol/api/app/patrolBySelf";
        findByItemId="/cyberway-property-patrol/api/item/step/findByItemId/";
    }
}
