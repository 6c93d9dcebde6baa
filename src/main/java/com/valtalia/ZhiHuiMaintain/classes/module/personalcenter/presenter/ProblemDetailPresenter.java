/*
 * Fetches one problem's details and submits assign or complete actions for it, reporting results
 * to an IProblemDetailView. initXrfreshView has to run before any response arrives, because
 * onFalue and onAfter call stopRefresh and stopLoadMore on the view it stores. A pull to refresh
 * re-sends request 1005 with the problem id saved at that time. onCall parses 1005 into a
 * ProblemDetailBean for the view, and responses 1006 and 1007 close the screen. Each request
 * carries the shared headers and goes through the OKHttpImple singleton.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter;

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
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IProblemDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ProblemDetailBean;

import java.lang.reflect.Type;

public class ProblemDetailPresenter extends BasePresenterCompl implements IProblemDetailPresenter {
    private Context     mContext;
    private IProblemDetailView mIProblemDetailView;
    private XRefreshView xRefreshView;
    /**
     * Null until initXrfreshView runs. After that, every pull to refresh reloads this same id.
     */
    private String mProblemId;          //保存传递进来的问题id， 用于刷新

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
	super.onFalue(requestId,errorBean);
	// errorBean may be null here. A toast is shown only when its message is non-empty.
	if(errorBean != null){
	    if (!StringUtil.isEmpty(errorBean.getErrorMessage())){
		ToastUtil.show(mContext, errorBean.getErrorMessage());
	    }
	}
	// Both indicators are stopped on failure as well as in onAfter, so a failed request never
	// leaves the refresh header showing.
	xRefreshView.stopRefresh();
	xRefreshView.stopLoadMore();
    }

    @Override
    public void onAfter(int requestId) {
	super.onAfter(requestId);
	xRefreshView.stopRefresh();
	xRefreshView.stopLoadMore();
    }

    @Override
    public void onBefore(int requestId) {
	super.onBefore(requestId);
    }

    @Override
    public void showEmptyView(int requestId) {

    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean bean) {

    }

    /**
     * The three path fields pair with ids 1005, 1006 and 1007, the numbers passed to getParameter
     * and matched in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String problemDetail = "/ic-work-form/api/app/problem/detail";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    private String assignQuestion = "/ic-work-form/api/problem/assign";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1007)
    @Method(AppBaseConfig.Method.POST)
    private String completedQuestion = "/ic-work-form/api/problem/completed";
    public ProblemDetailPresenter( Context mContext, IProblemDetailView mIProblemDetailView) {
	this.mContext = mContext;
	this.mIProblemDetailView = mIProblemDetailView;

    }

    //设置问题详情页面的刷新
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {

	@Override
	public void onRefresh() {
	    // Reloads using the id stored by initXrfreshView, not an id read from the view.
	    getProblemDetial(mProblemId);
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

    @Override
    public void getProblemDetial(String id){
	Parameter parameter = getParameter(1005, this);
	AddRequestHeader.addHeaderParamer(parameter);
	parameter.addBodyParameter("problemId",id);
	OKHttpImple.getInstance().execute(parameter);
    }

    //设置刷新
    @Override
    public void initXrfreshView(XRefreshView xRefreshView, String problemId){
	this.xRefreshView = xRefreshView;
	this.mProblemId = problemId;
	// Pull to refresh is enabled, while pull-up and automatic load-more are disabled, so only a
	// single page of detail is ever requested.
	xRefreshView.setPullLoadEnable(false);
	xRefreshView.setPullRefreshEnable(true);
	xRefreshView.setAutoLoadMore(false);
	xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void submitQuestion(String body) {
	// The caller supplies the whole request body as one prebuilt string under the key "body". This
	// method, like assignQuestion below, neither builds nor checks that string.
	Parameter parameter = getParameter(1007,this);
	AddRequestHeader.addHeaderParamer(parameter);
	parameter.addBodyParameter("body",body);
	OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void assignQuestion(String body) {
	Parameter parameter = getParameter(1006,this);
	AddRequestHeader.addHeaderParamer(parameter);
	parameter.addBodyParameter("body",body);
	OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
	super.onCall(responseBean);
	if(responseBean.getId() == 1005){
	    // toString() turns whatever object the bean holds into text before the emptiness check and
	    // Gson parsing.
	    String result = (String) responseBean.getBean().toString();
	    if(!StringUtil.isEmpty(result)){
		Gson gson = new Gson();
		//new一个type保存返回得类型
		Type type = new TypeToken<ProblemDetailBean>(){}.getType();
		ProblemDetailBean problemDetailBean = gson.fromJson(result,type);
		// Gson returns null for a JSON null literal, so the view is only given a real bean.
		if(problemDetailBean != null){
		    mIProblemDetailView.setProblemData(problemDetailBean);
		}
	    }
	}else if (responseBean.getId() == 1006 || responseBean.getId() == 1007){
	    mIProblemDetailView.endActivity();
	}
	
    }

}
