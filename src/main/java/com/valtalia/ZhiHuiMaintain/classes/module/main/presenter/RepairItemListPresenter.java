/*
 * Loads the maintenance item tree and adds a chosen item to a work order, sending the results to
 * IRepairItemListView and stopping the XRefreshView when a request ends. The list request (id
 * 1006) returns a JSON array that is parsed into RepairItem objects. The add request (id 300031)
 * puts formId and maintainItemId in a query string appended to the addMaintainItem field, and
 * onFalue and onAfter set that field back to the base path so later calls do not stack queries.
 * initXrfreshView has to run before any request finishes, because onAfter uses the refresh view.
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IRepairItemListView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.RepairItem;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IRepairItemListPresenter;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;

public class RepairItemListPresenter extends BasePresenterCompl implements IRepairItemListPresenter {

    IRepairItemListView iRepairItemListView;
    private String formType, type, id, maintainItemId;

    /**
     * Id 1006 pairs this tree URL with getRepairItemList and the list branch in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    private String commit_data_url = "/cyberway-property-maintain/api/maintainItem/tree";


    /**
     * This field is changed at runtime: addMaintainItem appends a query to it, and onFalue and
     * onAfter restore the base path shown here.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300031)
    @Method(AppBaseConfig.Method.POST)
    private String addMaintainItem = "/cyberway-property-maintain/api/maintainApp/addMaintainItem";


    public RepairItemListPresenter(IRepairItemListView iRepairItemListView) {
        this.iRepairItemListView = iRepairItemListView;
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
        // Shows the server's error text through the view.
        iRepairItemListView.showMessage(bean.getErrorMessage());
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        // Stored so that onAfter can stop the refresh animation; only pull-to-refresh is enabled,
        // and the listener's callbacks are empty.
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void addMaintainItem(String formId, String maintainItemId) {
        this.id = formId;
        this.maintainItemId = maintainItemId;
        // For example, formId "12" and maintainItemId "7" make the URL end in
        // "?formId=12&maintainItemId=7". The query is appended before getParameter(300031, this)
        // is called.
        addMaintainItem += "?formId=" + formId + "&maintainItemId=" + maintainItemId;
        Parameter parameter = getParameter(300031, this);

        AddRequestHeader.addHeaderParamer(parameter);
        // The ids travel in the URL, so the body is just the text "1".
        parameter.setContent("1");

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

        // The payload is expected to be the JSON text itself.
        String response = (String) bean.getBean();
        try {

            if (bean.getId() == 1006) {
                if (!StringUtil.isEmpty(response)) {
                    // The response is first parsed as a JSONArray, so anything that is not an
                    // array throws, the exception is caught below, and the view is not updated.
                    // The array is then serialized again for Gson.
                    JSONArray jsonArray = new JSONArray(response);

                    String jsonResource = jsonArray.toString();

                    Type entityType = new TypeToken<List<RepairItem>>() {
                    }.getType();
                    List<RepairItem> repairItemList = new Gson().fromJson(jsonResource, (Type) entityType);

                    iRepairItemListView.initRepairItem(repairItemList);
                }
            }

            if (bean.getId() == 300031) {
                // A successful add shows a confirmation and leaves the screen.
                iRepairItemListView.showMessage("添加成功");
                iRepairItemListView.back();
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        if (id == 300031) {
            // Restores the base URL after a failed add so the next call starts clean.
            addMaintainItem = "/cyberway-property-maintain/api/maintainApp/addMaintainItem";
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iRepairItemListView.onRequestStart(true);


    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Runs for every request id; xRefreshView is null until initXrfreshView has been called.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iRepairItemListView.onRequestEnd();

        if (id == 300031) {
            addMaintainItem = "/cyberway-property-maintain/api/maintainApp/addMaintainItem";
        }

    }

    XRefreshView xRefreshView;
    /**
     * The listener is registered in initXrfreshView, but none of its callbacks start a request.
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
