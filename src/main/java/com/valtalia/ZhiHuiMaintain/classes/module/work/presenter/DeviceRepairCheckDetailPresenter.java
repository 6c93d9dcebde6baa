/*
 * Shows one repair form item and submits its spot-check result with photos. getXjFornItemDetail
 * records the item id and posts request 400030. onCall parses the DeviceRepairDetailBean, hands it
 * to the view, and keeps its form and item ids. totalSubmit uploads the result, the description
 * and the files as request 400036, using the item id taken from that detail reply. So the detail
 * must have loaded before a submit. A successful submit reloads the detail.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IDeviceRepairCheckDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceRepairDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IDeviceRepairCheckDetailPresenter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

public class DeviceRepairCheckDetailPresenter extends BasePresenterCompl implements IDeviceRepairCheckDetailPresenter {
    /**
     * Id 400030 is a POST for the detail, and id 400036 is a multipart UPLOAD for the spot-check
     * submit. onCall branches on these ids.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400030)
    @Method(AppBaseConfig.Method.POST)
    private String inspectionformItem = "/repairFormApp/repairFormItem/get";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400036)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String total_submit = "/repairFormApp/repairFormItem/spotCheck/submit";
    IDeviceRepairCheckDetailView iDeviceRepairCheckDetailView;

    public DeviceRepairCheckDetailPresenter(IDeviceRepairCheckDetailView iDeviceRepairCheckDetailView) {
        this.iDeviceRepairCheckDetailView = iDeviceRepairCheckDetailView;
    }

    Context context;
    /**
     * id holds the item id as requested, so the detail can be fetched again after a submit.
     * maintainFormItemId holds the id returned by the server.
     */
    String id;
    DeviceRepairDetailBean xjFormItem;
    String inspectionFormId = "", maintainFormItemId = "";

    @Override
    public void getXjFornItemDetail(String maintainFormItemId) {
        id = maintainFormItemId;
        Parameter parameter = getParameter(400030, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("repairFormItemId", maintainFormItemId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void totalSubmit(String spotCheckResult, String spotCheckDescription, List<File> files) {
        Parameter parameter = getParameter(400036, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // maintainFormItemId is filled only by a successful detail reply, so calling this before
        // one completes sends the initial value.
        parameter.addBodyParameter("repairFormItemId", maintainFormItemId);
        parameter.addBodyParameter("spotCheckDescription", spotCheckDescription);
        parameter.addBodyParameter("spotCheckResult", spotCheckResult);
        // All files go under the single part name "file" with the suffix "jpg".
        OKHttpImple.getInstance().executeUploadFile("file", "jpg", files, parameter);
    }


    @Override
    public void onBefore(int type) {
        super.onBefore(type);
        if (type == 400015) {
            iDeviceRepairCheckDetailView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int type) {
        super.onAfter(type);
        // The loading state ends after every request, whichever id it carries.
        iDeviceRepairCheckDetailView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 400030) {
            String info = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(info)) {
                Type type = new TypeToken<DeviceRepairDetailBean>() {
                }.getType();
                // The detail reply is cast to a JSON String. An empty reply leaves the earlier
                // item and ids unchanged.
                xjFormItem = new Gson().fromJson(info, type);
                iDeviceRepairCheckDetailView.fillData(xjFormItem);
                inspectionFormId = xjFormItem.getRepairFormId();
                maintainFormItemId = xjFormItem.getRepairFormItemId();
            }
        }

        if (responseBean.getId() == 400036) {
            // The item is reloaded with the id first requested, so the view shows the submitted
            // result. Then a fixed message is shown.
            getXjFornItemDetail(id);
            iDeviceRepairCheckDetailView.showErrorMsg("提交成功");
        }

    }

    @Override
    public void onFalue(int type, ErrorBean errorBean) {
        super.onFalue(type, errorBean);
    }

    @Override
    public void showErrorMsg(int type, ErrorBean errorBean) {
        // The server's error message is forwarded to the view as it is.
        iDeviceRepairCheckDetailView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int type) {

    }

}
