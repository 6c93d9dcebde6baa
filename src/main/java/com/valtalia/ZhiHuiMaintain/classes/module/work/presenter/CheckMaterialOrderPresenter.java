/*
 * Loads pages of material-order audit forms, or cancel-audit forms when type is "1", and draws
 * them as clickable rows inside the given LinearLayout. The pull listener sets cur and picks which
 * list request to send by type. onCall decodes the JSON string body into WorkerFormBean objects
 * and either replaces the list (cur is 1) or appends to mWorkerFormBean, then rebuilds every row
 * from the whole list. onBefore and onAfter bracket each request with the view's loading state,
 * and onAfter also stops both pull animations, so initXrfreshView must run before any request
 * completes. init should be called first, since type chooses the endpoint and is also passed to
 * the detail screen.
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WorkerFormBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CheckMaterialOrderDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ICheckMaterialOrderView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ICheckMaterialOrderPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CheckMaterialOrderPresenter extends BasePresenterCompl implements ICheckMaterialOrderPresenter {
    /**
     * Id 600016 is the value getMaterialList passes to getParameter and that onCall and onFalue
     * match on, so all three must stay in sync.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600016)
    @Method(AppBaseConfig.Method.POST)
    private String material_formAudit_list = "/cyberway-property-maintain/api/maintainApp/materialFormAuditList";

    /**
     * Id 600019 pairs with getCancelMaterialList; onCall and onFalue handle it on the same path as
     * 600016.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600019)
    @Method(AppBaseConfig.Method.POST)
    private String cancel_material_formAudit_list = "/cyberway-property-maintain/api/maintainApp/materialFormCancelAuditList";


    ICheckMaterialOrderView iCheckMaterialOrderView;
    XRefreshView xRefreshView;
    /**
     * Rows gathered across pages; updateDataSet swaps in the parsed list itself, and later addAll
     * calls append to that object.
     */
    ArrayList<WorkerFormBean> mWorkerFormBean = new ArrayList<>();

    private LayoutInflater inflater;
    private LinearLayout content;
    private Context context;
    /**
     * Null until init runs; any value other than "1", null included, selects the normal audit
     * list.
     */
    private String type;

    public CheckMaterialOrderPresenter(ICheckMaterialOrderView iCheckMaterialOrderView, Context context, LinearLayout content) {
        this.iCheckMaterialOrderView = iCheckMaterialOrderView;
        this.content = content;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 1-based page number shared by both list requests: onRefresh resets it, onLoadMore raises it
     * and onFalue steps it back.
     */
    private int cur = 1;
    private int size = 10;

    @Override
    public void showErrorMsg(int errorCode, ErrorBean bean) {
        // Reads bean without a null check and passes only its message text to the view.
        iCheckMaterialOrderView.showErroeMsg(bean.getErrorMessage());
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        // With auto-load off, the next page is requested only when the user pulls up.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getMaterialList() {
        Parameter parameter = getParameter(600016, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("page", cur + "");
        parameter.addBodyParameter("size", size + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getCancelMaterialList() {
        Parameter parameter = getParameter(600019, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("page", cur + "");
        parameter.addBodyParameter("size", size + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void init(String type) {
        this.type = type;
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Resetting to 1 makes onCall replace the rows instead of appending.
            cur = 1;
            // type "1" shows the cancel-audit list, anything else the normal audit list
            if ("1".equals(type)) {
                getCancelMaterialList();
            } else {
                getMaterialList();
            }
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // cur is bumped before the request and rolled back in onFalue on failure, so a failed
            // load-more asks for that page again next time.
            cur++;
            if ("1".equals(type)) {
                getCancelMaterialList();
            } else {
                getMaterialList();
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
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // Both list ids share one path because both bodies decode to the same list of
        // WorkerFormBean.
        if (responseBean.getId() == 600016||responseBean.getId() == 600019) {
            String bean = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(bean)) {
                // A TypeToken is needed so Gson keeps the generic element type, which a plain
                // class literal cannot express.
                Type type = new TypeToken<ArrayList<WorkerFormBean>>() {
                }.getType();
                ArrayList<WorkerFormBean> workerFormBeen = new Gson().fromJson(bean, type);
                if (workerFormBeen != null) {
                    // The choice uses cur at reply time: a refresh (cur 1) replaces the rows, and
                    // a load-more that raised cur to 3 appends.
                    if (cur == 1) {
                        updateDataSet(workerFormBeen);
                    } else {
                        addAll(workerFormBeen);
                    }
                }
            }else {
                // An empty body on the first page shows the no-data state with null; on later
                // pages it leaves the current rows as they are.
                if (cur==1){
                    iCheckMaterialOrderView.initNodata(null);
                }

            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        // Steps back only above page 1, so cur never falls below 1; a failed load-more from 2 to 3
        // leaves cur at 2.
        if ((id == 600016 || id == 600019) && cur > 1) {
            cur--;
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iCheckMaterialOrderView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Stops both animations whichever gesture started the request; xRefreshView must already
        // be set by initXrfreshView.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iCheckMaterialOrderView.onRequestEnd();
    }

    @Override
    public void showEmptyView(int state) {

    }

    public void updateDataSet(ArrayList<WorkerFormBean> workerFormBeen) {
        // Keeps the caller's list object, not a copy.
        mWorkerFormBean = workerFormBeen;
        createProListView(content, mWorkerFormBean);
    }


    public void addAll(ArrayList<WorkerFormBean> workerFormBeen) {
        mWorkerFormBean.addAll(workerFormBeen);
        createProListView(content, mWorkerFormBean);
    }

    /**
     * Clears and reinflates every row each time, so each load-more rebuilds all earlier rows too;
     * initNodata gets the full list before any row is added.
     */
    private void createProListView(LinearLayout content, ArrayList<WorkerFormBean> list) {
        content.setVisibility(View.VISIBLE);
        content.removeAllViews();
        iCheckMaterialOrderView.initNodata(list);
        for (int i = 0; i < list.size(); i++) {
            // With a null parent, the item layout's own root layout params are not applied.
            View view = inflater.inflate(R.layout.activity_work_order_item, null);
            final ImageView image = (ImageView) view.findViewById(R.id.image);
            final TextView tittle = (TextView) view.findViewById(R.id.tittle);
            final TextView time = (TextView) view.findViewById(R.id.time);
            final TextView status = (TextView) view.findViewById(R.id.status);
            final TextView problem = (TextView) view.findViewById(R.id.problem);
            final TextView zyTv = (TextView) view.findViewById(R.id.zy_tv);
            final View splitLine = (View) view.findViewById(R.id.split_view);
            final TextView contentText = (TextView) view.findViewById(R.id.content);
            final TextView address = (TextView) view.findViewById(R.id.address);

            final WorkerFormBean workerFormBean = list.get(i);
            tittle.setText(workerFormBean.getFormType());
            time.setText(workerFormBean.getReportTime());
            status.setText(workerFormBean.getEmergencyLevel());
            problem.setText(workerFormBean.getMaintainItem());
            contentText.setText(workerFormBean.getContentText());
            address.setText(workerFormBean.getAddress());

            // The extra label shows only for forms whose isAddWorker is true.
            if (workerFormBean.isAddWorker()) {
                zyTv.setVisibility(View.VISIBLE);
            } else {
                zyTv.setVisibility(View.GONE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the detail screen with the form id and the type held when the row is
                    // clicked, not when it was built.
                    Intent intent = new Intent(CheckMaterialOrderPresenter.this.context, CheckMaterialOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", type);
                    bundle.putString("id", workerFormBean.getId());
                    intent.putExtras(bundle);
                    CheckMaterialOrderPresenter.this.context.startActivity(intent);
                }
            });
            // Only the last row hides its divider line.
            if (i == list.size() - 1) {
                splitLine.setVisibility(View.GONE);
            } else {
                splitLine.setVisibility(View.VISIBLE);
            }
            content.addView(view);
        }

    }
}
