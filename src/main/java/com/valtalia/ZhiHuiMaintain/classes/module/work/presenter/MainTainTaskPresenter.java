/*
 * Loads repair tasks page by page from the server and shows them as inflated rows in a
 * LinearLayout supplied by the caller. getMainTianTask records the page number and the completion
 * filter, then sends request 300032. The reply comes back through the overridden base-presenter
 * hooks onBefore, onCall, onFalue and onAfter. Every page received is added to benns, and the
 * whole container is rebuilt from that list on each response. The XRefreshView listener drives
 * paging through the shared cur field. initXrfreshView must run before any response arrives,
 * because onCall and onAfter use the widget it stores.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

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
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.RepairTaskDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IMaintainTaskView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.RepairTaskBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IMainTainTaskPresenter;

import java.util.ArrayList;
import java.util.List;

public class MainTainTaskPresenter extends BasePresenterCompl implements IMainTainTaskPresenter {

    /**
     * The annotations bind this endpoint to request id 300032, which getMainTianTask passes to
     * getParameter.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300032)
    @Method(AppBaseConfig.Method.POST)
    private String get_repairform_list = "/repairFormApp/repairform/list";

    private IMaintainTaskView iMaintainTaskView;

    /**
     * Current page, counted from 1, where page 1 means a fresh list. The listener and
     * getMainTianTask set it, onCall reads it to choose between replacing and appending, and
     * onFalue steps it back.
     */
    private int cur = 1;
    /**
     * Sent as pageSize. The end-of-list test in onCall uses the literal 10, which matches this
     * value.
     */
    private int size = 10;

    private XRefreshView xRefreshView;
    private LinearLayout content;
    private Context context;
    /**
     * Completion filter last passed to getMainTianTask, reused unchanged when the listener
     * refreshes or loads more.
     */
    private String isComplate;

    /**
     * Holds every row received since the last page-1 response. Rows are always rendered from this
     * whole list, not from a single page.
     */
    private List<RepairTaskBean> benns = new ArrayList<>();
    public MainTainTaskPresenter(Context context, IMaintainTaskView iMaintainTaskView, LinearLayout content) {
        this.context = context;
        this.content = content;
        this.iMaintainTaskView = iMaintainTaskView;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {
        iMaintainTaskView.showErrorMsg(error.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {
        // Only a page-1 request shows the empty state, so an empty later page leaves the rows
        // already shown in place.
        if(cur == 1){
            iMaintainTaskView.showEmptyView(null);
        }
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Pull-down resets to page 1 and pull-up asks for the next page, both with the stored filter.
     * Release and header-move events are ignored.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            cur = 1;
            getMainTianTask(cur,isComplate);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // cur is advanced before the request is sent. onFalue steps it back if the request
            // fails, so the next load-more asks for the same page again.
            cur++;
            getMainTianTask(cur,isComplate);

        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    /**
     * 获取维修任务列表
     * @param cur
     * @param isComplate
     */
    @Override
    public void getMainTianTask(int cur,String isComplate) {
      // Storing both values lets later refresh and load-more calls repeat the same filter. onCall
      // and onFalue read cur after this point.
      this.isComplate = isComplate;
      this.cur = cur;

      // Id 300032 ties the request to the annotated get_repairform_list endpoint and registers
      // this presenter for the callbacks. The page number and page size go into the body as
      // strings.
      Parameter parameter = getParameter(300032, this);
      parameter.addBodyParameter("curPage",cur+"");
      parameter.addBodyParameter("pageSize",size+"");
      parameter.addBodyParameter("isComplate",isComplate);
      AddRequestHeader.addHeaderParamer(parameter);
      OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        // The response body is taken as a JSON array string and parsed into task beans. A null
        // result, such as one from a null body, leaves the list and the widget untouched.
        List<RepairTaskBean> list = new Gson().fromJson((String) bean.getBean(),new TypeToken<List<RepairTaskBean>>(){}.getType());
        if(list == null){
            return;
        }
        // Page 1 replaces the accumulated list and later pages append to it. Example: page 1
        // returns 10 rows, so load-more stays on. A load-more then gets 4 rows for page 2, benns
        // grows to 14, load-more is turned off and the finish footer is shown.
        if (cur == 1) {
            benns.clear();
            if (list.size() < 10) {
                xRefreshView.setPullLoadEnable(false);
            } else {
                xRefreshView.setPullLoadEnable(true);
            }
            benns.addAll(list);
            initRepairTaskList(benns);
        }else {
            benns.addAll(list);
            initRepairTaskList(benns);
            if (list.size() < 10) {
                xRefreshView.setPullLoadEnable(false);
                // Runs after initRepairTaskList, because its removeAllViews would otherwise erase
                // the footer. The footer therefore sits below the last row and disappears at the
                // next rebuild.
                loadFinish();
            } else {
                xRefreshView.setPullLoadEnable(true);
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
        // Undoes the increment made in onLoadMore, so a retry asks for the same page. cur never
        // drops below 1.
        if (cur > 1) {
            cur--;
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iMaintainTaskView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both stop calls are made whatever the request was, so the spinner ends after either a
        // refresh or a load-more.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMaintainTaskView.onRequestEnd();
    }


    /**
     * Appends the end-of-list footer to the container and makes the container visible.
     */
    private void loadFinish() {
        content.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(context).inflate(R.layout.item_load_finish,null);
        content.addView(view);
    }
    /**
     * 动态填充维修任务列表
     * @param list
     */
    private void initRepairTaskList(List<RepairTaskBean> list) {
        // Removes and recreates every row from the full list, so the work grows with the number of
        // rows loaded so far. The list is passed to showEmptyView before the rows are built.
        content.removeAllViews();
        iMaintainTaskView.showEmptyView(list);
        for (int i =0;i<list.size();i++){
            final RepairTaskBean benn = list.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.repair_task_item,null);
            TextView tittle = (TextView) view.findViewById(R.id.tittle);
            TextView status = (TextView) view.findViewById(R.id.status);
            TextView tv_location = (TextView) view.findViewById(R.id.tv_location);
            TextView type = (TextView) view.findViewById(R.id.type);
            TextView finish_time = (TextView) view.findViewById(R.id.finish_time);

            tittle.setText(benn.getName());
            type.setText(benn.getType());
            tv_location.setText(benn.getCommunityName());
            finish_time.setText(benn.getEndDate());
            // The status badge in the row layout is hidden for every task.
            status.setVisibility(View.GONE);

            // Each row captures its own bean, so a tap opens RepairTaskDetailActivity with that
            // task's id under the key "id".
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, RepairTaskDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",benn.getId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            content.addView(view);
        }
    }


}
