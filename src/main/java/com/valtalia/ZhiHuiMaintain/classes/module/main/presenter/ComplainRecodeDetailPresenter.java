/*
 * Fetches one complaint record by id and shows its details plus a vertical timeline of handling
 * logs. getRecodeDetail stores the id and sends request 1005, and onCall parses the JSON into a
 * ComplainRecodeDetailBean, passes it to the view and builds the timeline through initProgress
 * when logs are present. Pull-to-refresh repeats the request with the stored id, and onAfter ends
 * both the refresh animation and the view's loading state. initXrfreshView has to run before the
 * first request completes, because onAfter uses the stored XRefreshView.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IComplainRecodeDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.LogBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.fragement.bean.ComplainRecodeDetailBean;

import java.util.ArrayList;

public class ComplainRecodeDetailPresenter extends BasePresenterCompl implements IComplainRecodeDetailPresenter {
    private IComplainRecodeDetailView iComplainRecodeDetailView;
    private Context context;
    private LinearLayout ll_deal_recode;
    public ComplainRecodeDetailPresenter(IComplainRecodeDetailView iComplainRecodeDetailView, Context context, LinearLayout ll_deal_recode){
        this.iComplainRecodeDetailView = iComplainRecodeDetailView;
        this.context = context;
        this.ll_deal_recode = ll_deal_recode;
    }

    //请求投诉建议记录详情
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String get_complaint_detail = "/cyberway-property-customer/app/complaint/detail";
    @Override
    public void showErrorMsg(int requestId, ErrorBean bean) {

    }

    @Override
    public void showEmptyView(int requestId) {

    }

    /**
     * The id is kept so that a pull-to-refresh can request the same record again.
     */
    private String id;
    private XRefreshView xRefreshView;

    @Override
    public void getRecodeDetail(String id) {
        this.id = id;
        // Id 1005 matches the annotated get_complaint_detail path, and the record id goes in the
        // body parameter "id".
        Parameter parameter = getParameter(1005,this);
        parameter.addBodyParameter("id",id);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @SuppressWarnings("all")
    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        //请求投诉建议详情
        if (responseBean.getId() == 1005){
            String bean = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(bean)) {
                //解析投诉建议方法
                ComplainRecodeDetailBean recodeDetailBean = new Gson().fromJson(bean, new TypeToken<ComplainRecodeDetailBean>() {
                }.getType());
                if (recodeDetailBean != null){
                    iComplainRecodeDetailView.initData(recodeDetailBean);
                    // Null logs skip the timeline entirely, so earlier log rows stay on screen,
                    // while an empty list clears them.
                    if (recodeDetailBean.getLogs() != null){
                        //初始化处理记录列表
                        initProgress(recodeDetailBean.getLogs());
                    }
                }
            }
        }
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);
        //将错误信息交给界面展示
        if (errorBean != null){
            iComplainRecodeDetailView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        iComplainRecodeDetailView.onRequestStart();
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        xRefreshView.stopRefresh();
        iComplainRecodeDetailView.onRequestEnd();
    }
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // This uses the id from the last getRecodeDetail call, so a refresh before any such
            // call sends a null id.
            getRecodeDetail(id);
        }

        @Override
        public void onLoadMore(boolean b) {

        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };

    private void initProgress(ArrayList<LogBean> dataList) {
        // Each call rebuilds the timeline and clears the older rows first.
        ll_deal_recode.removeAllViews();
        for (int i=0;i<dataList.size();i++){
            View view = LayoutInflater.from(context).inflate(R.layout.item_deal_recode,null);
            View view_top_line = (View) view.findViewById(R.id.view1);
            View view_bottom_line = (View) view.findViewById(R.id.view2);
            ImageView img_dot = (ImageView) view.findViewById(R.id.iv_dot);
            TextView title = (TextView) view.findViewById(R.id.tv_title);
            TextView time = (TextView) view.findViewById(R.id.tv_time);
            LogBean bean = dataList.get(i);
            // The title is picked from three cases. For example, detail "A" with record "B" gives
            // "A", a line break, then the record label and "B"; detail only gives "A"; record only
            // starts with a line break. When both are empty, the layout's own text stays.
            if (!StringUtil.isEmpty(bean.getWorkDetail())&&!StringUtil.isEmpty(bean.getWorkRecord())) {
                title.setText(bean.getWorkDetail()+"\n工作记录："+bean.getWorkRecord());
            }
            if (!StringUtil.isEmpty(bean.getWorkDetail())&&StringUtil.isEmpty(bean.getWorkRecord())){
                title.setText(bean.getWorkDetail());
            }
            if (StringUtil.isEmpty(bean.getWorkDetail())&&!StringUtil.isEmpty(bean.getWorkRecord())){
                title.setText("\n工作记录："+bean.getWorkRecord());
            }
            time.setText(bean.getWorkEndTime());
            // The first entry hides the line above its dot and uses the blue dot, and the last
            // entry drops the line below. With a single log only the first-entry case applies,
            // because the else-if is skipped.
            if (i ==0){
                view_top_line.setVisibility(View.INVISIBLE);
                img_dot.setImageResource(R.mipmap.consult_ico_dot_blue);
            }else if (i == dataList.size()-1){
                view_bottom_line.setVisibility(View.GONE);
            }
            ll_deal_recode.addView(view);
        }
    }
}
