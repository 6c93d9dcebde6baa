/*
 * Loads a paged list of orders from the server and draws each item as an inflated row inside the
 * given LinearLayout. The `type` value picks the mode: "1" fetches inspection forms for
 * `equipmentId` under request id 2000034, and any other value fetches work orders, filtered by
 * `status` when it is set, under request id 2000033. Pull-to-refresh sets `page` to 1 and
 * load-more raises it. `onCall` then replaces the list on page 1 and appends on later pages, and
 * redraws every row each time. `initXrfreshView` must run before a request finishes, because
 * `onAfter` stops that view's animations.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IManageOrderListView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WorkerFormBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IManageOrderListPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionFormBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ManageOrderListPresenter extends BasePresenterCompl implements IManageOrderListPresenter {
    /**
     * 维保管家查询
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000033)
    @Method(AppBaseConfig.Method.POST)
    private String manage_order_list = "/cyberway-property-maintain/api/maintainApp/managerFormList";

    /**
     * 查询巡检工单信息列表
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000034)
    @Method(AppBaseConfig.Method.POST)
    private String inspectionApp_formList = "/inspectionApp/formList";

    /**
     * Screen callbacks for request start and end, no-data states and error text.
     */
    private IManageOrderListView iManageOrderListView;
    private LinearLayout content;
    private Context context;
    /**
     * Work-order status filter. It is left out of the request when it is empty.
     */
    private String status;
    /**
     * Sent only with inspection-form requests.
     */
    private String equipmentId;
    /**
     * "1" selects inspection-form mode. Any other value, including null, selects work-order mode.
     */
    private String type;
    private LayoutInflater inflater;
    /**
     * Null until `initXrfreshView` runs. `onAfter` dereferences it after every request.
     */
    private XRefreshView xRefreshView;
    /**
     * One-based page index shared by both modes. The request methods send it, and `onCall` reads
     * it when the response arrives to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * Fixed page size, sent as "size" or "strSize" depending on the mode.
     */
    private int size = 10;
    /**
     * On page 1 this is swapped for the list Gson returns. Later pages are appended to that same
     * list.
     */
    ArrayList<WorkerFormBean> mWorkerFormBean = new ArrayList<>();
    /**
     * Inspection rows, kept the same way as `mWorkerFormBean`.
     */
    ArrayList<InspectionFormBean.FormBean> formList = new ArrayList<InspectionFormBean.FormBean>();

    /**
     * Builds the inflater once from `context`. Both row builders reuse it.
     */
    public ManageOrderListPresenter(IManageOrderListView iManageOrderListView, Context context, LinearLayout content, String status, String equipmentId,String type) {
        this.iManageOrderListView = iManageOrderListView;
        this.content = content;
        this.context = context;
        this.status = status;
        this.equipmentId = equipmentId;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void showErrorMsg(int index, ErrorBean errorBean) {
        // Passes only the message text of the error to the view.
        iManageOrderListView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        // Keeps the view so `onAfter` can stop its animations. Auto load-more is off, so a next
        // page is requested only when the user pulls.
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Reset before the request so that `onCall` sees page 1 and replaces the list instead
            // of appending to it.
            page = 1;
            if ("1".equals(type)) {
                getInspectionAppFormList();
            } else {
                getManageOrderList();
            }
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // Raised before the request. If the request fails, `onFalue` lowers it again, so a
            // retry asks for the same page (2 → 3 → back to 2).
            page++;
            if ("1".equals(type)) {
                getInspectionAppFormList();
            } else {
                getManageOrderList();
            }
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    };


    @Override
    public void showEmptyView(int index) {

    }

    @Override
    public void getManageOrderList() {
        // 2000033 is the `@Id` on `manage_order_list`. The response comes back to `onCall` under
        // the same id.
        Parameter parameter = getParameter(2000033, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // With no status set, the request goes out without a status field.
        if (!StringUtil.isEmpty(status))
            parameter.addBodyParameter("status", status);
        // Page and size are sent as decimal strings, for example "1" and "10".
        parameter.addBodyParameter("page", "" + page);
        parameter.addBodyParameter("size", "" + size);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getInspectionAppFormList() {
        Parameter parameter = getParameter(2000034, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The inspection endpoint takes paging under the names strCur and strSize instead of page
        // and size.
        parameter.addBodyParameter("equipmentId", equipmentId);
        parameter.addBodyParameter("strCur", "" + page);
        parameter.addBodyParameter("strSize", "" + size);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // Responses are routed by the request id given to `getParameter`.
        if (responseBean.getId() == 2000033) {
            // The bean is cast to String, so the body must arrive as raw JSON text.
            String body = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(body)) {
                // A TypeToken keeps the element type, so Gson builds `WorkerFormBean` objects and
                // not generic maps.
                Type listType = new TypeToken<ArrayList<WorkerFormBean>>() {
                }.getType();
                Gson gson = new Gson();
                ArrayList<WorkerFormBean> list = gson.fromJson(body, listType);
                // A null result, such as from a JSON null body, leaves the list and the rows as
                // they were.
                if (list != null) {
                    if (page == 1)
                        updateDataSet(list);
                    else
                        addAll(list);
                }
            } else {
                // An empty body on page 1 reports no data with null. On a later page nothing
                // changes, and `page` keeps its raised value.
                if (page == 1) {
                    iManageOrderListView.isNoData(null);
                }
            }
        } else if (responseBean.getId() == 2000034) {
            String body = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(body)) {
                // This response is a wrapper object. The rows are read from `getMyFormList`.
                Type listType = new TypeToken<InspectionFormBean>() {
                }.getType();
                Gson gson = new Gson();
                InspectionFormBean list = gson.fromJson(body, listType);
                // The form list is drawn only when both the wrapper and its list are present.
                if (list != null && list.getMyFormList() != null) {
                    if (page == 1)
                        updateFormDataSet(list.getMyFormList());
                    else
                        addFormAll(list.getMyFormList());
                }
            } else {
                if (page == 1) {
                    // Same as the work-order case, but it goes to the separate inspection no-data
                    // callback.
                    iManageOrderListView.isNoFormData(null);
                }
            }
        }
    }

    @Override
    public void onFalue(int index, ErrorBean errorBean) {
        super.onFalue(index, errorBean);
        // Applies to both request ids. The guard keeps `page` at 1 or above, so a failed refresh
        // stays on page 1.
        if (page > 1)
            page--;
    }

    @Override
    public void onBefore(int index) {
        super.onBefore(index);
        // Tells the view a request has started. `onAfter` pairs it with `onRequestEnd`.
        iManageOrderListView.onRequestStart(true);
    }

    @Override
    public void onAfter(int index) {
        super.onAfter(index);
        // Both animations are stopped whichever one was running. This throws if `initXrfreshView`
        // was never called.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iManageOrderListView.onRequestEnd();
    }

    public void updateDataSet(ArrayList<WorkerFormBean> data) {
        // Takes the caller's list by reference. Later `addAll` calls append into it.
        mWorkerFormBean = data;
        createProListView(content, mWorkerFormBean);
    }

    public void addAll(ArrayList<WorkerFormBean> data) {
        // Appends and then redraws the whole list, old rows included.
        mWorkerFormBean.addAll(data);
        createProListView(content, mWorkerFormBean);
    }

    public void updateFormDataSet(ArrayList<InspectionFormBean.FormBean> data) {
        // Takes the list by reference, like `updateDataSet`.
        formList = data;
        createFormListView(content, formList);
    }

    public void addFormAll(ArrayList<InspectionFormBean.FormBean> data) {
        // Appends and then redraws every inspection row.
        formList.addAll(data);
        createFormListView(content, formList);
    }

    /**
     * 创建工单列表
     */
    private void createProListView(LinearLayout linearLayout, final ArrayList<WorkerFormBean> mWorkerFormBean) {
        // Here `content` is the field. Inside the loop below, a local TextView with the same name
        // hides it.
        content.setVisibility(View.VISIBLE);
        // All rows are removed and rebuilt on each call. After three pages of 10, 30 rows are
        // inflated again.
        linearLayout.removeAllViews();
        // Called with the full list, which may be empty, so the view can switch its no-data state.
        iManageOrderListView.isNoData(mWorkerFormBean);
        for (int i = 0; i < mWorkerFormBean.size(); i++) {
            // Inflated with a null parent, so each row is attached only by the `addView` call at
            // the end of the loop.
            View view = inflater.inflate(R.layout.activity_work_order_item, null);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            TextView title = (TextView) view.findViewById(R.id.tittle);
            TextView date = (TextView) view.findViewById(R.id.time);
            TextView status = (TextView) view.findViewById(R.id.status);
            TextView select = (TextView) view.findViewById(R.id.problem);
            TextView zyTv = (TextView) view.findViewById(R.id.zy_tv);
            View splitView = view.findViewById(R.id.split_view);
            // This local `content` is the row's text view, not the container layout.
            TextView content = (TextView) view.findViewById(R.id.content);
            TextView address = (TextView) view.findViewById(R.id.address);
            final WorkerFormBean workerFormBean = mWorkerFormBean.get(i);
            title.setText(workerFormBean.getFormType());
            date.setText(workerFormBean.getReportTime());
            status.setText(workerFormBean.getEmergencyLevel());
            select.setText(workerFormBean.getMaintainItem());
            content.setText(workerFormBean.getContentText());
            address.setText(workerFormBean.getAddress());
            // The extra marker is shown only for orders whose `isAddWorker` is true.
            if (workerFormBean.isAddWorker()) {
                zyTv.setVisibility(View.VISIBLE);
            } else {
                zyTv.setVisibility(View.GONE);
            }
            // The row's bean is captured as final, so each click opens the order it was drawn for.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyWordOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", workerFormBean.getId());
                    // Opens the detail screen with kind 3 for rows in this presenter's lists.
                    bundle.putInt("type", 3);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // The divider is hidden on the last row only. With 3 items, rows 0 and 1 show it and
            // row 2 does not.
            if (i == mWorkerFormBean.size() - 1) {
                splitView.setVisibility(View.GONE);
            } else {
                splitView.setVisibility(View.VISIBLE);
            }
            linearLayout.addView(view);
        }
    }

    /**
     * 创建巡检单列表
     */
    private void createFormListView(LinearLayout linearLayout, final ArrayList<InspectionFormBean.FormBean> data) {
        // Reaches the field container, the same layout as `linearLayout`.
        content.setVisibility(View.VISIBLE);
        linearLayout.removeAllViews();
        // Reports the inspection list to the view, including when it is empty.
        iManageOrderListView.isNoFormData(data);
        for (int i = 0; i < data.size(); i++) {
            View view = inflater.inflate(R.layout.activity_work_order_item, null);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            TextView title = (TextView) view.findViewById(R.id.tittle);
            TextView date = (TextView) view.findViewById(R.id.time);
            TextView status = (TextView) view.findViewById(R.id.status);
            TextView select = (TextView) view.findViewById(R.id.problem);
            TextView zyTv = (TextView) view.findViewById(R.id.zy_tv);
            View splitView = view.findViewById(R.id.split_view);
            TextView content = (TextView) view.findViewById(R.id.content);
            TextView address = (TextView) view.findViewById(R.id.address);
            final InspectionFormBean.FormBean form = data.get(i);
            title.setText(form.getFormType());
            date.setText(form.getCreatedDate());
            // Inspection rows have no urgency or item text, so both views are hidden and not
            // filled.
            status.setVisibility(View.GONE);
            select.setVisibility(View.GONE);
            content.setText(form.getContentText());
            address.setText(form.getAddress());
            // The extra marker never shows on inspection rows.
            zyTv.setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyWordOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Opens the same detail screen and kind as work orders, using the form's own
                    // id.
                    bundle.putString("id", form.getId());
                    bundle.putInt("type", 3);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // Same divider rule as the work-order rows.
            if (i == data.size() - 1) {
                splitView.setVisibility(View.GONE);
            } else {
                splitView.setVisibility(View.VISIBLE);
            }
            // Rows are added in list order, so the server's order is kept.
            linearLayout.addView(view);
        }
    }
}
