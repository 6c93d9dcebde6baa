/*
 * Pages through records for a date range. getRecodeList remembers the range and a page cursor and
 * restarts at page 1 when the range changes. It sends startTime, endTime, cur and a fixed size of
 * 10 with common headers as request 300005. Pull-down refresh goes back to page 1 and pull-up
 * increments cur, and both reuse the stored range, so a range must have been requested first for
 * them to fetch anything meaningful. Failure messages are forwarded to the view.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.text.TextUtils;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IThroughRecodeView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IThroughRecodePresenter;

public class ThroughRecodePresenter extends BasePresenterCompl implements IThroughRecodePresenter{

    IThroughRecodeView iThroughRecodeView;

    public ThroughRecodePresenter(IThroughRecodeView iThroughRecodeView) {
        this.iThroughRecodeView = iThroughRecodeView;
    }

    @Override
    public void showEmptyView(int ptypeId) {

    }

    /**
     * Only the message text of the error is passed on to the view.
     */
    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {
        iThroughRecodeView.showErrorMsg(errorBean.getErrorMessage());
    }

    private String startTime ="";
    private String endTime ="";
    /**
     * cur is the 1-based page number sent as "cur". size is the fixed page length sent as "size"
     * and is never changed here.
     */
    private int cur=1;
    private int size=10;


    @Override
    public void getRecodeList(String startTime,String endTime) {
        // TextUtils.equals treats two nulls as equal. Example: with cur at 3 for range A, a call
        // with range B sets cur to 1, while a repeat call with range A keeps 3.
        if (!TextUtils.equals(startTime, this.startTime) || !TextUtils.equals(endTime, this.endTime)) {
            cur = 1;
        }
        this.startTime = startTime;
        this.endTime = endTime;
        // Request id 300005 is the id the annotations below attach to getThroughRecode.
        Parameter parameter = getParameter(300005, this);
        parameter.addBodyParameter("startTime", startTime);
        parameter.addBodyParameter("endTime", endTime);
        parameter.addBodyParameter("cur", ""+cur);//当前页
        parameter.addBodyParameter("size", ""+size);//条数
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Both pull-down refresh and pull-up load-more are enabled, and the listener below drives
     * paging through cur.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        /*设置上拉加载是否可见 */
        xRefreshView.setPullLoadEnable(true);
        /*设置下拉刷新是否可见 */
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    //网络请求
    @HttpRespon
    @Id(300005)
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    private String getThroughRecode = "";

    //======================XRefreshView
    XRefreshView xRefreshView;
    /******************上拉刷新*********************/
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Setting cur to 1 here matters even though the range is unchanged, because
            // getRecodeList resets cur only when the range differs.
            cur =1;
            getRecodeList(startTime,endTime);//设置刷新数据
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // cur grows on load more and resets on refresh or when a new date range is requested.
            cur ++;
            // The stored range is passed back unchanged, so getRecodeList keeps the incremented
            // cur. Example: pages 1 and 2 loaded, one more pull sends cur 3 with size 10.
            getRecodeList(startTime,endTime);//设置刷新数据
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
         * @param velocity  最后放松的拖动速度
         */
        @Override
        public void onRelease(float velocity) {

        }
    };
}
