/*
 * Lists the check tasks stored on the device for the current user, lets the user tick some of
 * them, and uploads the ticked ones. Ticking a checkbox adds that task to objectList. submit turns
 * objectList into JSON and builds parallel lists of image files, then sends them as upload request
 * 500015. A successful reply deletes the ticked tasks from the local LitePal store, clears the
 * selection and queries again to redraw the list. The constructor casts its context to
 * OfflineUploadActivity to load the user whose id filters every query and delete.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImgCompass;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseCheckTaskActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.FaqiCheckActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.OfflineUploadActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.OfflineUploadView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CruiseCheckTask;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IOfflineUploadPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class OfflineUploadPresenter extends BasePresenterCompl implements IOfflineUploadPresenter {

    /**
     * Request id 500015 ties this path to the multipart upload started in upload.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500015)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String underLine = "/patrol/appInterface/underLine";

    /**
     * The tasks the user has ticked; checkbox listeners fill it, submit reads it, and delete
     * empties it.
     */
    List<CruiseCheckTask> objectList = new ArrayList<>();

    OfflineUploadView offlineUploadView;
    Context context;
    LinearLayout content;
    LayoutInflater inflater;

    /**
     * Loaded once in the constructor; when it is null, selectData shows nothing.
     */
    private UserInfoBean userInfoBean;

    public OfflineUploadPresenter(OfflineUploadView offlineUploadView, Context activity, LinearLayout content) {
        this.offlineUploadView = offlineUploadView;
        context = activity;
        this.content = content;
        inflater = LayoutInflater.from(activity);
        userInfoBean = ((OfflineUploadActivity) activity).loadUserInfo();
    }

    @Override
    public void upload(String objectListJson, List<String> filekeyName, List<String> name, List<List<File>> files) {
        // The task JSON travels as the body field objectList, while the file lists go separately;
        // index i of filekeyName, name and files belongs to the same task.
        Parameter parameter = getParameter(500015, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("objectList", objectListJson);
        OKHttpImple.getInstance().executeUploadFile(filekeyName, name, files, parameter);
    }

    @Override
    public void submit() {
        if (objectList == null || objectList.size() < 0)
            return;
        // The JSON covers every ticked task, including tasks that have no images.
        String objectListJson = new Gson().toJson(objectList);
        List<String> suffix = new ArrayList<>();
        List<String> filekeyName = new ArrayList<>();
        List<List<File>> files = new ArrayList<>();

        // Tasks without images are skipped only in the file lists, so their indexes stop lining up
        // with objectList; for example, if A has 2 images, B has none and C has 1, the lists are
        // keys [A, C], suffixes [".jpg", ".jpg"] and files [2 files, 1 file].
        for (int i = 0; i < objectList.size(); i++) {
            if (objectList.get(i).getFiles() == null || objectList.get(i).getFiles().size() <= 0) {
                continue;
            }
            filekeyName.add(objectList.get(i).getAttachmentName());
            suffix.add(".jpg");
            // Each task's images go through ImgCompass.comparssImg with a fresh list, and the
            // returned list is what gets uploaded.
            List<File> file = ImgCompass.comparssImg(new ArrayList<>(), objectList.get(i).getFiles());
            files.add(file);
        }

        upload(objectListJson, filekeyName, suffix, files);
    }

    @Override
    public void showEmptyView(int requestId) {

    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {
        offlineUploadView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public <T> void onCall(ResponseBean<T> baseBean) {
        super.onCall(baseBean);
        // Success is reported through the same view method used for errors; onCall does not check
        // the request id, since this presenter sends only one request.
        offlineUploadView.showErroeMsg("上传成功");
        //删除所有选择的数据
        delete();
    }

    @Override
    public void selectData() {
        if (userInfoBean != null) {
            // The LitePal query keeps only rows whose userId matches the logged-in user.
            List<CruiseCheckTask> cruiseCheckTaskList = DataSupport.where("userId=?", userInfoBean.getId()).find(CruiseCheckTask.class);
            if (cruiseCheckTaskList != null) {
                createProListView(content, cruiseCheckTaskList);
            }
        }
    }

    private void createProListView(LinearLayout content, List<CruiseCheckTask> cruiseCheckTaskList) {
        // Clears the old rows, reports whether the list is empty, then inflates one row per task
        // showing its name and check time.
        this.content.setVisibility(View.VISIBLE);
        content.removeAllViews();
        offlineUploadView.isNoData(cruiseCheckTaskList);


        for (int i = 0; i < cruiseCheckTaskList.size(); i++) {
            View itemView = inflater.inflate(R.layout.item_offlineload, null);
            TextView content_tv = itemView.findViewById(R.id.sx_name_tv);
            TextView time_tv = itemView.findViewById(R.id.done_time_tv);
            CheckBox isSelect_cb = itemView.findViewById(R.id.act_select);
            CruiseCheckTask bean = cruiseCheckTaskList.get(i);
            content_tv.setText(bean.getTaskName());
            time_tv.setText(bean.getCheckTime());

            // The same task object is added on tick and removed on untick; delete empties
            // objectList before selectData rebuilds the unticked boxes, so the selection and the
            // screen stay in step.
            isSelect_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        objectList.add(bean);
                    } else {
                        objectList.remove(bean);
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    // Type 0 opens FaqiCheckActivity and any other type opens
                    // CruiseCheckTaskActivity; both receive the serialized task and a type extra
                    // of 0.
                    if (bean.getType() == 0){
                        intent =new Intent(context, FaqiCheckActivity.class);
                    }else {
                        intent =new Intent(context, CruiseCheckTaskActivity.class);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("cruiseCheckTask", bean);
                    bundle.putInt("type", 0);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            content.addView(itemView);
        }
    }

    public void removeAllViews() {

    }

    @Override
    public void delete() {
        if (objectList != null) {
            for (int i = 0; i < objectList.size(); i++) {
                DataSupport.deleteAll(CruiseCheckTask.class, "checkId=? and userId=?", objectList.get(i).getCheckId(), userInfoBean.getId());
            }
            objectList.clear();
            selectData();
        }
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        // Nothing is cleared on failure, so the ticked tasks and their local records remain for
        // another try.
        super.onFalue(requestId, errorBean);
    }

    @Override
    public void onBefore(int requestId) {
        // Tells the view a request has started, paired with onRequestEnd in onAfter.
        super.onBefore(requestId);

        offlineUploadView.onRequestStart(true);
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);

        offlineUploadView.onRequestEnd();
    }
}
