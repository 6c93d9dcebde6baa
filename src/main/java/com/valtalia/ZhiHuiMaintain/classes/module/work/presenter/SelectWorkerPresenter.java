/*
 * Asks the server for the workers that can be assigned to a form, optionally narrowed by a name,
 * and hands the groups to the view. getAddPersonList records the name and sends formId and name.
 * onCall parses the reply for id 300023 into AddPersonBean groups. When a name was given,
 * dataFilter first removes the groups whose worker list is null or empty; when none was given,
 * every group is passed on. An empty or missing reply leaves the view as it was.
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.AddPersonBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ISelectWorkerView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ISelectWorkerPresenter;

import java.util.List;

public class SelectWorkerPresenter extends BasePresenterCompl implements  ISelectWorkerPresenter{

    ISelectWorkerView iSelectWorkerView;

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300023)
    @Method(AppBaseConfig.Method.POST)
    private String getWorkerListForAllot = "/cyberway-property-maintain/api/maintainApp/allotWorkerList";
    /**
     * Name from the latest request; onCall reads it to decide whether to filter.
     */
    String name = "";
    public SelectWorkerPresenter(ISelectWorkerView iSelectWorkerView) {
        this.iSelectWorkerView = iSelectWorkerView;
    }

    @Override
    public void showEmptyView(int i) {

    }

    @Override
    public void getAddPersonList(String formId, String name) {
        Parameter parameter = getParameter(300023, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", formId);
        parameter.addBodyParameter("name", name);
        // Stored before execute so that it is in place when the reply is handled.
        this.name = name;
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showErrorMsg(int i, ErrorBean errorBean) {

    }

    //网络请求回复
    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        if (bean.getId() == 300023) {
            String result = (String) bean.getBean();
            if (!StringUtil.isEmpty(result)) {
                Gson gson = new Gson();
                List<AddPersonBean> personlist = gson.fromJson(result, new TypeToken<List<AddPersonBean>>() {
                }.getType());
                if (personlist != null && personlist.size() > 0) {
                    // An empty name, as StringUtil judges it, means the full grouped list is
                    // shown.
                    if (StringUtil.isEmpty(name)) {
                        iSelectWorkerView.initData(personlist);
                    } else {
                        List<AddPersonBean> newList = dataFilter(personlist);
                        iSelectWorkerView.initData(newList);
                    }

                }
            }
        }
    }

    // Removes groups that have no workers
    public List<AddPersonBean> dataFilter(List<AddPersonBean> people) {
        // Works in place on the given list and returns that same list. After a removal, count and
        // i both step back, so the element that slid into slot i is checked next. Example: [A
        // empty, B with 2 workers, C null] removes A (count 2, i back to 0), keeps B, removes C,
        // and returns [B].
        int count = people.size();
        for (int i = 0; i < count; i++) {
            AddPersonBean addPersonBean = people.get(i);
            if (addPersonBean.getWorkerList() == null || addPersonBean.getWorkerList().size() == 0) {
                people.remove(i);
                count--;
                i--;
            }
        }
        return people;
    }

    @Override
    public void onFalue(int id, ErrorBean strError) {
        super.onFalue(id, strError);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
    }
}
