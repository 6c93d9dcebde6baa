/*
 * Presenter for the inspection task screen: it sets up a pull-to-refresh container, sends POST
 * requests for a task's detail, its submission and a paged record history, and fills a
 * LinearLayout with one of three layouts. A detail request (getXjDetail) comes back through
 * onCall, where the JSON is parsed into a DeviceXjDetail and handed to the view's fillData.
 * updateXjInfo then builds the layout picked by status, which initOrderState sets. initXrfreshView
 * must run before any request finishes and before updateXjInfo, because onAfter, onFalue and the
 * layout code use the xRefreshView, content and inflater it stores.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.valtalia.ZhiHuiMaintain.classes.module.panlife.ui.CustomerFooter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceXjDetail;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XjBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.fragment.iView.XjFragementView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IXjFragementPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class XjFragmentPresenter extends BasePresenterCompl implements IXjFragementPresenter {

    /**
     * xRefreshView, content, context and inflater stay null until initXrfreshView assigns them.
     */
    XRefreshView xRefreshView;
    LinearLayout content;
    Context context;
    LayoutInflater inflater;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400002)
    @Method(AppBaseConfig.Method.POST)
    private String getXjDetail = "/inspectionApp/inspectionform/get";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000009)
    @Method(AppBaseConfig.Method.POST)
    private String WORKER_FORMLIST_URL = "/cyberway-property-maintain/api/maintainApp/wuGuanWorkerFormList";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400003)
    @Method(AppBaseConfig.Method.POST)
    private String inspectionFormHistoryURL = "";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400004)
    @Method(AppBaseConfig.Method.POST)
    private String submitXjTask = "/inspectionApp/inspectionform/sumbit";
    /**
     * currentPage is 1-based and size is sent as pageSize; status 0, 1 or 2 selects both the
     * refresh behaviour and the layout in updateXjInfo.
     */
    ArrayList<XjBean> mWorkerFormBean = new ArrayList<>();
    private int currentPage = 1;
    private int size = 10;
    public int status = 0;
    /**
     * Sent unchanged as the equipmentId body parameter of the record-list request; it starts as an
     * empty string.
     */
    private String equipmentId = "";
    XjFragementView mXjFragementView;

    /**
     * Pull-to-refresh callbacks: only status 2 fetches data on refresh or load-more. For other
     * states a refresh stops both indicators at once so the header does not keep spinning.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onHeaderMove(double v, int i) {
        }

        @Override
        public void onRefresh() {
            currentPage = 1;
            if (2 == status) {
                getXjRecordList();
            } else {
                xRefreshView.stopLoadMore();
                xRefreshView.stopRefresh();
            }
        }

        @Override
        public void onLoadMore(boolean b) {
            // The page is advanced before the request, so going from page 1 sends curPage "2".
            currentPage++;
            if (2 == status) {
                getXjRecordList();
            }
        }

        @Override
        public void onRelease(float v) {
        }

    };

    public XjFragmentPresenter(XjFragementView xjFragementView) {
        this.mXjFragementView = xjFragementView;
    }

    @Override
    public void initXrfreshView(Context context, XRefreshView xRefreshView, LinearLayout content) {
        this.context = context;
        this.xRefreshView = xRefreshView;
        this.content = content;
        inflater = LayoutInflater.from(context);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);
        xRefreshView.setAutoLoadMore(false);
        CustomerFooter xRefreshViewFooter = new CustomerFooter(context);
        xRefreshViewFooter.show(false);
        xRefreshViewFooter.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(xRefreshViewFooter);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean err) {
        mXjFragementView.showMessage(err.getErrorMessage());
    }

    @Override
    public void getXjDetail(String id) {
        Parameter param = getParameter(400002, this);
        param.addBodyParameter("id", id);
        AddRequestHeader.addHeaderParamer(param);
        OKHttpImple.getInstance().execute(param);
    }

    @Override
    public void summitXjTask(String id) {
        Parameter param = getParameter(400004, this);
        param.addBodyParameter("id", id);
        AddRequestHeader.addHeaderParamer(param);
        OKHttpImple.getInstance().execute(param);
    }

    @Override
    public void getXjRecordList() {
        Parameter param = getParameter(400003, this);
        AddRequestHeader.addHeaderParamer(param);
        param.addBodyParameter("equipmentId", equipmentId);
        param.addBodyParameter("curPage", "" + currentPage);
        param.addBodyParameter("pageSize", "" + size);
        OKHttpImple.getInstance().execute(param);
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        if (requestId == 2000009) {
            mXjFragementView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        mXjFragementView.onRequestEnd(context);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 2000009) {
            String result = (String) responseBean.getBean();
            StringUtil.isEmpty(result);
        } else if (responseBean.getId() == 400002) {
            String json = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(json)) {
                Type type = new TypeToken<DeviceXjDetail>() {
                }.getType();
                DeviceXjDetail bean = new Gson().fromJson(json, type);
                mXjFragementView.fillData(bean);
            }
        }
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }


    @Override
    public void initOrderState(int state) {
        this.status = state;
    }

    @Override
    public void updateXjInfo(DeviceXjDetail deviceXjDetail) {
        if (status == 0) {
            content.setVisibility(View.VISIBLE);
            content.removeAllViews();
            View view = inflater.inflate(R.layout.xj_task_content, null);
            TextView contentTv = (TextView) view.findViewById(R.id.content_tv);
            contentTv.setText(deviceXjDetail.getContent());
            content.addView(view);
        } else if (status == 1) {
            content.setVisibility(View.VISIBLE);
            content.removeAllViews();
            View view = inflater.inflate(R.layout.xj_work_sj, null);
            LinearLayout checkItemLV = (LinearLayout) view.findViewById(R.id.check_item_lv);
            // Check rows are built only when the list is non-null and non-empty; otherwise the
            // inflated container stays empty.
            if (deviceXjDetail.getCheckResults() != null && deviceXjDetail.getCheckResults().size() > 0)
                createProListView(checkItemLV, deviceXjDetail.getCheckResults());
            EditText reportContent = (EditText) view.findViewById(R.id.report_content);
            Button submitBtn = (Button) view.findViewById(R.id.submit_btn);
            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            content.addView(view);
        } else if (status == 2) {
            content.setVisibility(View.VISIBLE);
            content.removeAllViews();
            View view = inflater.inflate(R.layout.xj_record, null);
            content.addView(view);
        }
    }

    /**
     * Adds one check_item row per CheckResult, showing its name. The RadioButtons sit in separate
     * rows rather than one RadioGroup, so the listeners below keep the choice to a single item by
     * clearing every row before checking the chosen one.
     */
    private void createProListView(LinearLayout parent, ArrayList<DeviceXjDetail.CheckResult> CheckResults) {
        content.setVisibility(View.VISIBLE);
        parent.removeAllViews();
        for (int i = 0; i < CheckResults.size(); i++) {
            View view = inflater.inflate(R.layout.check_item, null);
            LinearLayout lv = (LinearLayout) view.findViewById(R.id.lv);
            RadioButton radioButton = (RadioButton) view.findViewById(R.id.rb);
            // Tapping anywhere on a row clears all radio buttons in parent and then checks this
            // row's button.
            lv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateCheckBoxState(parent);
                    radioButton.setChecked(true);
                }
            });
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    updateCheckBoxState(parent);
                    radioButton.setChecked(true);
                }
            });
            TextView textView = (TextView) view.findViewById(R.id.tv);
            textView.setText(CheckResults.get(i).getName());
            parent.addView(view);
        }
    }

    /**
     * Every child of parent is assumed to hold an R.id.rb RadioButton; createProListView keeps
     * this true because it clears parent and then adds only check_item rows.
     */
    private void updateCheckBoxState(LinearLayout parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            RadioButton rb = (RadioButton) view.findViewById(R.id.rb);
            rb.setChecked(false);
        }
    }

    public void removeAllViews() {
    }

    @Override
    public void showEmptyView(int requestId) {
    }
}
