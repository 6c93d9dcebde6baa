/*
 * Fetches one inspection form by id and submits its result, driving an IRunTaskDetailView through
 * each request's start and end. getRunTaskDetail and submit each build a request whose id matches
 * the @Id of one endpoint field, and onCall branches on that same id. Detail responses are parsed
 * with Gson into RunformDetailBean and passed to fillData. A successful submit shows a message,
 * sets a result and closes the screen, so init must have supplied a context that is a
 * RunTaskDetailActivity.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.RunTaskActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.RunTaskDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IRunTaskDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.RunformDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IRunTaskDetailPresenter;

import java.lang.reflect.Type;

public class RunTaskDetailPresenter extends BasePresenterCompl implements IRunTaskDetailPresenter {

    Context context;
    IRunTaskDetailView mIRunTaskDetailView;
    LayoutInflater inflater;
    LinearLayout content;


    /**
     * 巡检任务详情
     */
    @Id(400011)
    @Method(AppBaseConfig.Method.GET)
    @Filter(MJFilter.class)
    @HttpRespon
    private String runform_DETAIL = "/equipmentApp/runform/get";

    /**
     * 保存巡检结果
     */
    @Id(400010)
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    @HttpRespon
    private String runform_submit = "/equipmentApp/runform/submit";


    public RunTaskDetailPresenter(IRunTaskDetailView mIRunTaskDetailView) {
        this.mIRunTaskDetailView = mIRunTaskDetailView;
    }

    @Override
    public void init(Context context, LinearLayout content) {
        this.context = context;
        this.content = content;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void getRunTaskDetail(String processintanceId) {
        // Id 400011 ties this request to runform_DETAIL, which is declared as GET; the form id is
        // still added through addBodyParameter, and the HTTP layer decides where it goes.
        Parameter parameter = getParameter(400011, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", processintanceId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void submit(String processintanceId, String state, String situationContent) {
        // Id 400010 ties this request to runform_submit; the form id, status and situation text
        // are sent as strings exactly as the caller passes them.
        Parameter parameter = getParameter(400010, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", processintanceId);
        parameter.addBodyParameter("status", state);
        parameter.addBodyParameter("runSituation", situationContent);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // onBefore and onAfter bracket each request of either id with the view's loading start and
        // end.
        mIRunTaskDetailView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        mIRunTaskDetailView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 400011) {
            String result = (String) responseBean.getBean();
            // An empty body is skipped, so fillData is not called and the view keeps the data it
            // already had.
            if (!StringUtil.isEmpty(result)) {
                Type type = new TypeToken<RunformDetailBean>() {
                }.getType();
                RunformDetailBean runformDetailBean = new Gson().fromJson(result, type);
                mIRunTaskDetailView.fillData(runformDetailBean);
            }
        } else if (responseBean.getId() == 400010) {
            // After a successful submit, the screen sets result code 0 with an intent naming
            // RunTaskActivity and then finishes; both casts need the context from init to be a
            // RunTaskDetailActivity.
            mIRunTaskDetailView.showErrorMsg("提交成功");
            Intent intent = new Intent(context, RunTaskActivity.class);
            ((RunTaskDetailActivity) context).setResult(0, intent);
            ((RunTaskDetailActivity) context).finish();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        // Shows the message from the ErrorBean as the view's error text, unchanged.
        mIRunTaskDetailView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }

}
