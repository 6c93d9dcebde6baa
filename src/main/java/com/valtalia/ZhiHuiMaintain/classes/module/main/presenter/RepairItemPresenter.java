/*
 * Loads the maintenance item tree and adds a chosen item to a work order, sending results to
 * IRepairItemView and stopping the XRefreshView when each request ends. Both requests go through
 * getParameter, AddRequestHeader and OKHttpImple, and onCall picks the branch by id: 1006 parses a
 * JSON array into RepairItem objects, and 300031 confirms the add and goes back. Unlike
 * RepairItemListPresenter, the add request sends formId and maintainItemId as body parameters, so
 * the URL field never changes. initXrfreshView has to run before a request finishes, because
 * onAfter uses the refresh view.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import com.andview.refreshview.XRefreshView;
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IRepairItemView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.RepairItem;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IRepairItemPresenter;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;

public class RepairItemPresenter extends BasePresenterCompl implements IRepairItemPresenter {

    IRepairItemView iRepairItemView;
    private String formType, type;

    /**
     * Id 1006 pairs this tree URL with getRepairItemList and the list branch in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    private String commit_data_url = "/cyberway-property-maintain/api/maintainItem/tree";


    /**
     * Id 300031 is the add request; the ids are sent in the body, so this URL is used exactly as
     * written.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300031)
    @Method(AppBaseConfig.Method.POST)
    private String addMaintainItem = "/cyberway-property-maintain/api/maintainApp/addMaintainItem";


    public RepairItemPresenter(IRepairItemView iRepairItemView) {
        this.iRepairItemView = iRepairItemView;
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
        // Shows the server's error text through the view.
        iRepairItemView.showMessage(bean.getErrorMessage());
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        // Kept so that onAfter can stop the refresh; only pull-to-refresh is enabled, and the
        // listener does nothing.
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void addMaintainItem(String formId, String maintainItemId) {
        Parameter parameter = getParameter(300031, this);

        AddRequestHeader.addHeaderParamer(parameter);
        // Both ids go in as form body parameters, which is why no URL reset is needed afterwards.
        parameter.addBodyParameter("formId", formId);
        parameter.addBodyParameter("maintainItemId", maintainItemId);

        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getRepairItemList(String formType) {
        Parameter parameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The form type is sent under the key "body".
        parameter.addBodyParameter("body", formType);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);

        // The payload is expected to be the JSON text.
        String response = (String) bean.getBean();
        try {

            if (bean.getId() == 1006) {
                if (!StringUtil.isEmpty(response)) {
                    // Parsing as a JSONArray first rejects a response that is not an array; the
                    // exception is caught below and the view is left unchanged. The array text is
                    // then passed to Gson as a list of RepairItem.
                    JSONArray jsonArray = new JSONArray(response);

                    String jsonResource = jsonArray.toString();

                    Type entityType = new TypeToken<List<RepairItem>>() {
                    }.getType();
                    List<RepairItem> repairItemList = new Gson().fromJson(jsonResource, (Type) entityType);

                    iRepairItemView.initRepairItem(repairItemList);
                }
            }

            if (bean.getId() == 300031) {
                // A successful add shows a confirmation and returns to the previous screen.
                iRepairItemView.showMessage("添加成功");
                iRepairItemView.back();
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);

    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iRepairItemView.onRequestStart(true);


    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Runs for every request id and needs initXrfreshView to have set xRefreshView first.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iRepairItemView.onRequestEnd();

    }

    XRefreshView xRefreshView;
    /**
     * The listener is registered in initXrfreshView, but none of its callbacks do anything.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {

        @Override
        public void onRefresh() {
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


}
