/*
 * Loads, shows and saves a coach's bookable time slots. getCoachPlanTime fetches the slots; onCall
 * turns the JSON reply into OppointTimeBean objects with parseData, orders them with sort, and
 * builds one row per slot with initTime. configCoachPlanTime and addConfigCoachPlanTime send a
 * JSON body. After a save the screen closes, and after an add the list is fetched again. Each
 * request id chooses its own branch in onCall, onBefore and onFalue, and onAfter works on the
 * refresh view stored by initXrfreshView.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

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
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.MyGridView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.OppointTimeActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IOppointTimeView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.adapter.OppointTimeAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.OppointTimeBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IOppointTimePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 预约时间段管理
 *
 */
public class OppointTimePresenter extends BasePresenterCompl implements IOppointTimePresenter {

    /**
     * Each path pairs with the numeric id passed to getParameter, and the same id comes back in
     * onCall, onBefore, onAfter and onFalue to choose how the reply is handled.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600002)
    @Method(AppBaseConfig.Method.POST)
    private String Club_ApploadCoachPlanTime = "/clubApp/loadCoachPlanTime";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600003)
    @Method(AppBaseConfig.Method.POST)
    private String ClubApp_configCoachPlanTime = "/clubApp/configCoachPlanTime";

    /**
     * Uses the same path as id 600003. The two differ only in what onCall does after success:
     * 600003 closes the activity, while 600013 reloads the slot list.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600013)
    @Method(AppBaseConfig.Method.POST)
    private String ClubApp_AddconfigCoachPlanTime = "/clubApp/configCoachPlanTime";

    private LinearLayout content;
    private Context context;
    private IOppointTimeView iOppointTimeView;
    private XRefreshView xRefreshView;
    private String key;

    /**
     * Replaced on every pass of the initTime loop, so after a build it holds only the adapter of
     * the last row.
     */
    public OppointTimeAdapter adapter;

    /**
     * The content layout receives the slot rows, and the context both inflates them and is cast to
     * OppointTimeActivity when a save succeeds.
     */
    public OppointTimePresenter(LinearLayout content, Context context, IOppointTimeView iOppointTimeView){
        this.content = content;
        this.context = context;
        this.iOppointTimeView = iOppointTimeView;
    }


    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void showEmptyView(int id) {

    }

    /**
     * Must run before any request ends, because onAfter stops loading on the stored view.
     * Load-more is off and pull-to-refresh is on, and every callback of the listener in this class
     * is empty.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * 获取所有预约时间
     */
    @Override
    public void getCoachPlanTime() {
        // No body parameters are added; the reply is handled under id 600002 in onCall.
        Parameter parameter = getParameter(600002,this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }


    /**
     * 预约时间段保存
     */
    @Override
    public void configCoachPlanTime(String json) {
        Parameter parameter = getParameter(600003,this);
        // The caller supplies the whole slot configuration as one JSON string sent under the form
        // field "json".
        parameter.addBodyParameter("json",json);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void addConfigCoachPlanTime(String json) {
        Parameter parameter = getParameter(600013,this);
        parameter.addBodyParameter("json",json);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        // Passes only the message text of the error on to the view.
        iOppointTimeView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // Each branch depends on the request id. Only 600002 reads the reply body, while 600003
        // and 600013 act on success alone.
        if(responseBean.getId() == 600002){
            //获取所有时间
            String str = responseBean.getBean().toString();
            // An empty reply, or one that yields no beans, leaves the rows already on screen as
            // they were.
            if(!StringUtil.isEmpty(str)){
                ArrayList<OppointTimeBean> oppointTimeBeans = null;
                oppointTimeBeans = parseData(str);
                if(oppointTimeBeans != null && oppointTimeBeans.size() > 0){
                    ArrayList<OppointTimeBean> oppointTimeBeans1 = sort(oppointTimeBeans);
                    initTime(oppointTimeBeans1);
                }
            }
        }else if(responseBean.getId() == 600003){
            //保存
            iOppointTimeView.showErroeMsg("预约时间段保存成功");
            ((OppointTimeActivity)context).finish();
        }
        else if(responseBean.getId()==600013){
            // Re-fetching after an add sends a new 600002 request, which rebuilds every row.
            getCoachPlanTime();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // Only the add request shows its failure message here; failures of the other ids are left
        // to the superclass.
        if(id==600013){
            iOppointTimeView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // The add request shows no loading state, but onAfter still calls onRequestEnd for it, as
        // it does for every id.
        if((id == 600002) || (id == 600003)){
            iOppointTimeView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both the refresh and load-more states are stopped for every request, so a pending pull
        // indicator clears whichever call ends.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        iOppointTimeView.onRequestEnd();
    }

    /**
     * 初始化所有时间段列表
     * @param oppointTimeBeans
     */
    public void initTime(ArrayList<OppointTimeBean> oppointTimeBeans){
        // The view gets the sorted list before the rows are rebuilt, so it sees the same order as
        // the screen.
        iOppointTimeView.initOppointTime(oppointTimeBeans);
        // Clearing first keeps repeated loads from stacking duplicate rows.
        content.removeAllViews();
        for (int i = 0; i < oppointTimeBeans.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.oppoint_time_item, null);
            TextView timeTv = view.findViewById(R.id.tv_time);
            MyGridView gvw = view.findViewById(R.id.gvw_list);
            ImageView iv = view.findViewById(R.id.iv);//组合状态
            ImageView add_iv = view.findViewById(R.id.add_iv);
            OppointTimeBean item = oppointTimeBeans.get(i);
            timeTv.setText(item.getKeyName());

            // Each row's grid gets its own adapter, built from that row's bean.
            adapter = new OppointTimeAdapter(context,item);
            gvw.setAdapter(adapter);

            if(item.isChecked()){
                iv.setImageResource(R.drawable.choose);
            }else {
                iv.setImageResource(R.drawable.select_normal);
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The branch follows item.isChecked(), which this listener does not change
                    // itself; it only swaps the icon and reports the slot key and the new state to
                    // the view.
                    if(item.isChecked()){
                        //未选中
                        iv.setImageResource(R.drawable.select_normal);
                        iOppointTimeView.updateTimeSelectState(item.getKey(),false);
                    }else {
                        //选中
                        iv.setImageResource(R.drawable.choose);
                        iOppointTimeView.updateTimeSelectState(item.getKey(),true);
                    }
                }
            });

            add_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the slot's key is passed, so the view must resolve which slot group to
                    // extend.
                    iOppointTimeView.addTimeZone(item.getKey());
                }
            });

            content.addView(view);
        }

    }


    /**
     * 解析时间数据
     */
    public  ArrayList<OppointTimeBean> parseData(String data){
        // Each top-level key of the reply is one slot. Its value is a JSON string that Gson turns
        // into a bean, and the key becomes both key and display name. For example,
        // {"a":"{...}","b":""} yields one bean with key "a", because the empty value for "b" is
        // skipped.
        ArrayList<OppointTimeBean> oppointTimeBeans = new ArrayList<OppointTimeBean>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()){
                String key = iterator.next();
                if(!StringUtil.isEmpty(jsonObject.optString(key))){
                    Gson gson = new Gson();
                    // A new Gson and TypeToken are built for every entry; the value is read as
                    // text with optString before being parsed.
                    OppointTimeBean bean = gson.fromJson(jsonObject.optString(key), new TypeToken<OppointTimeBean>() {}.getType());
                    bean.setKey(key);
                    bean.setKeyName(key);
                    bean.setChecked(bean.isChecked());
                    oppointTimeBeans.add(bean);
                }
            }
        }catch (Exception e){

        }

        // Any parse error ends the loop, and the beans collected before it are still returned, so
        // a bad entry drops itself and every later one.
        return oppointTimeBeans;
    }

    /**
     * 解析的时间段排序
     * @param oppointTimeBeans
     * @return
     */
    public ArrayList<OppointTimeBean> sort(ArrayList<OppointTimeBean> oppointTimeBeans){
        for (int i = 0; i < oppointTimeBeans.size(); i++) {
            oppointTimeBeans.get(i).getKeyIndex();
        }

        // Sorts in place by ascending keyIndex and returns the same list. Collections.sort is
        // stable, so beans with equal indexes keep their parse order. For example, indexes 3, 1, 2
        // come out as 1, 2, 3.
        Collections.sort(oppointTimeBeans, new Comparator<OppointTimeBean>() {

            @Override
            public int compare(OppointTimeBean bean1, OppointTimeBean bean2) {
                if(bean1.getKeyIndex()>bean2.getKeyIndex()) {
                    return 1;
                }
                if(bean1.getKeyIndex()<bean2.getKeyIndex()) {
                    return -1;
                }

                return 0;
            }
        });

        return oppointTimeBeans;
    }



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
