/*
 * Loads a paged list of work orders from one endpoint (request id 1005) into a LinearLayout and
 * adds image thumbnails to each row. `getmanagerOrder` stores the status and page it sends, so
 * later pull-to-refresh and load-more repeat the last status. A response replaces `data_list` on
 * page 1 and appends to it otherwise, and all rows are then rebuilt. A failure on id 1005 steps
 * `page` back. Tapping a row opens the detail screen with kind 2.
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IManagerOrderListView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WorkerFormBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IManagerOrderListPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.handle.ShowRepairImgHandle;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ManagerOrderListPresenter extends BasePresenterCompl implements IManagerOrderListPresenter {

    /**
     * 管家列表工单
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String houseKeeper_formList = "/maintainApp/houseKeeperFormList";

    /**
     * Always the same list object. It is cleared and refilled, never replaced.
     */
    private List<WorkerFormBean> data_list = new ArrayList<>();
    private LinearLayout content;
    private Context context;
    private IManagerOrderListView iManagerOrderListView;
    private int page = 1;
    private int size = 10;
    private XRefreshView xRefreshView;
    /**
     * Created once in the constructor. It builds one thumbnail view per image path.
     */
    private ShowRepairImgHandle showRepairImgHandle;
    /**
     * Null until `getmanagerOrder` first runs. After that the refresh listener sends it again.
     */
    private String status;

    public ManagerOrderListPresenter(Context context, IManagerOrderListView iManagerOrderListView, LinearLayout content) {
        this.content = content;
        this.context = context;
        this.iManagerOrderListView = iManagerOrderListView;
        // Needs the context to build image views.
        showRepairImgHandle = new ShowRepairImgHandle(context);
    }

    @Override
    public void showErrorMsg(int index, ErrorBean errorBean) {
        iManagerOrderListView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        // Keeps the view for `onAfter`. Load-more happens only on a user pull because auto load is
        // off.
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            page = 1;
            // Refresh asks again for page 1 with the last status used.
            getmanagerOrder(status, page);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // Raised first and passed in. `getmanagerOrder` stores it again, and `onFalue` undoes
            // the raise if the request fails.
            page++;
            getmanagerOrder(status, page);
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    };

    /**
     * 查询工单列表
     */
    @Override
    public void getmanagerOrder(String mstatus, int pageNum) {
        // Stored before sending, so `onCall` and the listener see the values of the latest
        // request.
        this.status = mstatus;
        this.page = pageNum;
        Parameter parameter = getParameter(1005, this);
        parameter.addBodyParameter("page", pageNum + "");
        parameter.addBodyParameter("size", size + "");
        // The status is always added here, even when the caller passes null or an empty string.
        parameter.addBodyParameter("status", mstatus);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 1005) {
            String body = (String) responseBean.getBean();
            // An empty body changes nothing and sends no no-data callback.
            if (!StringUtil.isEmpty(body)) {
                // A TypeToken keeps the element type, so Gson builds `WorkerFormBean` objects.
                Type listType = new TypeToken<ArrayList<WorkerFormBean>>() {
                }.getType();
                Gson gson = new Gson();
                ArrayList<WorkerFormBean> list = gson.fromJson(body, listType);
                // Page 1 replaces the rows and later pages append to them, based on the page
                // stored when the request was sent.
                if (page == 1) {
                    updateData(list);
                } else {
                    loadData(list);
                }
            }
        }
    }

    @Override
    public void onFalue(int index, ErrorBean errorBean) {
        super.onFalue(index, errorBean);
        // Only this presenter's request id counts, and `page` never goes below 1.
        if (index == 1005 && page > 1) {
            page--;
        }
    }

    @Override
    public void showEmptyView(int index) {

    }

    @Override
    public void onBefore(int index) {
        super.onBefore(index);
        // Tells the view a request has started. It is paired with `onRequestEnd` in `onAfter`.
        iManagerOrderListView.onRequestStart(true);
    }

    @Override
    public void onAfter(int index) {
        super.onAfter(index);
        // This throws if `initXrfreshView` was not called before the request finished.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iManagerOrderListView.onRequestEnd();
    }

    private void updateData(List<WorkerFormBean> data) {
        // Clearing first means a null or empty page-1 result leaves an empty list, and `initData`
        // then reports no data.
        data_list.clear();
        if (data != null && data.size() > 0)
            data_list.addAll(data);
        initData(data_list);
    }

    private void loadData(List<WorkerFormBean> data) {
        // Appends, and `initData` redraws every row, so the first pages are rebuilt too.
        data_list.addAll(data);
        initData(data_list);
    }


    private void initData(List<WorkerFormBean> dataList) {
        // Here `content` is the field. Inside the loop a local TextView with the same name hides
        // it, which is why the last line uses `this.content`.
        content.removeAllViews();
        // Gets the full list, which may be empty, so the view can toggle its no-data state.
        iManagerOrderListView.initNodata(dataList);
        for (int i = 0; i < dataList.size(); i++) {
            // Gets an inflater from the context for each row.
            View view = LayoutInflater.from(context).inflate(R.layout.activity_work_order_item, null);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            TextView title = (TextView) view.findViewById(R.id.tittle);
            TextView date = (TextView) view.findViewById(R.id.time);
            TextView status = (TextView) view.findViewById(R.id.status);
            TextView select = (TextView) view.findViewById(R.id.problem);
            TextView zyTv = (TextView) view.findViewById(R.id.zy_tv);
            View splitView = view.findViewById(R.id.split_view);
            TextView content = (TextView) view.findViewById(R.id.content);
            TextView address = (TextView) view.findViewById(R.id.address);
            final WorkerFormBean workerFormBean = dataList.get(i);
            // Container for the thumbnails. It is hidden when the order has no images.
            LinearLayout llt_img = (LinearLayout) view.findViewById(R.id.llt_repair_img);
            title.setText(workerFormBean.getFormType());
            date.setText(workerFormBean.getReportTime());
            status.setText(workerFormBean.getEmergencyLevel());
            select.setText(workerFormBean.getMaintainItem());
            content.setText(workerFormBean.getContentText());
            address.setText(workerFormBean.getAddress());
            //显示图片
            List<WorkerFormBean.ImageAttachment> imgList = workerFormBean.getImageAttachment();
            // Every thumbnail gets the full array of paths and its own index. With 3 images, the
            // views get indices 0, 1 and 2 and share one array.
            if (imgList != null && imgList.size() > 0) {
                List<String> mStingList = new ArrayList<>();
                for (WorkerFormBean.ImageAttachment img : imgList) {
                    mStingList.add(img.filePath);
                }
                // Copies the paths into an array in the same order, so each index points to the
                // same image as in the attachment list.
                String[] results = new String[mStingList.size()];
                for (int j = 0; j < mStingList.size(); j++) {
                    results[j] = mStingList.get(j);
                }
                for (int k = 0; k < results.length; k++) {
                    llt_img.addView(showRepairImgHandle.initShowImg(results[k], results, k));
                }
                llt_img.setVisibility(View.VISIBLE);
            } else {
                llt_img.setVisibility(View.GONE);
            }

            // The divider is hidden on the last row only, leaving dividers between rows.
            if (i == dataList.size() - 1) {
                splitView.setVisibility(View.GONE);

            } else {
                splitView.setVisibility(View.VISIBLE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyWordOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", workerFormBean.getId());
                    // Kind 2 is passed to the detail screen, unlike kind 3 in the other order
                    // list.
                    bundle.putInt("type", 2);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            // Uses `this.content` because the local `content` in this loop is the row's text view.
            this.content.addView(view);
        }
    }
}
