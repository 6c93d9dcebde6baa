/*
 * Loads the detail of one equipment check item and hands it to IEquipmentCheckView, while keeping
 * an XRefreshView in a non-pullable state. getEquipmentDetail sends request id 1006 through
 * getParameter and OKHttpImple. onCall parses the 1006 reply with Gson into EquipmentCheckBean,
 * and onAfter and onFalue stop the refresh indicator. initXrfreshView must be called before any
 * request finishes, because those two callbacks use the stored xRefreshView without a null check.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.IEquipmentCheckView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.EquipmentCheckBean;

public class EquipmentCheckPresenter extends BasePresenterCompl implements IEquipmentCheckPresenter {

    private Context mContext;
    private IEquipmentCheckView iEquipmentCheckView;
    private String userId;

    /**
     * Set only by initXrfreshView and null until then.
     */
    private XRefreshView xRefreshView;

    @Filter(MJFilter.class)
    @Id(1005)
    @Method(AppBaseConfig.Method.GET)
    @HttpRespon
    private String getDepartment = "/cyberway-property-patrol/api/app/taskItemStep/equipment/detail";

    @Filter(MJFilter.class)
    @Id(1006)
    @Method(AppBaseConfig.Method.GET)
    @HttpRespon
    private String  taskItemStep_detail = "/cyberway-property-patrol/api/app/taskItemStep/detail"; //环境明细

    public EquipmentCheckPresenter(Context mContext, IEquipmentCheckView iEquipmentCheckView, String userId) {
        this.mContext = mContext;
        this.iEquipmentCheckView = iEquipmentCheckView;
        this.userId = userId;
    }

    /**
     * Disables pull-to-load, pull-to-refresh and automatic load-more, then attaches the listener
     * below, whose onRefresh asks the view to reload.
     */
    @Override
    public void initXrfreshView(XRefreshView xrefreshview) {
        this.xRefreshView = xrefreshview;
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Sends itemId as the itemStepId field, together with taskStepId, under id 1006, the item step
     * detail path. The reply is handled in onCall.
     */
    @Override
    public void getEquipmentDetail(String itemId,String taskStepId) {
        Parameter parameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("itemStepId", itemId);
        parameter.addBodyParameter("taskStepId", taskStepId);
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public void onBefore(int id) {
        super.onBefore(id);
    }

    /**
     * For id 1006, a non-empty reply is parsed into EquipmentCheckBean and passed to setData only
     * when Gson returns an object.
     */
    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        if (bean.getId() == 1005) {
            String json = bean.getBean().toString();
            if (StringUtil.isEmpty(json)) {
                return;
            }

        } else if (bean.getId() == 1006) {
            String json = bean.getBean().toString();
            if (StringUtil.isEmpty(json)) {
                return;
            }
            EquipmentCheckBean bean1 = new Gson().fromJson(json, new TypeToken<EquipmentCheckBean>() {
            }.getType());
            if (bean1 != null) {
                iEquipmentCheckView.setData(bean1);
            }

        }
    }

    /**
     * Stops the refresh indicator after each finished request, which relies on initXrfreshView
     * having run.
     */
    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        xRefreshView.stopRefresh();
    }

    /**
     * Failures also stop the refresh indicator, with no message of this class's own.
     */
    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        xRefreshView.stopRefresh();
    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {

    }

    @Override
    public void showEmptyView(int id) {

    }

    /**
     * onRefresh asks the view to reload; the other callbacks do nothing.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            iEquipmentCheckView.requestData();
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
