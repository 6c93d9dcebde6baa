/*
 * Sends three POST requests about adding workers to a form: listing candidate workers, adding
 * chosen workers with performance values, and submitting an audit result. Each request is built
 * from a request id equal to the @Id on one of the path fields, and onCall branches on that same
 * id when the response arrives. The list response is parsed from JSON into AddPersonBean groups
 * for the view; the add and audit responses send a refresh broadcast through the view and finish
 * it, so the view must be an AddPersonActivity. onBefore and onAfter drive the view's loading
 * state.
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.AddPersonActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IAddPersonView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IManageListView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.AddPersonBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IAddPersonPresenter;

import java.util.ArrayList;
import java.util.List;

public class AddPersonPresenter extends BasePresenterCompl implements IAddPersonPresenter {

    //获取人员列表
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000021)
    @Method(AppBaseConfig.Method.POST)
    private String getWorkerListForAdd = "/cyberway-property-maintain/api/maintainApp/workerListForAdd";

    //添加成员
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000022)
    @Method(AppBaseConfig.Method.POST)
    private String getAddworker = "/cyberway-property-maintain/api/maintainApp/addWorker";

    //保存成员
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600021)
    @Method(AppBaseConfig.Method.POST)
    private String save_newAddWorker = "/cyberway-property-maintain/api/maintainApp/auditAddWorker";

    public IAddPersonView mIAddPersonView;
    private Context context;

    /**
     * Remembers the last search name so onCall can tell a filtered search from a full listing.
     */
    String name = "";

    public IManageListView mIManageListView;

    public AddPersonPresenter(IAddPersonView mIAddPersonView, Context context) {
        this.context = context;
        this.mIAddPersonView = mIAddPersonView;
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void getAddPersonList(String formId, String name) {
        // Id 2000021 ties this request to the workerListForAdd path field and to the first branch
        // of onCall; headers are added before the body fields.
        Parameter parameter = getParameter(2000021, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", formId);
        parameter.addBodyParameter("name", name);
        // Saved before the request runs, because onCall reads it when the response comes back.
        this.name = name;
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getAddWorker(String id, String workerIdArray, String performanceArray) {
        // Id 2000022 selects the addWorker path; worker ids and performance values are sent as
        // single strings, not lists.
        Parameter parameter = getParameter(2000022, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("workerIdArray", workerIdArray);
        parameter.addBodyParameter("performanceArray", performanceArray);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void commitWorker(String formId, String addWorkerId, String workerId, String performance, String auditResult) {
        // Id 600021 selects the auditAddWorker path, and all five arguments go into the body as
        // given.
        Parameter parameter = getParameter(600021, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", formId);
        parameter.addBodyParameter("addWorkerId", addWorkerId);
        parameter.addBodyParameter("performance", performance);
        parameter.addBodyParameter("auditResult", auditResult);
        parameter.addBodyParameter("workerId", workerId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Passing true shows the loading state for every request this presenter sends.
        mIAddPersonView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        mIAddPersonView.onRequestEnd();
    }

    @Override
    public void loginTimeOut(int id) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 2000021) {
            //获取
            String data = (String) responseBean.getBean();
            // An empty body or empty list clears the view.
            if (!StringUtil.isEmpty(data)) {
                // The bean is cast to String first, so the list response must arrive as raw JSON
                // text.
                List<AddPersonBean> list = new Gson().fromJson(data, new TypeToken<List<AddPersonBean>>() {
                }.getType());

                if (list != null && list.size() > 0) {
                    // With no search name every group is shown; with a name, dataFilter first
                    // drops groups whose worker list is null or empty.
                    if (StringUtil.isEmpty(this.name)) {
                        mIAddPersonView.initData(list);
                    } else {
                        list = dataFilter(list);
                        mIAddPersonView.initData(list);
                    }
                } else {
                    mIAddPersonView.initData(new ArrayList<AddPersonBean>());
                }
            } else {
                mIAddPersonView.initData(new ArrayList<AddPersonBean>());
            }
        } else if (responseBean.getId() == 2000022) {

            // After workers are added, a refresh broadcast lets listening screens reload before
            // the activity finishes.
            mIAddPersonView.sendRefreshBroadCastReceiver();

            ((AddPersonActivity) mIAddPersonView).finish();

        } else if (responseBean.getId() == 600021) {

            // A successful audit shows a confirmation, then broadcasts a refresh and finishes the
            // activity like the add branch.
            mIAddPersonView.showMessage("审核成功");
            mIAddPersonView.sendRefreshBroadCastReceiver();
            ((AddPersonActivity) mIAddPersonView).finish();

        }
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        // A failed request, whatever its id, only shows the server's error message.
        mIAddPersonView.showMessage(errorBean.getErrorMessage());
    }


    /**
     * Removes groups in place and returns the same list; after a removal both size and i step back
     * so the element shifted into slot i is checked too. Example: [A empty, B with 2 workers, C
     * null]: i=0 removes A, B is kept, i=1 removes C, leaving [B].
     */
    public List<AddPersonBean> dataFilter(List<AddPersonBean> personBeanList) {
        int size = personBeanList.size();
        for (int i = 0; i < size; i++) {
            AddPersonBean cantractMoveActivityBean = personBeanList.get(i);

            if (cantractMoveActivityBean.getWorkerList() == null || cantractMoveActivityBean.getWorkerList().size() == 0) {
                personBeanList.remove(i);
                size--;
                i--;
            }
        }
        return personBeanList;
    }
}
