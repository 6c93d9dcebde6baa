/*
 * Presenter for the screen where one item step of a patrol task is filled in. It sends the step
 * result to the server as request 1005, loads the step's detail as request 1006, and uploads
 * photos as a multipart POST on its own OkHttp client. submitTask saves the mission, task-step,
 * item-step, check-result and work-type keys in fields before sending. The asynchronous callbacks
 * onCall and onFalue later read those fields to call saveTask. saveTask writes a result code into
 * the matching cached InspectionBean through greenDAO: "10" after a successful submit and "5"
 * after a failed one.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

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
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AttachInfosBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IFillCruiseTaskView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseItemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.EnvironmentBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.InspectionBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IFillCruiseTaskPresenter;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;
import com.valtalia.ZhiHuiMaintain.greendao.gen.InspectionBeanDao;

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

public class FillCruiseTaskPresenter extends BasePresenterCompl implements IFillCruiseTaskPresenter {
    /**
     * Replaced with a new list on every successful upload response and then passed to the view; it
     * is written from OkHttp's callback thread, not the main thread.
     */
    List<AttachInfosBean> photoList;
    /**
     * Used for toasts and, in sendMultipart, for the external cache directory that backs the HTTP
     * cache.
     */
    private Context mContext;
    private IFillCruiseTaskView iFillCruiseTaskView;
    private String userid;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String propertyTaskstepSubmit = "/cyberway-property-patrol/api/app/taskItemStep/submit";
    /**
     * Request 1006 is a GET, so the two parameters added in geTaskItemStep go out as query data
     * rather than a form body.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.GET)
    private String taskItemStep_detail = "/cyberway-property-patrol/api/app/taskItemStep/detail";
    /**
     * missionId through workType hold only the most recent submitTask call, so a second submit
     * before the first one answers overwrites the keys that the first callback will use.
     */
    private String missionId;
    private String taskStepId;
    private String itemStepId;
    private String checkResult;
    private String workType;
    private static final String REFRESH_DATA_ACTION = "REFRESH_DATA_ACTION";
    /**
     * Every uploaded part is labelled image/png, whatever the file's real extension.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");


    /**
     * The view receives every result from this presenter, including calls made from OkHttp's
     * background thread in sendMultipart.
     */
    public FillCruiseTaskPresenter(Context mContext, IFillCruiseTaskView iFillCruiseTaskView, String userid) {
        this.mContext = mContext;
        this.iFillCruiseTaskView = iFillCruiseTaskView;
        this.userid = userid;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iFillCruiseTaskView.onRequestEnd();
    }

    /**
     * The keys are stored before the request is sent because the response only carries the id
     * 1005. onCall and onFalue need the stored keys to find the cached step again.
     */
    @Override
    public void submitTask(String body,String missionId,String taskStepId,String itemStepId,String checkResult,String workType) {
        this.missionId = missionId;
        this.taskStepId = taskStepId;
        this.itemStepId = itemStepId;
        this.checkResult = checkResult;
        this.workType = workType;
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The whole step payload travels as one form field named "body".
        parameter.addBodyParameter("body", body);
        OKHttpImple.getInstance().execute(parameter);

    }

    /**
     * Walks three levels of the view's cached data. It first finds the inspection whose id equals
     * missionId, then the task step whose id equals taskStepId, then the item step whose
     * itemStepId matches. It updates that item and stores the whole inspection. At each level, the
     * first match ends the search even if nothing deeper matches. For example, if the second
     * inspection matches missionId but none of its task steps match taskStepId, the method returns
     * at the outer return and saves nothing.
     */
    @Override
    public void saveTask(String body,String missionId,String taskStepId,String itemStepId,String checkResult,String workType,String result) {
        InspectionBeanDao inspectionBeanDao = MApplication.getInstance().getDaoSession().getInspectionBeanDao();
        ArrayList<InspectionBean> inspectionBeans = iFillCruiseTaskView.SelectDataBases(workType);
        // No cached inspections for this work type means there is nothing to update.
        if (inspectionBeans == null || inspectionBeans.size() <= 0) {
            return;
        }
        for (int i = 0; i < inspectionBeans.size(); i++) {
            InspectionBean inspectionBean = inspectionBeans.get(i);
            // An empty missionId can match no inspection, so the loop finishes without writing
            // anything.
            if (inspectionBean != null && !StringUtil.isEmpty(missionId) && missionId.equals(inspectionBean.getId())) {
                ArrayList<CruiseItemDetailBean> taskSteps = inspectionBean.taskSteps;
                for (int j = 0; j < taskSteps.size(); j++) {
                    CruiseItemDetailBean cruiseItemDetailBean = taskSteps.get(j);
                    if (taskStepId.equals(cruiseItemDetailBean.getId())) {
                        List<CruiseItemDetailBean.ItemSteps> itemSteps = cruiseItemDetailBean.getItemSteps();
                        for (int k = 0; k < itemSteps.size(); k++) {
                            CruiseItemDetailBean.ItemSteps item = itemSteps.get(k);
                            if (item.getItemStepId().equals(itemStepId)) {
                                // A check result of "0" goes to updateCache; any other value, such
                                // as "1", goes to updateQuestionCache. Both receive the result
                                // code ("10" or "5" from the callers).
                                if(checkResult.equals("0")){
                                    iFillCruiseTaskView.updateCache(item,result);
                                }else {
                                    iFillCruiseTaskView.updateQuestionCache(item,result);
                                }
                                // item belongs to inspectionBean, so saving the bean persists the change
                                inspectionBeanDao.update(inspectionBean);
                                // Saving succeeded, so the view is asked to leave the screen right
                                // after the database write.
                                iFillCruiseTaskView.backActivity();
                                return;
                            }
                        }
                        // Reached when the task step matched but none of its item steps did, so
                        // nothing is stored.
                        return;
                    }
                }
                return;
            }
        }
    }

    @Override
    public void geTaskItemStep(String stepId, String TaskItemId) {
        Parameter parameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("itemStepId", stepId);
        parameter.addBodyParameter("taskStepId", TaskItemId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 1005) {
            ToastUtil.show(mContext, "提交成功");
            saveTask("",missionId,taskStepId,itemStepId,checkResult,workType,"10");
            iFillCruiseTaskView.backActivity();
        } else if (responseBean.getId() == 1006) {
            // The bean is parsed from its toString output, so it must be a JSON text for Gson to
            // read it.
            String bean = responseBean.getBean().toString();
            if (!StringUtil.isEmpty(bean)) {
                EnvironmentBean environmentBean = new Gson().fromJson(bean, new TypeToken<EnvironmentBean>() {
                }.getType());
                if (environmentBean != null) {
                    iFillCruiseTaskView.setAddress(environmentBean);
                }
            }
        }
    }

    @Override
    public void sendMultipart(List<File> list)  {
        File file = mContext.getExternalCacheDir();

         //设置缓存路径，
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)//设置连接时间
                .writeTimeout(20, TimeUnit.SECONDS)//设置写入时间
                .readTimeout(20,TimeUnit.SECONDS)
                .cache(new Cache(file.getAbsoluteFile(), 1024 * 1024 * 10))//设置缓存
                .build();

        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File f : list) {
            if (f.exists()) {
                requestBody.addFormDataPart("file", f.getName(), RequestBody.create(MEDIA_TYPE_PNG, f));
            }
        }

        MultipartBody body = requestBody.build();

        Request request = new Request.Builder()

                .header("Authorization", SharedPrefrenceUtil.getToken())
                .url(AppConfig.baseURL + "/cyberway-msf-upload/api/upload/files")//加入url
                .post(body) //加入参数
                .build(); //生成Request对象
         // 生成RealCall对象
        Call call = client.newCall(request);

        //异步执行请求
        call.enqueue(new Callback() {


            //失败回调

            @Override

            public void onFailure(Call call, IOException e) {
                // Network errors, timeouts and cancelled calls all end here with the failure
                // message.
                iFillCruiseTaskView.showUpLoadMessage("提交失败");
            }

            //成功回调

            @Override

            public void onResponse(Call call, Response response) throws IOException {

                // Any non-2xx status goes to the failure message in the else branch.
                if (response.isSuccessful()) {

                    // The body can be read only once, so the whole text is taken here before
                    // parsing.
                    String result = response.body().string();
                    // An empty body on a successful status shows neither a success nor a failure
                    // message.
                    if(!StringUtil.isEmpty(result)){
                        try {
                            photoList = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(result);
                            // The "data" array is expected to hold one object per uploaded file.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            // getJSONArray throws JSONException when "data" is missing or not an
                            // array, which reaches the JSONException handler below.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                AttachInfosBean attachInfosBean = new AttachInfosBean();
                                JSONObject data  = jsonArray.getJSONObject(i);
                                // optString gives "" for a missing key, so an entry without
                                // accessUrl, fileName or extension still becomes a bean, with
                                // empty fields.
                                attachInfosBean.setUrl(data.optString("accessUrl"));
                                attachInfosBean.setName(data.optString("fileName"));
                                attachInfosBean.setType(data.optString("extension"));
                                photoList.add(attachInfosBean);
                            }
                            // The view receives the complete list first, then the success message.
                            iFillCruiseTaskView.setImage(photoList);
                            iFillCruiseTaskView.showUpLoadMessage("提交成功");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed JSON is reported to the user as a failed upload.
                            iFillCruiseTaskView.showUpLoadMessage("提交失败");
                        }
                    }

                } else {
                    iFillCruiseTaskView.showUpLoadMessage("提交失败");
                }
            }

        });
    }

    @Override
    public void onFalue(int id, ErrorBean errorbean) {
        super.onFalue(id, errorbean);
        // A null error bean or an empty message shows no toast, but the cache write and
        // onRequestEnd below still run.
        if (errorbean != null && !StringUtil.isEmpty(errorbean.getErrorMessage())) {
            if (id==1005&&errorbean.getErrorMessage().contains("Failed to connect to")) {
                ToastUtil.show(mContext, "似乎已断开和互联网的连接");

            } else {
                ToastUtil.show(mContext, errorbean.getErrorMessage());

            }

        }
        // Only a failed submit is recorded locally; a failed detail request (1006) changes no
        // cached data.
        if(id == 1005){
            saveTask("",missionId,taskStepId,itemStepId,checkResult,workType,"5");
        }
        iFillCruiseTaskView.onRequestEnd();
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorbean) {

    }

    @Override
    public void showEmptyView(int id) {

    }
}
