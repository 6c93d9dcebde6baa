/*
 * Loads a paged list of clock-in records for a date range and feeds it to the view, with an
 * XRefreshView for pull-to-refresh and load-more. getRecodeList saves the range and page, so the
 * listener's refresh and load-more repeat the same range with page 1 or the next page. onCall
 * replaces the view's data for page 1 and appends for later pages, and onFalue steps a failed
 * later page back. initXrfreshView must run before any request ends, since onAfter stops the
 * stored refresh view.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ISignInRecodeView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.SignInRecodeBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ISignInRecodePresenter;

import java.util.List;

import org.json.JSONArray;

public class SignInRecodePresenter extends BasePresenterCompl implements ISignInRecodePresenter {

    ISignInRecodeView iSignInRecodeView;
    /**
     * Range of the last request, reused by pull gestures; both stay empty until getRecodeList
     * runs.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Page counted from 1 and sent as page; size stays at 10 and is sent as size.
     */
    private int cur = 1;
    private int size = 10;

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300002)
    @Method(AppBaseConfig.Method.POST)
    private String getSignInRecode = "/cyberway-property-maintain/api/maintainApp/clockRecord";

    XRefreshView xRefreshView;

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Refresh reloads page 1 of the same range, which onCall treats as a replacement.
            cur = 1;
            getRecodeList(startTime, endTime, cur);
        }

        @Override
        public void onLoadMore(boolean b) {
            // Advances before the request; onFalue undoes it on failure, so the next load-more
            // asks for the same page again.
            cur++;
            getRecodeList(startTime, endTime, cur);
        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };

    public SignInRecodePresenter(ISignInRecodeView iSignInRecodeView) {
        this.iSignInRecodeView = iSignInRecodeView;
    }


    @Override
    public void showEmptyView(int i) {

    }

    @Override
    public void getRecodeList(String startTime, String endTime, int cur) {
        // Callers pass the page themselves: 1 starts over, and any other value makes the reply an
        // append. Example: page 3 with size 10 sends page "3" and size "10".
        this.startTime = startTime;
        this.endTime = endTime;
        this.cur = cur;
        Parameter parameter = getParameter(300002, this);
        parameter.addBodyParameter("page", cur + "");
        parameter.addBodyParameter("size", size + "");
        parameter.addBodyParameter("startTime",startTime);
        parameter.addBodyParameter("endTime", endTime);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showErrorMsg(int i, ErrorBean errorBean) {
        iSignInRecodeView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iSignInRecodeView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both spinners stop, whichever gesture started the request.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iSignInRecodeView.onRequestEnd();
    }

    //网络请求回复
    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        if (bean.getId() == 300002) {
            String result = (String) bean.getBean();
            try {
                if (!StringUtil.isEmpty(result)) {
                    // The string is first parsed as a JSONArray, so a reply that is not an array
                    // throws here and the catch below drops it without updating the view.
                    JSONArray jsonArray = new JSONArray(result);
                    Gson gson = new Gson();
                    List<SignInRecodeBean> beanlist = gson.fromJson(jsonArray.toString(), new TypeToken<List<SignInRecodeBean>>() {
                    }.getType());
                    // cur is the page of the latest request; an empty page 1 still reaches
                    // updateData, with an empty list.
                    if (cur == 1) {
                        iSignInRecodeView.updateData(beanlist);
                    } else {
                        iSignInRecodeView.loadMoreData(beanlist);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean strError) {
        super.onFalue(id, strError);
        // Only a failed later page is rolled back; the saved range stays as it was sent.
        if (id == 300002 && cur > 1) {
            cur--;
        }
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        // Auto load-more is off, so a further page is fetched only on a pull.
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }
}
