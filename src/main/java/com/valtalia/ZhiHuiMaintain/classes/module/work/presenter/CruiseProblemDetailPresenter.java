/*
 * Drives the detail screen of one patrol problem: it loads the problem, a community's departments
 * and a department's users, and sends assign or complete actions with photo attachments. Each
 * method builds a Parameter from an id matching an annotated path field, adds headers and body
 * fields, and passes it to OKHttpImple. onCall then dispatches on the response id, parses the JSON
 * with Gson and updates the view. onAfter ends the loading state for every request, but onBefore
 * starts it for all except the department list, which loads without it.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyCruiseProblemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ICruiseProblemDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.PatrolDepartmentBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.PatrolUserBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ICruiseProblemDetailPresenter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CruiseProblemDetailPresenter extends BasePresenterCompl implements ICruiseProblemDetailPresenter {
	@HttpRespon
	@Method(AppBaseConfig.Method.GET)
	@Id(500019)
	@Filter(value = MJFilter.class)
	private String patrol_problem_detail = "/cyberway-property-patrol/api/app/problem/detail";

	@HttpRespon
	@Method(AppBaseConfig.Method.POST)
	@Id(500004)
	@Filter(value = MJFilter.class)
	private String patrolDepartmentList = "/patrol/appInterface/getDepartmentList";

	@HttpRespon
	@Method(AppBaseConfig.Method.POST)
	@Id(500005)
	@Filter(value = MJFilter.class)
	private String patrolUserList = "/patrol/appInterface/getUserList";


	@HttpRespon
	@Method(value = AppBaseConfig.Method.UPLOAD)
	@Id(value = 500017)
	@Filter(value = MJFilter.class)
	private String patrol_problemAppoint = "/patrol/appInterface/problemAppoint";

	@HttpRespon
	@Method(value = AppBaseConfig.Method.UPLOAD)
	@Id(value = 500018)
	@Filter(value = MJFilter.class)
	private String patrol_problemCompeleted = "/patrol/appInterface/problemCompeleted";

	private ICruiseProblemDetailView iCruiseProblemDetailView;
	public CruiseProblemDetailPresenter(ICruiseProblemDetailView iCruiseProblemDetailView){
		this.iCruiseProblemDetailView =iCruiseProblemDetailView;
	}

	@Override
	public void showErrorMsg(int msgCode, ErrorBean errorBean) {
		// errorBean is read without a null check, so a null error throws here.
		iCruiseProblemDetailView.showErrorMsg(errorBean.getErrorMessage());
	}

	@Override
	public void showEmptyView(int id) {

	}

	//获取部门列表
	@Override
	public void getDepartmentList(String id) {
		Parameter parm = this.getParameter(500004, this);
		// The argument is sent as communityId, so callers pass a community id here.
		parm.addBodyParameter("communityId",id);
		AddRequestHeader.addHeaderParamer(parm);
		OKHttpImple.getInstance().execute(parm);
	}

	//获取部门人员列表
	@Override
	public void getDepartmentPersonList(String departId) {
		Parameter parm = this.getParameter(500005, this);
		parm.addBodyParameter("departId",departId);
		AddRequestHeader.addHeaderParamer(parm);
		OKHttpImple.getInstance().execute(parm);
	}

	//问题详情
	@Override
	public void getProblemDetail(String problemId) {
		Parameter param = this.getParameter(500019, this);
		AddRequestHeader.addHeaderParamer(param);
		param.addBodyParameter("problemId",problemId);
		OKHttpImple.getInstance().execute(param);
	}

	//问题指派
	@Override
	public void problemAppoint(String problemId, String appointUserId, String wordReport, List<File> attachment) {
		// The problem id, the assignee and the report go as body fields, the photos as files.
		Parameter param = this.getParameter(500017, this);
		AddRequestHeader.addHeaderParamer(param);
		param.addBodyParameter("problemId",problemId);
		param.addBodyParameter("appointUserId",appointUserId);
		// The wordReport argument is sent under the field name workReport.
		param.addBodyParameter("workReport",wordReport);
		// All photos go under the single form key file with an empty type string, unlike the
		// per-step keys of the offline upload.
		OKHttpImple.getInstance().executeUploadFile("file", "", attachment, param);
	}

	//问题完成
	@Override
	public void problemCompeleted(String problemId, String wordReport, List<File> attachment) {
		Parameter param = this.getParameter(500018, this);
		AddRequestHeader.addHeaderParamer(param);
		param.addBodyParameter("problemId",problemId);
		param.addBodyParameter("workReport",wordReport);
		OKHttpImple.getInstance().executeUploadFile("file", "", attachment, param);
	}

	@Override
	public <T> void onCall(ResponseBean<T> o) {
		super.onCall(o);
		if (o.getId() == 500019) {
			String data = "";
			data = (String) o.getBean();
			if (!StringUtil.isEmpty(data)) {
				Type type = new TypeToken<MyCruiseProblemDetailBean>() {
				}.getType();
				MyCruiseProblemDetailBean myCruiseProblemDetailBean = new Gson().fromJson(data, type);
				// The parsed bean is passed on without the null check used by the department and
				// user branches.
				iCruiseProblemDetailView.initInfo(myCruiseProblemDetailBean);
			}
		} else if (o.getId() == 500004) {
			String data = "";
			data = (String) o.getBean();

			if (!StringUtil.isEmpty(data)) {
				Type type = new TypeToken<ArrayList<PatrolDepartmentBean>>() {
				}.getType();
				ArrayList<PatrolDepartmentBean> patrolDepartmentBeen = new Gson().fromJson(data, type);
				if(patrolDepartmentBeen!=null){
					iCruiseProblemDetailView.fillDepartment(patrolDepartmentBeen);

				}
			}
		} else if (o.getId() == 500005) {
			String data = "";
			data = (String) o.getBean();

			if (!StringUtil.isEmpty(data)) {
				Type type = new TypeToken<ArrayList<PatrolUserBean>>() {
				}.getType();
				ArrayList<PatrolUserBean> patrolUserBeen = new Gson().fromJson(data, type);
				if(patrolUserBeen!=null){
					iCruiseProblemDetailView.fillPerson(patrolUserBeen);

				}
			}

		} else if (o.getId() == 500017) {
			// Both actions show a message and then call back() on success; a failure only reaches
			// onFalue, which adds nothing to the base handling.
			iCruiseProblemDetailView.showErrorMsg("问题指派成功");
			iCruiseProblemDetailView.back();
		} else if (o.getId() == 500018) {
			iCruiseProblemDetailView.showErrorMsg("问题完成成功");
			iCruiseProblemDetailView.back();
		}
	}

	@Override
	public void onFalue(int id, ErrorBean errorBean) {
		super.onFalue(id, errorBean);
	}

	@Override
	public void onBefore(int id) {
		super.onBefore(id);
		if (id != 500004) {
			iCruiseProblemDetailView.onRequestStart(true);
		}
	}

	@Override
	public void onAfter(int id) {
		super.onAfter(id);
		iCruiseProblemDetailView.onRequestEnd();
	}

}
