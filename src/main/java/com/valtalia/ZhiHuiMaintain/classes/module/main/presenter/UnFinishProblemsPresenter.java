/*
 * Fetches the detail of one task step and parses the JSON reply into a CruiseItemDetailBean.
 * getCruiseTaskItem builds a GET request under id 1005, which matches the Id annotation on the
 * path field. The reply comes back through the framework callbacks to onCall, which picks it out
 * by that same id.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.UnFinishProblemsView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseItemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IUnFinishProblemsPresenter;

/**
 * 未提交整改项详情
 */

public class UnFinishProblemsPresenter extends BasePresenterCompl implements IUnFinishProblemsPresenter {

    private UnFinishProblemsView unFinishProblemsView;
    private Context mContext;

    public UnFinishProblemsPresenter(Context context,UnFinishProblemsView unFinishProblemsView) {
        mContext = context;
        this.unFinishProblemsView = unFinishProblemsView;
    }

    /**
     * Id 1005 ties this GET path to getParameter(1005, ...) in getCruiseTaskItem and to the id
     * test in onCall, so the three must change together.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    @Id(1005)
    private String getDepartment ="/cyberway-property-patrol/api/app/taskStep/detail";


    @Override
    public void getCruiseTaskItem(String id) {
        // Passing this presenter as the callback target is what routes onBefore, onCall and
        // onAfter for this request back into this class.
        Parameter parameter = getParameter(1005, this);
        // Headers are added before the request is executed; the body parameter order does not
        // depend on them.
        AddRequestHeader.addHeaderParamer(parameter);
        // The step id is sent as "taskStepId"; it is added as given, with no check for null or
        // empty.
        parameter.addBodyParameter("taskStepId", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showEmptyView(int requestId) {

    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {

    }

    @Override
    public void onAfter(int requestId) {
        // The overridden callbacks call super first so the base presenter's handling still runs.
        super.onAfter(requestId);

    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);

    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        // Every response for this presenter arrives here, so the request id picks out the step
        // detail reply.
        if (response.getId() == 1005) {
            String result = response.getBean().toString();
            // An empty body ends handling here, before Gson is called.
            if (StringUtil.isEmptys(result)) {
                return;
            }
            Gson gson = new Gson();
            // A TypeToken gives Gson the full target type for parsing the reply text.
            CruiseItemDetailBean cruiseItemDetailBean = gson.fromJson(result, new TypeToken<CruiseItemDetailBean>() {
            }.getType());


        }

    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);

    }
}
