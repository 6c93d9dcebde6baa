/*
 * Loads a list of organisations from the server into a LinearLayout and returns the row the user
 * taps to the calling screen. A pull-down refresh set up in initXrfreshView calls getCodeList with
 * the view's page data, which sends request id 1005. The response comes back through onBefore,
 * then onCall or onFalue, and then onAfter. onCall parses the JSON into an OrgBean and either
 * builds one row per RowBean or asks the view to show its empty state. Tapping a row puts that
 * RowBean in the result Intent and finishes the activity, so the Context given to the constructor
 * must be the SelectOrgActivity.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.google.gson.jpush.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.SelectOrgActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ISelectOrgView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.OrgBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.ISelectOrgPresenter;

import java.util.ArrayList;

import jiguang.chat.utils.ToastUtil;

public class SelectOrgPresenter extends BasePresenterCompl implements ISelectOrgPresenter {

    public Context mContext;
    public ISelectOrgView iSelectOrgView;
    private LinearLayout content;

    public SelectOrgPresenter(Context mContext, ISelectOrgView iSelectOrgView, LinearLayout content) {
        this.mContext = mContext;
        this.iSelectOrgView = iSelectOrgView;
        this.content = content;
    }

//=====================================创建方法======================================================

    private XRefreshView xRefreshView;

    /**
     * The annotations pair this path with request id 1005, the same id that getCodeList passes to
     * getParameter and that onCall checks for.
     */
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    private String get_code_list = "/cyberway-msf-core/api/tenant/list";

    private int page =1;


    /**
     * Only pull-down refresh is turned on here; load-more and automatic first refresh are off.
     * onAfter calls stopRefresh on the view stored here, so this must run before the first request
     * finishes.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        /*设置下拉刷新是否可见 */
        xRefreshView.setPullRefreshEnable(true);
        /*设置上拉加载是否可见 */
        xRefreshView.setPullLoadEnable(false);
        /*设置上拉自动加载 */
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
        xRefreshView.setAutoRefresh(false);//是否第一次自动刷新数据
    }

    @Override
    public void getCodeList( String body) {
        // The whole request payload is the caller's string, sent as one form field named "body".
        // On refresh it comes from the view's getPageData.
        Parameter parameter = getParameter(1005, this);
        parameter.addBodyParameter("body",body);
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // Responses with any other id are ignored here, apart from what the base class does in
        // super.onCall.
        if (responseBean.getId() == 1005){
            String bean = (String) responseBean.getBean();
            // A null or empty response string leaves the current list on screen unchanged.
            if (!StringUtil.isEmpty(bean)){
                // Gson returns null for a JSON "null" body, and that case is handled by the else
                // branch below.
                OrgBean orgBean =  new Gson().fromJson(bean, new TypeToken<OrgBean>(){}.getType());
                if (orgBean!=null){
                    ArrayList<OrgBean.RowBean> codeSearchBean = orgBean.getRows();
                    // A null or empty rows list is passed to showEmptyView as it is, so the view
                    // may receive null here.
                    if (codeSearchBean != null && codeSearchBean.size() > 0){
                        createInvoiceListView(codeSearchBean);
                    }else{
                        iSelectOrgView.showEmptyView(codeSearchBean);
                    }
                }else{
                    // With no parsed object the user gets a short toast as well as the empty view,
                    // which is given null.
                    ToastUtil.shortToast(mContext,"暂无数据");
                    iSelectOrgView.showEmptyView(null);
                }
            }
        }
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);
        // A null ErrorBean shows nothing; otherwise its message text goes to the view.
        if (errorBean != null){
            String errorMessage = errorBean.getErrorMessage();
            iSelectOrgView.showMessage(errorMessage);
        }
    }

    @Override
    public void showEmptyView(int requestId) {

    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {

    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        iSelectOrgView.onRequestStart(true);
    }

    /**
     * Both the refresh and load-more animations are stopped before the view is told the request
     * has ended.
     */
    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iSelectOrgView.onRequestEnd();
    }

    /**
     * Rebuilds the list from scratch. Clearing the layout first keeps repeated refreshes from
     * appending duplicate rows.
     */
    private void createInvoiceListView(ArrayList<OrgBean.RowBean> codeListBeen) {
        content.removeAllViews();
            // The non-empty list is also passed to showEmptyView, so the view can decide from its
            // contents which state to show.
            iSelectOrgView.showEmptyView(codeListBeen);
        for (int i = 0; i < codeListBeen.size(); i++) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_org, null);
            final TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);

            // Declared final so that each row's click listener keeps its own RowBean.
            final OrgBean.RowBean bean = codeListBeen.get(i);

            tv_name.setText(bean.getName());
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The chosen RowBean travels under the key "bean" with result code 100. The
                    // casts below throw if mContext is not a SelectOrgActivity.
                    Intent data =new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean",bean);
                    data.putExtras(bundle);
                    ((SelectOrgActivity)mContext).setResult(100,data);
                    ((SelectOrgActivity)mContext).finish();
                }
            });
            content.addView(inflate);
        }
    }





    /******************上拉刷新*********************/
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            page =1 ;
            getCodeList(iSelectOrgView.getPageData());//设置刷新数据
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            page += 1;
            getCodeList(iSelectOrgView.getPageData());//设置刷新数据

        }

        /**
         * 刷新和加载动画事件
         * @param moveYRrackerEngine
         *
         */
        @Override
        public void onHeaderMove(double moveYRrackerEngine, int deltaY) {

        }

        /**
         * header动画执行完成后各种状态恢复的回调函数
         *  @param velocity  最后放松的拖动速度
         */
        @Override
        public void onRelease(float velocity) {

        }
    };
}
