/*
 * Drives a paged list of work orders that the user can take: it requests pages from the server,
 * renders each order as an inflated row inside a LinearLayout, and lets the user open, ignore or
 * receive an order. initXrfreshView must run first, because it stores the context, refresh view,
 * container and inflater that the callbacks and the rendering use. Pull refresh and load-more go
 * through the listener to getZyWorkingOrderList, and the callbacks for request id 2000010 then
 * replace or extend mZyWorkerFormBeen and rebuild every row. Ignored ids persist in shared
 * preferences as one comma-separated string, and a successful receive request (id 2000012) posts a
 * handler message that starts a new refresh.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyWordOrderDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IZyWorkOrderListView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ZyWorkerFormBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IZyWorkOrderPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.panlife.ui.CustomerFooter;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 工单抢单逻辑
 */

public class ZyWorkOrderPresenter extends BasePresenterCompl implements IZyWorkOrderPresenter {

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000010)
    @Method(AppBaseConfig.Method.POST)
    private String ADDWORKERFORMLIST_URL = "/maintainApp/addWorkerFormList";


    /**
     * Receive endpoint, keyed by id 2000012; allowZyWorkingOrder sends it, and onCall reacts to
     * its success by refreshing the list.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000012)
    @Method(AppBaseConfig.Method.POST)
    private String ALLOWADDWORKER_URL = "/cyberway-property-maintain/api/maintainApp/allowAddWorker";


    IZyWorkOrderListView iZyWorkOrderListView;
    /**
     * The list currently rendered, ignored entries included (they are only flagged); page 1
     * replaces it and later pages are appended to it.
     */
    ArrayList<ZyWorkerFormBean> mZyWorkerFormBeen = new ArrayList<>();
    Context context;
    // 列表框架
    XRefreshView xRefreshView;
    // 页码
    private int currentPage = 1;
    // 条目大小
    private int size = 10;
    LayoutInflater inflater;
    LinearLayout content;

    /**
     * Only the view is stored here, so initXrfreshView must be called before any request, or
     * onAfter, onFalue and row rendering would dereference null fields.
     */
    public ZyWorkOrderPresenter(IZyWorkOrderListView iZyWorkOrderListView) {
        this.iZyWorkOrderListView = iZyWorkOrderListView;
    }


    @Override
    public void showErrorMsg(int id, ErrorBean mErrorBean) {
        iZyWorkOrderListView.showMessage(mErrorBean.getErrorMessage());
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Both known requests show the same loading state; any other id only gets the base class
        // handling.
        if (id == 2000010) {
            iZyWorkOrderListView.onRequestStart(true);
        } else if (id == 2000012) {
            iZyWorkOrderListView.onRequestStart(true);
        }

    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Runs after every request, whichever id it was, so both refresh and load-more indicators
        // are stopped each time.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        iZyWorkOrderListView.onRequestEnd(context);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 2000010) {
            // The bean arrives as raw JSON text and is parsed with Gson below.
            String dataStr = (String) responseBean.getBean();
            // The list and rows are cleared before parsing, so a page-1 response with an empty
            // body leaves the container empty and hidden.
            if (currentPage == 1) {
                mZyWorkerFormBeen = new ArrayList<>();
                removeAllViews();
            }
            if (!StringUtil.isEmpty(dataStr)) {
                Type type = new TypeToken<ArrayList<ZyWorkerFormBean>>() {
                }.getType();
                ArrayList<ZyWorkerFormBean> zyWorkerFormBeen = new Gson().fromJson(dataStr, type);
                if (zyWorkerFormBeen != null && zyWorkerFormBeen.size() > 0) {

                    // Entries whose ids were ignored earlier are flagged, not removed;
                    // createProListView skips them when drawing.
                    zyWorkerFormBeen = getNotIgnoreWorkList(zyWorkerFormBeen);

                    // Page 1, from a pull refresh, replaces the list. Any later page is appended.
                    // An empty or missing later page leaves the current list as it is.
                    if (currentPage == 1) {
                        updateDataSet(zyWorkerFormBeen);
                    } else {
                        addAll(zyWorkerFormBeen);
                    }
                }
            }
        } else if (responseBean.getId() == 2000012) {
            // 抢单成功 重新刷新页面
            Message msg4 = refreshHandler.obtainMessage();
            // 0 is the only value refreshHandler acts on.
            msg4.what = 0;
            refreshHandler.sendMessage(msg4);
        }
    }

    @Override
    public void onFalue(int id, ErrorBean mErrorBean) {
        super.onFalue(id, mErrorBean);
        // On failure the list stays as it was and a failed load-more steps the page back.
        if (id == 2000010 && currentPage > 1) {
            currentPage--;
        }
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    // 更新数据
    public void updateDataSet(ArrayList<ZyWorkerFormBean> zyWorkerFormBeen) {
        // The given list object is kept as is, so later appends and deleteRecord change this same
        // list.
        this.mZyWorkerFormBeen = zyWorkerFormBeen;
        createProListView(content, mZyWorkerFormBeen);
    }


    public void addAll(ArrayList<ZyWorkerFormBean> zyWorkerFormBeen) {
        // Every row is rebuilt from the start, not only the new ones, so each load-more redraws
        // the whole loaded list.
        this.mZyWorkerFormBeen.addAll(zyWorkerFormBeen);
        createProListView(content, mZyWorkerFormBeen);
    }


    @Override
    public void showEmptyView(int id) {
    }


    @Override
    public void initXrfreshView(Context context, XRefreshView xRefreshView, LinearLayout content) {
        // These fields are read later by the callbacks, row rendering and the click handlers.
        this.context = context;
        this.xRefreshView = xRefreshView;
        this.content = content;
        this.inflater = LayoutInflater.from(context);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);
        xRefreshView.setAutoLoadMore(false);
        CustomerFooter mFooter = new CustomerFooter(context);
        mFooter.show(false);
        mFooter.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(mFooter);
        // The listener is what turns user pulls into page requests.
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    // 刷新器事件
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Resetting to 1 makes onCall replace the list instead of appending.
            currentPage = 1;
            getZyWorkingOrderList(currentPage, size);
        }

        @Override
        public void onLoadMore(boolean b) {
            // The page advances before the request and onFalue rolls it back if the request fails,
            // so the next load-more asks for the same page again.
            currentPage = currentPage + 1;
            getZyWorkingOrderList(currentPage, size);
        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };


    /**
     * 获取工单列表
     *
     * @param page 页码
     * @param size 条目大小
     */
    @Override
    public void getZyWorkingOrderList(int page, int size) {
        // Passing this as the callback routes the response back to onBefore, onCall, onAfter and
        // onFalue here, tagged 2000010.
        Parameter parameter = getParameter(2000010, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Values are sent as strings; page 3 with size 10 becomes "3" and "10".
        parameter.addBodyParameter("page", page + "");
        parameter.addBodyParameter("size", size + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void allowZyWorkingOrder(String id) {
        // On success onCall posts the refresh message, so the received order disappears only after
        // the reload.
        Parameter parameter = getParameter(2000012, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 创建当前列表试图
     *
     * @param layout
     * @param zyWorkerFormBeen
     */
    private void createProListView(LinearLayout layout, ArrayList<ZyWorkerFormBean> zyWorkerFormBeen) {
        // Visibility is set on the content field, while rows go into layout; every caller passes
        // content as layout.
        content.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        // Ignored entries still count in the index, so the divider test below uses the full list
        // size: with three entries and the third ignored, the second row is the last one drawn but
        // keeps its divider.
        for (int i = 0; i < zyWorkerFormBeen.size(); i++) {
            if (zyWorkerFormBeen.get(i).isIgnore()) {
                continue;
            }
            View view = inflater.inflate(R.layout.activity_zy_work_order_list_item, null);
            ImageView iamge = (ImageView) view.findViewById(R.id.image);
            TextView tittleView = (TextView) view.findViewById(R.id.tittle);
            TextView timeView = (TextView) view.findViewById(R.id.time);
            TextView statusView = (TextView) view.findViewById(R.id.status);
            TextView problemView = (TextView) view.findViewById(R.id.problem);
            Button ignoreButton = (Button) view.findViewById(R.id.ignore_btn);
            Button receiveButton = (Button) view.findViewById(R.id.receive_btn);
            View splitView = (View) view.findViewById(R.id.split_view);
            TextView contentText = (TextView) view.findViewById(R.id.content);
            TextView addressText = (TextView) view.findViewById(R.id.address);
            final ZyWorkerFormBean zyWorkerFormBean = zyWorkerFormBeen.get(i);
            tittleView.setText(zyWorkerFormBean.getFormType());
            timeView.setText(zyWorkerFormBean.getReportTime());
            statusView.setText(zyWorkerFormBean.getEmergencyLevel());
            problemView.setText(zyWorkerFormBean.getMaintainItem());
            contentText.setText(zyWorkerFormBean.getContentText());
            addressText.setText(zyWorkerFormBean.getAddress());
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyWordOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", zyWorkerFormBean.getId());
                    // The detail screen receives the order id and the fixed type value 5.
                    bundle.putInt("type", 5);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            ignoreButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is stored first, so later refreshes also hide this order through
                    // getNotIgnoreWorkList.
                    addIngoreIdString(zyWorkerFormBean.getId());
                    // 刷新数据
                    ArrayList<ZyWorkerFormBean> zyWorkerFormBeens = deleteRecord(zyWorkerFormBeen, zyWorkerFormBean.getId());
                    // deleteRecord shrinks the rendered list in place, which for the main list is
                    // mZyWorkerFormBeen itself; once nothing is left the container is cleared and
                    // hidden.
                    if (zyWorkerFormBeens != null && zyWorkerFormBeens.size() > 0) {
                        createProListView(content, zyWorkerFormBeens);
                    } else {
                        removeAllViews();
                    }
                }
            });
            receiveButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the request is sent here; the list stays unchanged until the success
                    // callback triggers a refresh.
                    allowZyWorkingOrder(zyWorkerFormBean.getId());
                }
            });

            // 最后一条不显示分割线
            if (i == zyWorkerFormBeen.size() - 1) {
                splitView.setVisibility(View.GONE);
            } else {
                splitView.setVisibility(View.VISIBLE);
            }
            layout.addView(view);
        }
    }


    /**
     * 刷新View
     */
    private Handler refreshHandler = new Handler() {
        // Created without a Looper argument, the handler is bound to the thread that constructs
        // the presenter.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 刷新View
            if (msg.what == 0) {
                // startRefresh begins a pull refresh, which reaches the listener's onRefresh and
                // reloads page 1.
                xRefreshView.startRefresh();
            }
        }
    };


    /**
     * Hides the container as well as emptying it, so an empty list shows no blank area.
     */
    public void removeAllViews() {
        content.removeAllViews();
        content.setVisibility(View.GONE);
    }

    public String getIngoreIdString() {
        // All ignored ids live under one key as a comma-joined string.
        return SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "ignoreWorkingString");
    }

    public void addIngoreIdString(String id) {
        String ignoreId = getIngoreIdString();
        // With "12" stored, adding "34" writes "12,34"; repeated ids are not checked, so the same
        // id can be stored twice, which only sets the same flag again.
        if (!StringUtil.isEmpty(ignoreId)) {
            ignoreId = ignoreId + "," + id;
        } else {
            ignoreId = ignoreId + id;
        }
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "ignoreWorkingString", ignoreId);
    }

    public ArrayList<ZyWorkerFormBean> getNotIgnoreWorkList(ArrayList<ZyWorkerFormBean> zyWorkerFormBeens) {

        String idString = getIngoreIdString();

        // With nothing stored, the input list is returned untouched.
        if (StringUtil.isEmpty(idString)) {
            return zyWorkerFormBeens;
        }
        String idStrings[] = idString.split(",");
        int size = zyWorkerFormBeens.size();
        // Each entry is compared with every stored id; matches are only flagged, and the same list
        // object is returned.
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < idStrings.length; j++) {
                if (zyWorkerFormBeens.get(i).getId().equals(idStrings[j])) {
                    zyWorkerFormBeens.get(i).setIgnore(true);
                }
            }
        }
        return zyWorkerFormBeens;
    }


    // 删除指定 id 的数据记录
    public ArrayList<ZyWorkerFormBean> deleteRecord(ArrayList<ZyWorkerFormBean> zyWorkerFormBeens, String id) {
        // Only the first entry with a matching id is removed, and the break right after the
        // removal keeps the loop from indexing past the shortened list; an unknown id leaves the
        // list as it was.
        int size = zyWorkerFormBeens.size();
        for (int i = 0; i < size; i++) {
            if (id.equals(zyWorkerFormBeens.get(i).getId())) {
                zyWorkerFormBeens.remove(i);
                break;
            }
        }
        return zyWorkerFormBeens;
    }
}
