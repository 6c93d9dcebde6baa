/*
 * Fetches a lease detail link for a given id and opens it in H5Activity. loadLeaseDetail builds
 * request 1005 with a body field "id", and onCall reads the URL field from the JSON reply and
 * starts the web screen with a fixed title and that link. Empty results and errors leave the
 * screen as it is, since showEmptyView and showErrorMsg do nothing.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IMyReceiverPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.IMyReceiverView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.H5Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiverPresenter extends BasePresenterCompl implements IMyReceiverPresenter {
    private IMyReceiverView iMyReceiverView;
    /**
     * Launch context for H5Activity when a lease link arrives.
     */
    private Context context;

    public MyReceiverPresenter(IMyReceiverView iMyReceiverView,Context context) {
        this.iMyReceiverView = iMyReceiverView;
        this.context = context;
    }
    //租赁详情
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String getLeaseDetailURL = "/asset/app/getLeaseDetailURL";

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean e) {

    }

    @Override
    public void loadLeaseDetail(String id) {
        // Built with new Parameter and setParameter rather than getParameter; id 1005 matches the
        // annotated path field.
        Parameter parameter = new Parameter();
        parameter.setParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> call) {
        super.onCall(call);
        // The bean is cast to String before the id is checked, so every reply is expected to carry
        // a string body.
        String strJson = (String) call.getBean();
        if (call.getId() == 1005) {
            JSONObject object = null;
            // Malformed JSON leaves object null, and the method returns without opening anything.
            try {
                object = new JSONObject(strJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (object == null) {
                return;
            }
            // optString yields an empty string when URL is absent, and the emptiness check then
            // skips the launch.
            String data = object.optString("URL");
            if (!StringUtil.isEmpty(data)) {
                Intent intent = new Intent(context, H5Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("titleName", "详情");
                bundle.putString("url", data);
                // The title, link and login flag travel as Bundle extras under the keys
                // "titleName", "url" and "isNotNeedLogin".
                bundle.putBoolean("isNotNeedLogin", false);
                intent.putExtras(bundle);
                // Started from the receiver's context, which is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
