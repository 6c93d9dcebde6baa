/*
 * Loads a spot-check form's item list, shows each item with a status label and lets the user claim
 * the form. getXjDetail posts with id 400017, and onCall parses the reply, fills the view and
 * rebuilds the item rows. getReceivedForm posts with id 400018, and a success tells the view the
 * form is claimed. Tapping a row opens XJCheckDetailActivity only when isReceived is true and the
 * constructor's status is not "5", so initStatus must be called with true before rows can be
 * opened.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.XJCheckDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IXJCheckItemListView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XJCheckItemListBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IXJCheckItemListPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class XJCheckItemListPresenter extends BasePresenterCompl implements IXJCheckItemListPresenter {

    LayoutInflater inflater;
    LinearLayout content;
    Context context;
    private IXJCheckItemListView ixjCheckItemListView;

    /**
     * Starts false, so row taps only show a prompt until initStatus(true) is called.
     */
    private boolean isReceived = false;
    /**
     * Supplied by the constructor. The value "5" blocks opening any item and shows an expired
     * message instead.
     */
    private String status = "";

    /**
     * 获取巡检项目列表
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    @Id(400017)
    private String getCheckItemList = "/spotCheckApp/spotCheckform/get";

    /**
     * 领取表单
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    @Id(400018)
    private String get_received_item = "/spotCheckApp/spotCheckform/receivedForm";


    public XJCheckItemListPresenter(Context context, IXJCheckItemListView ixjCheckItemListView, LinearLayout content,String status) {
        this.context = context;
        this.ixjCheckItemListView = ixjCheckItemListView;
        this.content = content;
        this.status = status;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void getXjDetail(String id) {
        // The number 400017 matches the @Id on getCheckItemList, and onCall branches on it.
        Parameter parameter = getParameter(400017, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getReceivedForm(String formId) {
        // The form id is sent under the body key spotCheckFormId, and the response is routed by
        // 400018.
        Parameter parameter = getParameter(400018, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("spotCheckFormId", formId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void initStatus(boolean isReceived) {
        // Click handlers read this field at tap time, so setting it also affects rows that were
        // built earlier.
        this.isReceived = isReceived;
    }


    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {
        ixjCheckItemListView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int emptyViewErrId) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> baseBean) {
        super.onCall(baseBean);
        if (baseBean.getId() == 400017) {
            // The body arrives as JSON text, and an empty string skips filling the view and
            // building rows.
            String responseStr = (String) baseBean.getBean();
            if (!StringUtil.isEmpty(responseStr)) {
                Type type = new TypeToken<XJCheckItemListBean>() {
                }.getType();
                XJCheckItemListBean xjDetailBean = new Gson().fromJson(responseStr, type);
                ixjCheckItemListView.fillData(xjDetailBean);
                ArrayList<XJCheckItemListBean.Item> items = xjDetailBean.getItems();
                // Rows are rebuilt only for a non-empty item list, which leaves the container as
                // it was otherwise.
                if(items != null && items.size()>0)
                    createProListView(content,items);

            }
        } else if (baseBean.getId() == 400018) {//领取成功
            ixjCheckItemListView.showErrorMsg("领取成功");
            // Reports the claim to the view, not to this presenter's own isReceived field.
            ixjCheckItemListView.initStatus(true);
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Shows the view's loading state before each request and ends it in onAfter.
        ixjCheckItemListView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        ixjCheckItemListView.onRequestEnd();
    }


    private void createProListView(LinearLayout parentView, final ArrayList<XJCheckItemListBean.Item> inspectionItemRecords) {
        parentView.setVisibility(View.VISIBLE);
        // Clearing first keeps a repeated list response from stacking duplicate rows.
        parentView.removeAllViews();
        for (int i = 0; i < inspectionItemRecords.size(); i++) {
            View view = inflater.inflate(R.layout.item_check_item, null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_status = (TextView) view.findViewById(R.id.status);
            final XJCheckItemListBean.Item item = inspectionItemRecords.get(i);
            tv_name.setText(item.getItemName());
            // Status 0 is labelled as in progress when isSign is "1" and as not started otherwise.
            // Status 10 is labelled as done. Any other status keeps the layout's default text and
            // background.
            if (item.getStatus() == 0) {
                if("1".equals(item.getIsSign()))
                    tv_status.setText("进行中");
                else
                    tv_status.setText("未开始");
                tv_status.setBackgroundResource(R.drawable.repaid_yellow);

            } else if (item.getStatus() == 10) {
                tv_status.setText("已完成");
                tv_status.setBackgroundResource(R.drawable.bg_yiban);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in this order: an unclaimed form always gives the claim prompt,
                    // even when status is "5".
                    if(isReceived){
                        if(!"5".equals(status)){
                            Intent intent = new Intent(context, XJCheckDetailActivity.class);
                            Bundle bundle = new Bundle();
                            // The detail screen receives the item id, name and numeric status
                            // through these keys, including the spelling "tittle".
                            bundle.putString("id", item.getSpotCheckFormItemId());
                            bundle.putString("tittle", item.getItemName());
                            bundle.putInt("status", item.getStatus());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else{
                            ixjCheckItemListView.showErrorMsg("已过期");
                        }

                    }else{
                        ixjCheckItemListView.showErrorMsg("请先领取任务");
                    }

                }
            });


            parentView.addView(view);

        }
    }
}
