/*
 * Fetches the manager's work-order list page by page and draws each order as a card in a
 * LinearLayout. It also fetches the order counts per state in a separate request.
 * getManageOrderList posts page, size and status. onCall parses the list reply, replaces the cards
 * on page 1 and appends them on later pages, and turns pull-up loading off once a page returns
 * fewer than 10 orders. getManageOrderListnum sends the counts request, and its four totals go
 * straight to the view. The refresh listener reuses the last status, and onAfter stops the
 * spinners after either request.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyWordOrderDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WorkerFormBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IAllOrderView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IAllOrderPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AllOrderPresenter extends BasePresenterCompl implements IAllOrderPresenter{
    private Context context;
    /**
     * Request id 2000033 links this endpoint to getParameter and to the list branches in onCall
     * and onFalue.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000033)
    @Method(AppBaseConfig.Method.POST)
    private String manage_order_list = "/cyberway-property-maintain/api/maintainApp/managerFormList";

    /**
     * Counts request with id 1005. It sends no body, and onCall reads its reply as a JSON object
     * of four totals.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String getManagerFormListTotal = "/maintainApp/managerFormListTotal";



    private XRefreshView xRefreshView;
    private LayoutInflater inflater;
    private LinearLayout content;
    private IAllOrderView iAllOrderView;
    private String status;
    /**
     * Page of the latest list request, starting at 1; onCall reads it to choose between replace
     * and append.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Cards currently shown. updateDataSet swaps in the parsed first-page list, and addAll appends
     * later pages to it.
     */
    ArrayList<WorkerFormBean> mWorkerFormBean = new ArrayList<>();

    public AllOrderPresenter(IAllOrderView iAllOrderView,Context context,LinearLayout content){
        this.iAllOrderView=iAllOrderView;
        this.content=content;
        this.context=context;
        // Built once from the constructor's context and reused for every card.
        inflater=LayoutInflater.from(context);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
        iAllOrderView.showErroeMsg(bean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {

        this.xRefreshView=xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getManageOrderList(String status,int page) {
        // Page and status are stored so that refresh and load-more can repeat the query. Until
        // this method is first called, the stored status is null.
        this.page=page;
        this.status=status;
        Parameter parameter=getParameter(2000033,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("page", page + "");
        // size is 10, the same count that updateDataSet and addAll compare against to decide
        // whether more pages exist.
        parameter.addBodyParameter("size", size + "");
        parameter.addBodyParameter("status",status);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getManageOrderListnum() {
        Parameter parameter=getParameter(1005,this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public <T> void onCall(ResponseBean<T> respon) {
        super.onCall(respon);
        if(respon.getId()==2000033){
            String strResult = (String) respon.getBean();
            if (!StringUtil.isEmpty(strResult)) {
                // The list reply is parsed as a bare JSON array of orders.
                Type type = new TypeToken<ArrayList<WorkerFormBean>>() {
                }.getType();
                ArrayList<WorkerFormBean> mWorkerFormList = new Gson().fromJson(strResult, type);
                if (mWorkerFormList != null) {
                    if (page == 1) {
                        updateDataSet(mWorkerFormList);
                    } else {
                        addAll(mWorkerFormList);
                    }
                }
            }else {
                // An empty body on the first page tells the view there is no data. On a later page
                // it changes nothing, and the page counter keeps its advance.
                if (page == 1) {
                    iAllOrderView.isNoData(null);
                }
            }
        }else if (respon.getId() == 1005) {
            try {
                // optInt gives 0 for any missing total, so a partial reply still updates the view;
                // a body that is not JSON is only logged.
                JSONObject jsonObject = new JSONObject((String) respon.getBean());
                int totalNum =jsonObject.optInt("totalNum");
                int handledNum =jsonObject.optInt("handledNum");
                int dealNum =jsonObject.optInt("dealNum");
                int finishNum =jsonObject.optInt("finishNum");

                iAllOrderView.initNum(totalNum,handledNum,dealNum,finishNum);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // A failed load-more undoes its page advance. For example, a failure on page 4 leaves page
        // at 3, so the next pull retries page 4. The counts request never changes page.
        if (id == 2000033 && page > 1) {
            page--;
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // The counts request runs without the loading indicator, but onAfter still ends the
        // indicator for every id.
        if(id!=1005){
            iAllOrderView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // xRefreshView must be set by initXrfreshView before any request finishes.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iAllOrderView.onRequestEnd();
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Refresh restarts at page 1 with the last status used.
            page = 1;
            getManageOrderList(status, page);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page is advanced before the request and is rolled back on failure.
            page++;
            getManageOrderList(status, page);
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onRelease(float direction) {

        }
    };


    public void updateDataSet(ArrayList<WorkerFormBean> mWorkerFormBean) {
        this.mWorkerFormBean = mWorkerFormBean;
        // Fewer than 10 orders marks the last page. For example, 7 orders turn pull-up loading
        // off, while exactly 10 keep it on.
        if (this.mWorkerFormBean.size() < 10) {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(false);
        } else {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(true);
        }
        createProListView(content, this.mWorkerFormBean);
    }

    public void addAll(ArrayList<WorkerFormBean> mDatumList) {
        // The new page is appended and every card redrawn before the footer decision below.
        mWorkerFormBean.addAll(mDatumList);
        createProListView(content, mWorkerFormBean);
        // A short page, such as 3 orders, ends loading and adds the finish footer under the last
        // card. A full page of 10 keeps loading enabled.
        if (mDatumList == null || mDatumList.size() < 10) {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(false);
            loadFinish();
        } else {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(true);
        }
    }

    /**
     * 生成 listview
     *
     */
    private void createProListView(LinearLayout content, ArrayList<WorkerFormBean> mWorkerFormBean) {
        // Each call clears and redraws every card from the full list, after passing that list to
        // the view.
        content.setVisibility(View.VISIBLE);
        content.removeAllViews(); // 清空视图
        iAllOrderView.isNoData(mWorkerFormBean);
        for (int i = 0; i < mWorkerFormBean.size(); i++) {
            View viewItem = inflater.inflate(R.layout.activity_work_order_item, null);
            ImageView imageView = (ImageView) viewItem.findViewById(R.id.image);
            TextView title = (TextView) viewItem.findViewById(R.id.tittle);
            TextView time = (TextView) viewItem.findViewById(R.id.time);
            TextView status = (TextView) viewItem.findViewById(R.id.status);
            TextView problem = (TextView) viewItem.findViewById(R.id.problem);
            TextView zy_tv = (TextView) viewItem.findViewById(R.id.zy_tv);
            View split_view = (View) viewItem.findViewById(R.id.split_view);
            TextView content_text = (TextView) viewItem.findViewById(R.id.content);
            TextView address = (TextView) viewItem.findViewById(R.id.address);
            final WorkerFormBean workerFormBean = mWorkerFormBean.get(i);
            // The raw formType is shown first, and is replaced by a label only for "1"
            // (public-area repair) or "0" (in-home repair).
            title.setText(workerFormBean.getFormType());
            if ("1".equals(workerFormBean.getFormType())) {
                title.setText("公区维修");
            } else if ("0".equals(workerFormBean.getFormType())) {
                title.setText("入户维修");
            }
            time.setText(workerFormBean.getReportTime());
            status.setText(workerFormBean.getEmergencyLevel());


            //给专项事宜字段加判断
            if (!StringUtil.isEmpty(workerFormBean.getgMOpenDay())) {
                if (workerFormBean.getgMOpenDay().equals("true") || workerFormBean.getgMOpenDay().equals("1")) {
                    status.setBackgroundResource(R.drawable.bg_yiban);
                    status.setText("专项事宜");
                } else {
                    // Normal and non-urgent share one background, urgent and extra-urgent use the
                    // yellow one, and any other level hides the badge.
                    if ("普通".equals(workerFormBean.getEmergencyLevel()) || "非紧急".equals(workerFormBean.getEmergencyLevel())) {
                        status.setBackgroundResource(R.drawable.bg_yiban);
                    } else if ("紧急".equals(workerFormBean.getEmergencyLevel()) || "特急".equals(workerFormBean.getEmergencyLevel())) {
                        status.setBackgroundResource(R.drawable.repaid_yellow);
                    } else {
                        status.setVisibility(View.GONE);
                    }
                }
            } else {
                if ("普通".equals(workerFormBean.getEmergencyLevel()) || "非紧急".equals(workerFormBean.getEmergencyLevel())) {
                    status.setBackgroundResource(R.drawable.bg_yiban);
                } else if ("紧急".equals(workerFormBean.getEmergencyLevel()) || "特急".equals(workerFormBean.getEmergencyLevel())) {
                    status.setBackgroundResource(R.drawable.repaid_yellow);
                } else {
                    status.setVisibility(View.GONE);
                }
            }
            problem.setText(workerFormBean.getMaintainItem());
            content_text.setText(workerFormBean.getContentText());
            address.setText(workerFormBean.getAddress());

            if (workerFormBean.isAddWorker()) {
                zy_tv.setVisibility(View.VISIBLE);
            } else {
                zy_tv.setVisibility(View.GONE);
            }

            // Each card captures its own order through the final local, so a tap opens that
            // order's detail with type 3 and handType maintain.
            viewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyWordOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", workerFormBean.getId());
                    bundle.putInt("type", 3);
                    bundle.putString("handType", "maintain");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // The divider is hidden only under the last card.
            if (i == mWorkerFormBean.size() - 1) {
                split_view.setVisibility(View.GONE);
            } else {
                split_view.setVisibility(View.VISIBLE);
            }

            content.addView(viewItem);
        }
    }

    /**
     * Adds a footer below the cards. The next createProListView call removes it along with the
     * cards.
     */
    public void loadFinish(){
        View viewFinish = LayoutInflater.from(context).inflate(R.layout.item_load_finish, null);
        content.addView(viewFinish);
    }
}
