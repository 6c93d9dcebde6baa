/*
 * Synchronizes a user's offline patrol data with the server through two requests, 1005 and 1006,
 * whose ids match the @Id values on the two path fields. getSubmitInfo reads the user's problems,
 * tasks and task steps from the local LitePal database. It sends them as Gson JSON, together with
 * the step photos gathered by initFiles. When the 1006 response arrives, onCall deletes the user's
 * local offline data and the uploaded photos, and onAfter then calls getlist, so every submit is
 * followed by a download. The 1005 response is parsed into a CruiseUnderLineBean and written back
 * to the local tables through initData.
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.CruiseDataSupportUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImgCompass;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseManageActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ICruiseManageView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.Attachment;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CruiseUnderLineBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.Problem;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.Task;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.TaskStep;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ICruiseManagePresenter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CruiseManagePresenter extends BasePresenterCompl implements ICruiseManagePresenter {
	@HttpRespon
	@Method(value = AppBaseConfig.Method.POST)
	@Id(value = 1005)
	@Filter(value = MJFilter.class)
	private String get_offlineData = "/patrol/appInterface/offlineData";

	@HttpRespon
	@Method(value = AppBaseConfig.Method.UPLOAD)
	@Id(value = 1006)
	@Filter(value = MJFilter.class)
	private String get_offlineDataSubmit = "/patrol/appInterface/offlineDataSubmit";

	/**
	 * key, type and files are parallel lists filled by initFiles: entry i of each belongs to one
	 * task step, holding its step id, the extension ".jpg" and its compressed photos, and the
	 * three are handed together to executeUploadFile.
	 */
	private List<String> key = new ArrayList<>();
	private List<String> type = new ArrayList<>();
	private List<List<File>> files = new ArrayList<>();
	// Absolute paths of the step photos collected for the current upload.
	private List<String> photoPaths = new ArrayList<>();

	private ICruiseManageView iCruiseManageView;
	private Context context;
	public CruiseManagePresenter(ICruiseManageView iCruiseManageView,Context context) {
		this.iCruiseManageView = iCruiseManageView;
		this.context=context;
	}

	@Override
	public void showErrorMsg(int msgCode, ErrorBean errorBean) {
	}

	@Override
	public void showEmptyView(int id) {

	}

	@Override
	public void getlist() {
		Parameter param = this.getParameter(1005, this);
		AddRequestHeader.addHeaderParamer(param);
		OKHttpImple.getInstance().execute(param);
	}

	@Override
	public void getSubmitInfo() {
		UserInfoBean userInfoBean=loadUserInfo();
		// With no stored user nothing is read or sent.
		if(userInfoBean!=null) {
			List<Problem> problemList = DataSupport.where("userId=? and problemId=?", userInfoBean.getId(), "").find(Problem.class);
			List<Task> taskList = DataSupport.where("userId=?", userInfoBean.getId()).find(Task.class);
			List<TaskStep> taskStepList = DataSupport.where("userId=?", userInfoBean.getId()).find(TaskStep.class);

			// All four lists are cleared before collecting, so a repeated submit does not resend
			// the previous steps' files; photoPaths then holds this submit's paths until delPhoto
			// reads them on the 1006 response.
			key.clear();
			type.clear();
			files.clear();
			photoPaths.clear();
			if (taskStepList != null) {
				initFiles(taskStepList);
			}

			Parameter param = this.getParameter(1006, this);
			AddRequestHeader.addHeaderParamer(param);
			param.addBodyParameter("problem", new Gson().toJson(problemList));
			param.addBodyParameter("tasks", new Gson().toJson(taskList));
			param.addBodyParameter("taskStep", new Gson().toJson(taskStepList));
			OKHttpImple.getInstance().executeUploadFile(key, type, files, param);
		}
	}

	// Collects the compressed, not yet saved photos of each task step for upload
	private void initFiles(List<TaskStep> taskStepList) {
		for (TaskStep taskStep : taskStepList) {
			List<Attachment>  attachmentList=DataSupport.where("ownerObjectId=? and attachmentId=? and isSave!=?",taskStep.getStepId(),"","1").find(Attachment.class);
			if(attachmentList!=null){
				ArrayList<String> compassList = new ArrayList<>();
				for (int i = 0; i < attachmentList.size(); i++) {
					compassList.add(attachmentList.get(i).getFilePath());
					// photoPaths records the original paths rather than the compressed copies,
					// since those are the names delPhoto matches against the Pictures folder.
					photoPaths.add(new File(attachmentList.get(i).getFilePath()).getAbsolutePath());
				}
				// Example: a step with two matching photos adds one entry each to key, type and
				// files (its step id, ".jpg" and two compressed files) and two paths to
				// photoPaths; a step with none adds nothing, so the three parallel lists stay the
				// same length.
				if (compassList.size() > 0) {
					List<File> Files = ImgCompass.comparssImg(new ArrayList<File>(), compassList);
					key.add(taskStep.getStepId());
					type.add(".jpg");
					files.add(Files);
				}
			}
		}
	}

	@Override
	public <T> void onCall(ResponseBean<T> o) {
		super.onCall(o);
		if (o.getId() == 1006) {
			UserInfoBean userInfoBean=loadUserInfo();
			//删除所有离线数据
			if(userInfoBean!=null){

				CruiseDataSupportUtils.delateAllData(userInfoBean.getId());
			}
			// delPhoto runs even when no user is stored, using the paths from the last
			// getSubmitInfo.
			delPhoto();
		} else if (o.getId() == 1005) {
			String data = "";
			data = (String) o.getBean();
			if (!StringUtil.isEmpty(data)) {
				Type type = new TypeToken<CruiseUnderLineBean>() {
				}.getType();
				CruiseUnderLineBean cruiseUnderLineBean = new Gson().fromJson(data, type);
				if (cruiseUnderLineBean != null) {
					initData(cruiseUnderLineBean);
				}
			}
			// The success message is shown even when the body is empty or parses to null; in that
			// case the local tables are left unchanged.
			iCruiseManageView.showErrorMsg("同步成功");
		}
	}

	@Override
	public void onFalue(int id, ErrorBean errorBean) {
		super.onFalue(id, errorBean);
		if (errorBean != null) {
			iCruiseManageView.showErrorMsg(errorBean.getErrorMessage());
		}
	}

	@Override
	public void onBefore(int id) {
		super.onBefore(id);
		// Only the upload starts the loading state, but onAfter ends it for both ids.
		if (id == 1006) {
			iCruiseManageView.onRequestStart();
		}
	}

	@Override
	public void onAfter(int id) {
		super.onAfter(id);
		iCruiseManageView.onRequestEnd();
		// The download chained here reports id 1005 in its own onAfter, so the chain stops after
		// one round.
		if (id == 1006) {
			getlist();
		}
	}

	private void initData(CruiseUnderLineBean cruiseUnderLineBean) {
		// Requires the context given to the constructor to be a CruiseManageActivity; any other
		// Context throws ClassCastException here.
		UserInfoBean userInfoBean=((CruiseManageActivity)context).loadUserInfo();
		if(userInfoBean!=null){
			CruiseDataSupportUtils.updateForm(cruiseUnderLineBean,userInfoBean.getId());
		}
	}

	/**
	 * This deletes only the uploaded files ending in ".jpg" that lie directly under external
	 * storage "Pictures". Subfolders are left untouched.
	 */
	private void delPhoto(){
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Pictures");
		if(file.exists()){
			File[] files=file.listFiles();
			if(files!=null){
				for(File f:files){
					// Both tests must pass: a .jpg in Pictures that is not among this upload's
					// photos is kept, and so is a listed photo stored outside this folder.
					if(f.getAbsolutePath().endsWith(".jpg") && photoPaths.contains(f.getAbsolutePath())){
						f.delete();
					}
				}
			}
		}
	}
}
