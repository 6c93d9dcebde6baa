/*
 * Loads the fee filter options shown in a popup window. loadData builds the Parameter for id 1005,
 * the POST request declared on load_data_url, adds the shared headers and runs it through
 * OKHttpImple. onBefore and onAfter start and stop the view's loading state around the request.
 * onCall reads the response as JSON array text and hands the view a list of
 * HouseMonPaymentListBean. Error text reaches the view through showErrorMsg.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IPayForPropertyFilterPopwinView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.HouseMonPaymentListBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IPayForPropertyFilterPopwinPresenter;

import java.util.List;

import org.json.JSONArray;

public class PayForPropertyFilterPopwinPresenter extends BasePresenterCompl implements
        IPayForPropertyFilterPopwinPresenter {
    private IPayForPropertyFilterPopwinView iPayForPropertyFilterPopwinView;
    /**
     * The annotations tie this path to request id 1005 as a POST filtered by MJFilter, and
     * loadData asks for that same id.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String load_data_url = "/property/fee/feeReceivedApp/appQueryFeeCondition";

    public PayForPropertyFilterPopwinPresenter(IPayForPropertyFilterPopwinView iPayForPropertyFilterPopwinView) {
        this.iPayForPropertyFilterPopwinView = iPayForPropertyFilterPopwinView;
    }

    @Override
    public void showErrorMsg(int errorCode, ErrorBean errorBean) {
        iPayForPropertyFilterPopwinView.showErrmsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int i) {

    }


    @Override
    public void loadData() {
        // The id must match the @Id on load_data_url, or the framework will not build this
        // request.
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // The response bean is treated as raw JSON text.
        String content = (String) responseBean.getBean();

        try {
            // An empty response leaves the view's current list as it is.
            if (!StringUtil.isEmpty(content)) {
                // Parsing into a JSONArray first throws when the content is not an array, and the
                // catch below then drops the response.
                JSONArray jsonArray = new JSONArray(content);

                Gson gson = new Gson();

                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // HouseMonPaymentListBean items and not plain maps.
                java.lang.reflect.Type type = new TypeToken<List<HouseMonPaymentListBean>>() {
                }.getType();

                List<HouseMonPaymentListBean> houseMonPaymentListBean = gson.fromJson(jsonArray.toString(), type);

                iPayForPropertyFilterPopwinView.update(houseMonPaymentListBean);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onFalue(int arg, ErrorBean errorBean) {
        // Only the base handling runs on failure, and the view is not updated here.
        super.onFalue(arg, errorBean);
    }

    @Override
    public void onBefore(int arg) {
        super.onBefore(arg);
        iPayForPropertyFilterPopwinView.onRequestStart(true);
    }

    @Override
    public void onAfter(int arg) {
        super.onAfter(arg);
        // Runs after the request finishes, whether it worked or failed, and ends the loading state
        // started in onBefore.
        iPayForPropertyFilterPopwinView.onRequestEnd();
    }
}
