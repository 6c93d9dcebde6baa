/*
 * Drives an inspection screen's network and cache work for environment items and shared facility
 * equipment, reporting every result back through IEnvironmentView. Four annotated request paths
 * carry ids 1005 to 1008. Each of the four request methods passes the matching id to getParameter,
 * adds headers and body fields, and runs the request through OKHttpImple. The callbacks onBefore,
 * onCall, onFalue and onAfter then branch on that same id. Submission outcomes call the view's
 * saveData with "10" on success or "5" on failure. saveData and saveEnvironmentData walk the
 * locally cached inspection tree to update one entry, while photo uploads use a direct OkHttp
 * multipart call instead.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.content.Context;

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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IEnvironmentView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseItemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.EnvironmentBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.EquipmentBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.InspectionBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IEnvironmentPresenter;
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

public class EnvironmentPresenter extends BasePresenterCompl implements IEnvironmentPresenter {

    private Context mContext;
    private IEnvironmentView mIEnvironmentView;
    /**
     * Every part uploaded by sendMultipart is labelled with this type, whatever the file's real
     * format.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Holds the attachments parsed from the latest successful upload response. It is reassigned
     * rather than appended to on each parse, then handed to the view.
     */
    List<AttachInfosBean> photoList;
    private String userId,mEquipment;

    /**
     * Id 1005, the task step submission. onBefore, onAfter and onFalue skip the view's loading
     * start and end calls for this id, and a success also closes the screen.
     */
    @Filter(MJFilter.class)
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    @HttpRespon
    private String propertyTaskstepSubmit = "/cyberway-property-patrol/api/app/taskItemStep/submit";//提交

    @Filter(MJFilter.class)
    @Id(1006)
    @Method(AppBaseConfig.Method.GET)
    @HttpRespon
    private String  taskItemStep_detail = "/cyberway-property-patrol/api/app/taskItemStep/detail"; //环境明细

    @Filter(MJFilter.class)
    @Id(1007)
    @Method(AppBaseConfig.Method.GET)
    @HttpRespon
    private String  equipment_detail = "/cyberway-property-patrol/api/app/taskItemStep/equipment/detail"; //公用设施设备明细

/**
 * Id 1008, the equipment submission. Unlike 1005, it keeps the loading calls and does not close
 * the screen on success.
 */
@Filter(MJFilter.class)
@Id(1008)
@Method(AppBaseConfig.Method.POST)
@HttpRespon
private String  submit_equipment_detail = "/cyberway-property-patrol/api/app/taskItemStep/equipment/submit"; //提交 公用设施设备


    public EnvironmentPresenter(Context mContext, IEnvironmentView mIEnvironmentView, String userId) {
        this.mContext = mContext;
        this.mIEnvironmentView = mIEnvironmentView;
        this.userId = userId;
    }

    /**
     * Ends the view's loading state for every id except 1005, pairing with onBefore so the task
     * submission never toggles it.
     */
    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        if (id != 1005) {
            mIEnvironmentView.onRequestEnd();
        }
    }

    /**
     * Sends the already-serialized body string as the single "body" field under id 1005. The
     * outcome arrives in onCall or onFalue.
     */
    @Override
    public void submitTask(String body) {
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("body", body);
        OKHttpImple.getInstance().execute(parameter);
    }

    /*
     *获取环境详情的
     */
    @Override
    public void geTaskItemStep(String itemStepId,String taskStepId) {
        // Both ids go out as request fields under id 1006, a GET. onCall parses the reply into
        // EnvironmentBean for the view's setData.
        Parameter parameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("itemStepId", itemStepId);
        parameter.addBodyParameter("taskStepId", taskStepId);

        OKHttpImple.getInstance().execute(parameter);
    }

    /***
     * 公用设施设备明细
     */

    @Override
    public void equipment_detail(String equipmentId, String taskStepId) {
        // The id 1007 reply is parsed in onCall into EquipmentBean and given to setEquipmentData.
        Parameter parameter = getParameter(1007, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("equipmentId", equipmentId);
        parameter.addBodyParameter("taskStepId", taskStepId);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 提交公共设备_任务
     */
    @Override
    public void submitEquipmentTask(String body) {
        // Same body shape as submitTask but under id 1008, so success saves with "10" without
        // leaving the screen.
        Parameter parameter = getParameter(1008, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("body", body);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 提交表格数据  公用设施设备 缓存数据
     * @param orderId
     */
    @Override
    public void saveData(String dji, String orderId, String taskStepId, String itemId, String updateTimeMillis, String equipmentId, String processInstanceId,String status) {
        // Walks the cached tree order, then task step, then item step, then equipment, matching
        // orderId, taskStepId, itemId and equipmentId in turn. orderId, taskStepId and equipmentId
        // must be non-null because equals is called on them. Only the first order whose id matches
        // is searched: once it is found, every path ends in a return, so a later duplicate order,
        // step or item is never reached.
        InspectionBeanDao inspectionBeanDao = MApplication.getInstance().getDaoSession().getInspectionBeanDao();
        ArrayList<InspectionBean> dataList = mIEnvironmentView.SelectDataBases(processInstanceId);
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                InspectionBean inspectionBean = dataList.get(i);
                if (inspectionBean == null)
                    continue;
                if (!orderId.equals(inspectionBean.getId())) {
                    continue;
                }
                ArrayList<CruiseItemDetailBean> taskSteps = inspectionBean.taskSteps;
                for (int j = 0; j < taskSteps.size(); j++) {
                    CruiseItemDetailBean cruiseItemDetailBean = taskSteps.get(j);
                    if (!taskStepId.equals(cruiseItemDetailBean.getId())) {
                        continue;
                    }
                    List<CruiseItemDetailBean.ItemSteps> itemSteps = cruiseItemDetailBean.getItemSteps();
                    for (int m=0;m<itemSteps.size();m++){
                        CruiseItemDetailBean.ItemSteps itemSteps1 = itemSteps.get(m);
                        if (!itemSteps1.getItemStepId().equals(itemId)) {
                            continue;
                        }
                        // The status is set on the item step before the equipment search, so it
                        // changes in memory even when the method then returns without writing to
                        // the database.
                        itemSteps1.setStatus(status);
                        ArrayList<EquipmentBean> equipments = itemSteps1.getEquipments();
                        // An item with a null or empty equipment list ends the walk here, with no
                        // cache call, update or broadcast.
                        if (equipments == null || equipments.size() <= 0)
                            return;
                        for (int n=0;n<equipments.size();n++){
                            EquipmentBean equipmentBean = equipments.get(n);
                            if (!equipmentId.equals(equipmentBean.getEquipmentId())) {
                                continue;
                            }
                            // updateCache runs before the write, so whatever it changes on the
                            // in-memory tree is included when the whole inspection entity is
                            // updated through greenDAO. The broadcast follows the write.
                            mIEnvironmentView.updateCache(equipmentBean,equipments,status);
                            inspectionBeanDao.update(inspectionBean);
                            mIEnvironmentView.sendBrodercast(status);
                            return;
                        }
                    return;
                    }
                    return;
                }
                return;
            }
        }
    }

    /**
     * 提交表格数据  环境 缓存数据
     * @param orderId
     */
    @Override
    public void saveEnvironmentData(String dji, String orderId, String taskStepId, String itemId, String updateTimeMillis, String equipmentId, String processInstanceId,String status) {
        // Same walk as saveData but stopping at the item step: the first matching order, task step
        // and item step are searched. The view's cacheEnvironMent, the database update and the
        // status broadcast happen only when all three match. The status is not set on the item
        // here; it is handed to the view instead.
        InspectionBeanDao inspectionBeanDao = MApplication.getInstance().getDaoSession().getInspectionBeanDao();
        ArrayList<InspectionBean> dataList = mIEnvironmentView.SelectDataBases(processInstanceId);
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                InspectionBean inspectionBean = dataList.get(i);
                if (inspectionBean == null)
                    continue;
                if (!orderId.equals(inspectionBean.getId())) {
                    continue;
                }
                ArrayList<CruiseItemDetailBean> taskSteps = inspectionBean.taskSteps;
                for (int j = 0; j < taskSteps.size(); j++) {
                    CruiseItemDetailBean cruiseItemDetailBean = taskSteps.get(j);
                    if (!taskStepId.equals(cruiseItemDetailBean.getId())) {
                        continue;
                    }
                    List<CruiseItemDetailBean.ItemSteps> itemSteps = cruiseItemDetailBean.getItemSteps();
                    for (int m=0;m<itemSteps.size();m++){
                        CruiseItemDetailBean.ItemSteps itemSteps1 = itemSteps.get(m);
                        if (!itemSteps1.getItemStepId().equals(itemId)) {
                            continue;
                        }
                        mIEnvironmentView.cacheEnvironMent(itemSteps1,status);
                        inspectionBeanDao.update(inspectionBean);
                        mIEnvironmentView.sendBrodercast(status);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    /**
     * 上传图片文件图片
     *
     * @param fileList
     */
    @Override
    public void sendMultipart(List<File> fileList) {

        // A new OkHttp client is built per upload, with a 15 s connect timeout, 20 s read and
        // write timeouts and a response cache of 1024 * 10 * 1024 = 10,485,760 bytes in the
        // external cache directory. Context.getExternalCacheDir can return null when shared
        // storage is unavailable, and this line expects it to be present.
        File mTempDir = mContext.getExternalCacheDir();
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(mTempDir.getAbsoluteFile(), 1024 * 10 * 1024)).build();

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // Files that do not exist are skipped without notice, and all parts share the form key
        // "file". If no part is added, OkHttp's MultipartBody.Builder.build throws
        // IllegalStateException, so at least one existing file is required.
        for (File file : fileList) {
            if (file.exists()) {
                // MediaType.parse() 里面是上传的文件类型。
                RequestBody body = RequestBody.create(MEDIA_TYPE_PNG, file);
                String filename = file.getName();
                // 参数分别为， 请求key ，文件名称 ， RequestBody
                builder.addFormDataPart("file", filename, body);
            }
        }

        RequestBody requestBody = builder.build();

        // The stored token is the Authorization header, and the URL is AppConfig.baseURL plus the
        // upload path. This request does not use getParameter, so its result is handled only by
        // the Callback below.
        Request request = new Request.Builder()
                .header("Authorization", SharedPrefrenceUtil.getToken())
                .url(AppConfig.baseURL + "/cyberway-msf-upload/api/upload/files")
                .post(requestBody)
                .build();
        // enqueue returns at once, and OkHttp invokes the callback on a background thread, so the
        // view methods below are called off the Android main thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mIEnvironmentView.showUpLoadMessage("提交失败");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Non-2xx responses and transport failures report the same failure text. A
                // successful but empty body returns without any message to the view.
                if (response.isSuccessful()) {
                    String string = response.body().string();
                    if(StringUtil.isEmpty(string)){
                        return;
                    }
                    try {
                        // Replaces the previous upload result instead of appending to it. If
                        // "data" is missing, getJSONArray throws a JSONException, which the catch
                        // below reports as a failed upload.
                        photoList = new ArrayList<AttachInfosBean>();
                        JSONObject jsonObject = new JSONObject(string);
                        JSONArray data = jsonObject.getJSONArray("data");
                        // Each element of "data" becomes one AttachInfosBean. optString yields an
                        // empty string for a missing key, so absent fields do not fail the parse.
                        for (int i = 0; i < data.length(); i++) {
                             AttachInfosBean bean  = new AttachInfosBean();
                            JSONObject object = data.getJSONObject(i);
                            bean.setUrl(object.optString("accessUrl"));
                            bean.setName(object.optString("fileName"));
                            bean.setType(object.optString("extension"));
                            photoList.add(bean);
                        }
                        mIEnvironmentView.setImage(photoList);
                        mIEnvironmentView.showUpLoadMessage("提交成功");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mIEnvironmentView.showUpLoadMessage("提交失败");
                    }
                }else {
                    mIEnvironmentView.showUpLoadMessage("提交失败");
                }
            }
        });
    }

    /**
     * Dispatches on the request id. For 1005 it shows the success toast, saves with "10" and
     * closes the screen. For 1006 and 1007 it parses the payload's toString with Gson into
     * EnvironmentBean or EquipmentBean, passing it on only when the text is non-empty and the
     * result is non-null. For 1008 it shows the toast and saves with "10" but stays on the screen.
     */
    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        if (bean.getId() == 1005) {
            String string = bean.getBean().toString();
            ToastUtil.show(mContext, "提交成功");
            mIEnvironmentView.saveData("10");
                mIEnvironmentView.backActivity();
        } else if (bean.getId() == 1006) {
            String json = bean.getBean().toString();
            if (StringUtil.isEmpty(json)) {
                return;
            }
            EnvironmentBean bean1 = new Gson().fromJson(json, new TypeToken<EnvironmentBean>() {
            }.getType());
            if (bean1 != null ) {
                mIEnvironmentView.setData(bean1);
            }
        } else if (bean.getId() == 1007) {
            String json = bean.getBean().toString();
            if (StringUtil.isEmpty(json)) {
                return;
            }
            EquipmentBean bean2 = new Gson().fromJson(json, new TypeToken<EquipmentBean>() {
            }.getType());
            if (bean2 != null ) {
                mIEnvironmentView.setEquipmentData(bean2);
            }
        } else if (bean.getId() == 1008) {
            String string1 = bean.getBean().toString();
            ToastUtil.show(mContext, "提交成功");
            mIEnvironmentView.saveData("10");

        }


    }

    /**
     * Shows a toast only when the error carries a non-empty message. For the two submissions, a
     * message containing "Failed to connect to" is replaced by a fixed no-connection text, and
     * both then save with "5". Other ids show the raw message. As in onAfter, id 1005 does not end
     * the loading state.
     */
    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        if(bean!=null&&!StringUtil.isEmpty(bean.getErrorMessage())) {
            if (id == 1008 || id == 1005) {
                if (bean.getErrorMessage().contains("Failed to connect to")) {
                    ToastUtil.show(mContext, "似乎已断开和互联网的连接");
                } else {
                    ToastUtil.show(mContext, bean.getErrorMessage());
                }
            } else {
                ToastUtil.show(mContext, bean.getErrorMessage());
            }
        }
        if (id == 1005) {
            mIEnvironmentView.saveData("5");
        }
        if (id == 1008) {
            mIEnvironmentView.saveData("5");
        }
        if (id != 1005) {
            mIEnvironmentView.onRequestEnd();
        }
    }

    /**
     * Starts the view's loading state for all ids except 1005, matching onAfter and onFalue so
     * start and end stay paired.
     */
    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        if (id != 1005) {
            mIEnvironmentView.onRequestStart();
        }
    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {

    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {

    }

    @Override
    public void showEmptyView(int id) {

    }

    /**
     * Pull-to-refresh handler that asks the view to reload its data; the other XRefreshView
     * callbacks do nothing.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            mIEnvironmentView.requestData();
        }

        @Override
        public void onLoadMore(boolean isSilence) {

        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

}
