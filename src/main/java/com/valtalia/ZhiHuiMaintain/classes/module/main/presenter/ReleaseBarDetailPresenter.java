/*
 * Loads one release-pass record for display and submits review decisions on it, through three
 * requests told apart by id. The detail request (1005) puts the record id on the end of its path
 * field and parses the JSON reply into a ReleasebarDetail for the view; onAfter and onFalue
 * restore the bare path. A pass save (1006) remembers the id so its success handler can reload the
 * same record. An audit (1007) shows a success message and leaves the screen. Each request shows
 * the view's loading state until onAfter.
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IReleaseBarDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ReleasebarDetail;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IReleaseBarDetailPresenter;

public class ReleaseBarDetailPresenter extends BasePresenterCompl implements IReleaseBarDetailPresenter{
    private IReleaseBarDetailView mIReleaseBarDetailView;
    private Context mContext;
    /**
     * Ends with a slash so getReleseBarDetail can put the record id straight after it.
     */
    @Id(1005)
    @Method(AppBaseConfig.Method.GET)
    @Filter(MJFilter.class)
    @HttpRespon
    private String releasepassDetail = "/cyberway-property-customer/api/releasePass/appDetail/";
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    @HttpRespon
    private String passSave= "/cyberway-property-customer/api/releasePass/passSave";
    @Id(1007)
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    @HttpRespon
    private String auditSave= "/cyberway-property-customer/api/releasePass/audit";
    /**
     * Record id from the last passSave call, read by onCall to reload the detail after a 1006
     * success.
     */
    private String id;
    public ReleaseBarDetailPresenter(Context context, IReleaseBarDetailView iReleaseBarDetailView) {
        mContext = context;
        mIReleaseBarDetailView = iReleaseBarDetailView;
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        mIReleaseBarDetailView.onRequestStart(true);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 1005){
            // The reply body is turned into a string and parsed with Gson; a null parse result is
            // not passed to the view.
            String response = responseBean.getBean().toString();
            if (response != null) {
                ReleasebarDetail releasePassList = new Gson().fromJson(response, new TypeToken<ReleasebarDetail>() {
                }.getType());
                if (releasePassList != null) {
                    mIReleaseBarDetailView.setDetailData(releasePassList);
                }
            }
        }else if ( responseBean.getId() == 1006){
            mIReleaseBarDetailView.showErroeMsg("审核成功");
            // Reloads the same record so the view shows its state after the save.
            getReleseBarDetail(id);
        }else if ( responseBean.getId() == 1007) {
            mIReleaseBarDetailView.showErroeMsg("审核成功");
            mIReleaseBarDetailView.back();
        }

    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        mIReleaseBarDetailView.onRequestEnd();
        // Runs after every request, so the detail path is restored even when the reply was for
        // 1006 or 1007.
        releasepassDetail = "/cyberway-property-customer/api/releasePass/appDetail/";
    }

    @Override
    public void getReleseBarDetail(String id){
        // Built from the bare path each time rather than appended to the current value, so id "42"
        // gives ".../appDetail/42".
        releasepassDetail= "/cyberway-property-customer/api/releasePass/appDetail/"+id;
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void  auditSave(String id,String result ,String opinion){
        Parameter parameter = getParameter(1007, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Sends id, result and opinion as separate body parameters. Unlike passSave it does not
        // store the id, because a 1007 success leaves the screen instead of reloading.
        parameter.addBodyParameter("id",id);
        parameter.addBodyParameter("result",result);
        parameter.addBodyParameter("opinion",opinion);
        OKHttpImple.getInstance().execute(parameter);

    }

    private void passSave(String id,String result, String content){
        this.id = id;
        Parameter parameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id",id);
        parameter.addBodyParameter("result",result);
        parameter.addBodyParameter("content",content);
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        if (bean != null){
            // A null error bean shows no message; the path reset below runs either way.
            mIReleaseBarDetailView.showErroeMsg(bean.getErrorMessage());
        }
        releasepassDetail = "/cyberway-property-customer/api/releasePass/appDetail/";
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {

    }
}
