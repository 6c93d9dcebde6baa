/*
 * Syncs offline inspection data between the device and the server. getlist requests form 1005 with
 * currentStatus 2, and on success onCall hands the parsed UnderLineBean to
 * DataSupportUtils.updateForm for the logged-in user. getSubmitInfo reads that user's five LitePal
 * tables, sends them as JSON with request 1006, and uploads compressed photos in three parallel
 * lists: key, type and files. When 1006 succeeds, the user's local data and the collected photos
 * are deleted. onAfter then runs getlist again after any 1006 request. The context must be a
 * DeviceManageActivity, because the user info is read through a cast to it.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.content.Context;
import android.os.Environment;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.DataSupportUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImgCompass;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceManageActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IDeviceManageView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.EquipmentResult;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionForm;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionFormItem;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionItemRecord;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionRecord;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.UnderLineBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IDeviceManagePresneter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DeviceManagePresneter extends BasePresenterCompl implements IDeviceManagePresneter {

    /**
     * Ids 1005 and 1006 tie these paths to getParameter and to the branches in onCall and onAfter.
     * The save request is sent as a multipart UPLOAD.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String get_underLineInfo = "/inspectionApp/inspectionform/underLineInfo";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String get_underLineSave = "/inspectionApp/inspectionform/underLineSave";
    private IDeviceManageView iDeviceManageView;
    private Context context;
    /**
     * key, type and files are parallel lists: index i holds one form item's id, the file suffix
     * ".jpg" and that item's compressed photos.
     */
    private List<String> key = new ArrayList<String>();
    private List<String> type = new ArrayList<String>();
    private List<List<File>> files = new ArrayList<List<File>>();
    /**
     * Absolute paths of the local photos collected for the current submit.
     */
    private List<String> photoPaths = new ArrayList<String>();

    public DeviceManagePresneter(IDeviceManageView iDeviceManageView, Context context) {
        this.iDeviceManageView = iDeviceManageView;
        this.context = context;
    }

    @Override
    public void getlist() {
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Only forms whose currentStatus is 2 are requested.
        parameter.addBodyParameter("currentStatus", "2");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getSubmitInfo() {
        // The cast to DeviceManageActivity fails if the presenter was built with any other
        // Context. When no user is loaded, nothing is sent and no request event follows.
        UserInfoBean userInfoBean = ((DeviceManageActivity) context).loadUserInfo();
        if (userInfoBean != null) {
            List<InspectionForm> inspectionForms = DataSupport.where("inspectionUserId=?", userInfoBean.getId()).find(InspectionForm.class);
            List<InspectionFormItem> inspectionFormItems = DataSupport.where("userId=?", userInfoBean.getId()).find(InspectionFormItem.class);
            List<InspectionRecord> inspectionRecords = DataSupport.where("userId=?", userInfoBean.getId()).find(InspectionRecord.class);
            List<InspectionItemRecord> inspectionItemRecords = DataSupport.where("userId=?", userInfoBean.getId()).find(InspectionItemRecord.class);
            List<EquipmentResult> equipmentResults = DataSupport.where("userId=?", userInfoBean.getId()).find(EquipmentResult.class);
            // The shared lists are cleared so that photos from an earlier submit are not uploaded
            // or deleted again.
            key.clear();
            type.clear();
            files.clear();
            photoPaths.clear();
            if (inspectionFormItems != null) {
                initFiles(inspectionFormItems);
            }
            Parameter parameter = getParameter(1006, this);
            AddRequestHeader.addHeaderParamer(parameter);
            // Each table is sent as its own JSON field, even when it is empty. Only form items can
            // add files.
            parameter.addBodyParameter("inspectionForms", new Gson().toJson(inspectionForms));
            parameter.addBodyParameter("inspectionFormItems", new Gson().toJson(inspectionFormItems));
            parameter.addBodyParameter("inspectionRecords", new Gson().toJson(inspectionRecords));
            parameter.addBodyParameter("inspectionItemRecords", new Gson().toJson(inspectionItemRecords));
            parameter.addBodyParameter("equipmentResults", new Gson().toJson(equipmentResults));
            OKHttpImple.getInstance().executeUploadFile(key, type, files, parameter);
        }
    }

    // Collects the locally stored photos of each form item for upload
    private void initFiles(List<InspectionFormItem> inspectionFormItems) {
        for (InspectionFormItem inspectionFormItem : inspectionFormItems) {
            if (!StringUtil.isEmpty(inspectionFormItem.getImagePaths())) {
                // imagePaths is a comma-separated list. For example, "a.jpg,/storage/x/b.jpg"
                // keeps only the second entry, because only paths containing the external storage
                // root are uploaded; other paths are skipped.
                String[] imgPaths = inspectionFormItem.getImagePaths().split(",");
                ArrayList<String> paths = new ArrayList<String>();
                if (imgPaths != null) {
                    for (int i = 0; i < imgPaths.length; i++) {
                        if (!StringUtil.isEmpty(imgPaths[i])
                                && imgPaths[i].contains(Environment.getExternalStorageDirectory().getPath())) {
                            paths.add(imgPaths[i]);
                            // The original path is recorded, not the compressed copy, so delPhoto
                            // later removes the source photos.
                            photoPaths.add(new File(imgPaths[i]).getAbsolutePath());
                        }
                    }
                }
                // An item with no usable local path adds nothing, which keeps the three parallel
                // lists the same length.
                if (paths.size() > 0) {
                    List<File> fileList = new ArrayList<File>();
                    // ImgCompass.comparssImg fills the list from the source paths; its result is
                    // what gets uploaded.
                    fileList = ImgCompass.comparssImg(fileList, paths);
                    key.add(inspectionFormItem.getInspectionFormItemId());
                    type.add(".jpg");
                    files.add(fileList);
                }
            }
        }
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 1005) {
            String info = (String) responseBean.getBean();
            // An empty reply skips the local update, but the sync message below is still shown.
            if (!StringUtil.isEmpty(info)) {
                Type type = new TypeToken<UnderLineBean>() {
                }.getType();
                UnderLineBean underLineBean = new Gson().fromJson(info, type);
                if (underLineBean != null) {
                    initData(underLineBean);
                }
            }
            // The fixed text is sent through showErrorMsg, which this view also uses for status
            // messages.
            iDeviceManageView.showErrorMsg("同步成功");
        } else if (responseBean.getId() == 1006) {
            UserInfoBean userInfoBean = ((DeviceManageActivity) context).loadUserInfo();
            if (userInfoBean != null) {
                // The user's local inspection data is deleted only after the server accepts the
                // upload, so a failed submit keeps it for a retry.
                DataSupportUtils.delateAllData(userInfoBean.getId());
            }
            delPhoto();
        }
    }

    private void initData(UnderLineBean underLineBean) {
        UserInfoBean userInfoBean = ((DeviceManageActivity) context).loadUserInfo();
        if (userInfoBean != null) {
            DataSupportUtils.updateForm(underLineBean, userInfoBean.getId());
        }
    }

    @Override
    public void onFalue(int type, ErrorBean errorBean) {
        super.onFalue(type, errorBean);
        // A null ErrorBean is ignored, so the view shows a message only when error details exist.
        if (errorBean != null) {
            iDeviceManageView.showErrorMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int type) {
        super.onBefore(type);
        iDeviceManageView.onRequestStart();
    }

    @Override
    public void onAfter(int type) {
        super.onAfter(type);
        iDeviceManageView.onRequestEnd();
        // After any save attempt, success or failure, the form list is fetched again from the
        // server.
        if (type == 1006)
            getlist();
    }

    @Override
    public void showErrorMsg(int type, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int type) {

    }

    /**
     * Deletes the collected .jpg photos directly inside the Pictures folder on external storage.
     * Other files, subfolders and other file types are left alone.
     */
    private void delPhoto() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Pictures");
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    // A file is deleted only if it ends in .jpg and its absolute path was
                    // collected by initFiles, so a photo kept elsewhere than the top of Pictures
                    // is not removed.
                    if (f.getAbsolutePath().endsWith(".jpg") && photoPaths.contains(f.getAbsolutePath())) {
                        f.delete();
                    }
                }
            }
        }
    }

}
