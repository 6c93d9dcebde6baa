/*
 * Keeps the current user's offline patrol data in step with the server and fetches work-form
 * counts. getlist downloads patrol data (request 1005), and onCall stores it in the local LitePal
 * database through CruiseDataSupportUtils.updateForm. getSubmitInfo reads the user's pending
 * problems, tasks and task steps from the database, compresses each step's pending photos and
 * uploads everything as request 1006. After the upload, onCall deletes the user's local data and
 * the sent photos, and onAfter then calls getlist, so every upload is followed by a fresh
 * download. workFormIndex (request 1007) parses counts into a WorkReportNumBean for the view's
 * setNum. The four upload lists are shared fields that each submit refills.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.CruiseDataSupportUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImgCompass;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ISmartWorkOrderView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WorkReportNumBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.ISmartWorkPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.Attachment;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CruiseUnderLineBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.Problem;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.Task;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.TaskStep;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SmartWorkOrderPresenter extends BasePresenterCompl implements ISmartWorkPresenter {

    private Context mContext;
    private ISmartWorkOrderView mISmartWorkOrderView;

    public SmartWorkOrderPresenter(Context context, ISmartWorkOrderView iSmartWorkOrderView) {
        this.mContext = context;
        this.mISmartWorkOrderView = iSmartWorkOrderView;
    }

    //=============================数据库方法=============================================


    /*同步数据*/
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    private String get_offlineData = "/patrol/appInterface/offlineData";

    /*上传数据*/
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.UPLOAD)
    @Filter(MJFilter.class)
    private String get_offlineDataSubmit = "/patrol/appInterface/offlineDataSubmit";

    /**
     * 获取巡查数据
     */
    @Override
    public void getlist() {
        // No body fields are sent; the download is identified by the common headers alone.
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);

    }

    /**
     * 提交数据
     */
    @Override
    public void getSubmitInfo() {
        // Nothing is read or sent when loadUserInfo returns null. Only problems with an empty
        // problemId are selected, while all tasks and task steps of the user go into the upload.
        UserInfoBean user = loadUserInfo();
        if (user != null) {
            /*问题列表信息*/
            List<Problem> problems = DataSupport.where("userId=? and problemId=?", user.getId(), "").find(Problem.class);
             /*任务列表信息*/
            List<Task> taskBeans = DataSupport.where("userId=?", user.getId()).find(Task.class);
           /*任务工序信息*/
            List<TaskStep> taskSteps = DataSupport.where("userId=?", user.getId()).find(TaskStep.class);
            // These lists are emptied before being refilled. A second submit therefore does not
            // resend the previous batch's files, and delPhoto only sees paths from this batch.
            key.clear();
            type.clear();
            files.clear();
            photoPaths.clear();
            // Without task steps no files are attached, but problems, tasks and steps are still
            // sent as JSON fields.
            if (taskSteps != null) {
                initFiles(taskSteps);
            }
            Parameter parameter = getParameter(1006, this);
            AddRequestHeader.addHeaderParamer(parameter);
            parameter.addBodyParameter("problem", new Gson().toJson(problems));
            parameter.addBodyParameter("tasks", new Gson().toJson(taskBeans));
            parameter.addBodyParameter("taskStep", new Gson().toJson(taskSteps));//任务工序数据
            // key, type and files are passed as parallel lists, one entry per task step that has
            // photos.
            OKHttpImple.getInstance().executeUploadFile(key, type, files, parameter);
        }
    }

    /**
     * 上传图片
     */
    private List<String> key = new ArrayList<>();
    /**
     * The upload lists stay aligned by index. Entry i of key, type and files holds a step id, the
     * ".jpg" suffix and that step's compressed files.
     */
    private List<String> type = new ArrayList<>();
    private List<List<File>> files = new ArrayList<>();
    /**
     * Paths of the local photos sent in the current submit; delPhoto deletes only these.
     */
    private List<String> photoPaths = new ArrayList<>();

    /*获取需要上传的图片*/
    private void initFiles(List<TaskStep> taskSteps) {
        // Example: with steps A (two pending photos) and B (none), key ends as [A], type as
        // [".jpg"] and files as one list of two files, while photoPaths holds A's two paths.
        for (TaskStep bean : taskSteps) {
            // Selects the attachments owned by this step that have an empty attachmentId and whose
            // isSave is not "1".
            List<Attachment> attachments = DataSupport.where("ownerObjectId=? and attachmentId=? and isSave!=?", bean.getStepId(), "", "1").find(Attachment.class);
            if (attachments != null) {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < attachments.size(); i++) {
                    list.add(attachments.get(i).getFilePath());
                }
                // A step without matching attachments adds nothing to any list, which keeps the
                // parallel lists aligned.
                if (list.size() > 0) {
                    List<File> photoFileList = ImgCompass.comparssImg(new ArrayList<File>(), list);
                    /*记录id*/
                    key.add(bean.getStepId());
                    type.add(".jpg");
                    files.add(photoFileList);
                    // photoPaths records the attachments' stored paths, not the compressed files,
                    // so delPhoto matches against these original paths.
                    photoPaths.addAll(list);
                }
            }
        }
    }

    @HttpRespon
    @Id(1007)
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    private String workFormIndex = "/ic-work-form/api/app/workForm/index";

    @Override
    public void workFormIndex(String communityId) {
        // The community id is the only body field, sent alongside the common headers as request
        // 1007.
        Parameter parameter = getParameter(1007, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityId",communityId);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 问题
     */
    @HttpRespon
    @Id(1008)
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    private String problemListSum= "/ic-work-form/api/app/workForm/problemListSum";

    @Override
    public void problemListSum(String communityId) {
        // Same request shape as workFormIndex, but with request id 1008.
        Parameter parameter = getParameter(1008, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityId",communityId);
        OKHttpImple.getInstance().execute(parameter);

    }
//==========================网络请求方法==========================================================

    /**
     * 巡查模块
     * @param responseBean
     * @param <T>
     */

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // After a successful upload the local patrol data for this user is deleted, then the
        // uploaded jpg files in Pictures are removed.
        if (responseBean.getId() == 1006) {
            // Local data is deleted only when there is a current user; the photo cleanup below
            // runs either way.
            UserInfoBean user = loadUserInfo();
            if (user != null) {
                CruiseDataSupportUtils.delateAllData(user.getId());//删除所有数据
            }
            delPhoto();
        } else if (responseBean.getId() == 1005) {
            // The "同步成功" message is shown even when the body is empty or parses to null, in which
            // case nothing is stored.
            String bean = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(bean)) {
                Type mtype = new TypeToken<CruiseUnderLineBean>() {
                }.getType();
                CruiseUnderLineBean offlineDataBean = new Gson().fromJson(bean, mtype);
                if (offlineDataBean != null) {
                    initData(offlineDataBean);
                }
            }
            mISmartWorkOrderView.showErrorMsg("同步成功");
        }else if (responseBean.getId() == 1007){
            // The response is read with toString here, unlike the cast used for 1005, and the
            // counts reach the view only when parsing gives a non-null bean.
            String bean = responseBean.getBean().toString();
            if (!StringUtil.isEmpty(bean)){
                Type mtype = new TypeToken<WorkReportNumBean>() {
                }.getType();
                WorkReportNumBean workReportNumBean = new Gson().fromJson(bean, mtype);
                if (workReportNumBean!=null){
                    mISmartWorkOrderView.setNum(workReportNumBean);
                }
            }

        }else if (responseBean.getId() == 1008){

        }
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);
        // The view's showErrorMsg receives the failure message for every request id.
        if (errorBean != null) {
            mISmartWorkOrderView.showErrorMsg(errorBean.getErrorMessage());
        }
    }


    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        // Only the upload shows the loading state. onAfter still calls onRequestEnd for every
        // request, including those that never started it.
        if (requestId == 1006){
            mISmartWorkOrderView.onRequestStart();
        }
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        mISmartWorkOrderView.onRequestEnd();
        // Each upload is followed by a fresh getlist, so local data is downloaded again after
        // onCall has cleared it.
        if (requestId == 1006) {
            getlist();
        }
    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int requestId) {

    }

    /**
     * The downloaded bean is stored under the current user's id, and is dropped when there is no
     * user.
     */
    private void initData(CruiseUnderLineBean offlineDataBean) {
        UserInfoBean user = loadUserInfo();
        if (user != null) {
            CruiseDataSupportUtils.updateForm(offlineDataBean, user.getId());
        }
    }

    /**
     * 删除图片文件夹下已上传的jpg文件
     */

    private void delPhoto() {
        // Deletes the .jpg files directly inside the shared external Pictures folder that were
        // sent in the last upload; other files and subfolders are left alone.
        File mfileDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Pictures");
        // Nothing is done when the Pictures folder is missing or listFiles returns null or an
        // empty array.
        if (mfileDir.exists()) {
            File[] files = mfileDir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    // The absolute path must exactly equal a path recorded in photoPaths, so files
                    // kept anywhere outside this single folder are never deleted.
                    if (file.getAbsolutePath().endsWith(".jpg") && photoPaths.contains(file.getAbsolutePath()))
                        file.delete();
                }
            }
        }
    }

}
