/*
 * Builds the content area of an inspection task screen from a RunformDetailBean passed in by the
 * caller; no method here sends a request, so its network callbacks only stop the refresh view and
 * forward error text. initXrfreshView must run first because it stores the context, container and
 * inflater that initOrderState uses. It also turns off both pull directions and hides the footer.
 * initOrderState chooses between a plain text block for state 0 and an equipment list for state 1.
 * Each equipment row can dial its responsible person, and it opens the equipment's H5 page when a
 * login token is stored.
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
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.CallPhoneManage;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WorkerFormBean;
import com.valtalia.ZhiHuiMaintain.classes.module.panlife.ui.CustomerFooter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.H5Activity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.RunTaskDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IRunTaskContentView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.RunformDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IRunTaskContentFragementOrderPresenter;

import java.util.ArrayList;

public class RunTaskContentFragementPresenter extends BasePresenterCompl implements IRunTaskContentFragementOrderPresenter {

    Context context;
    XRefreshView xRefreshView;
    LinearLayout content;
    LayoutInflater inflater;

    IRunTaskContentView mIRunTaskContentView;
    private int currentPage = 1;
    private int size = 10;
    ArrayList<WorkerFormBean> mWorkerFormBean = new ArrayList<>();


    public RunTaskContentFragementPresenter(IRunTaskContentView iRunTaskContentView) {
        this.mIRunTaskContentView = iRunTaskContentView;
    }


    @Override
    public void initXrfreshView(Context context, XRefreshView xRefreshView, LinearLayout content) {
        this.context = context;
        this.xRefreshView = xRefreshView;
        this.content = content;
        inflater = LayoutInflater.from(context);
        // Both pull directions are disabled, so the refresh view only wraps the content and never
        // starts a refresh or load-more on its own.
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);
        xRefreshView.setAutoLoadMore(false);
        // A custom footer is installed but hidden and set to GONE, so it takes no space below the
        // content.
        CustomerFooter customFooter = new CustomerFooter(context);
        customFooter.show(false);
        customFooter.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(customFooter);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both stop calls run after every request, whichever state was active; onFalue repeats
        // them for failed requests.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }


    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        // Forwards the ErrorBean's message to the view unchanged.
        mIRunTaskContentView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void initOrderState(int orderState, RunformDetailBean runformDetailBean) {
        // State 0 replaces the container's children with one xj_task_content view holding
        // runContent. State 1 rebuilds the equipment list only when the list is non-empty, so a
        // null or empty list leaves the previous views and visibility as they were. Any other
        // state changes nothing. For example, state 1 with three equipment results produces three
        // rows.
        if (orderState == 0) {
            content.setVisibility(View.VISIBLE);
            content.removeAllViews();
            View xjTask = inflater.inflate(R.layout.xj_task_content, null);
            TextView textView = (TextView) xjTask.findViewById(R.id.content_tv);
            textView.setText(runformDetailBean.getRunContent());
            content.addView(xjTask);
        } else if (orderState == 1) {
            ArrayList<RunformDetailBean.RunEquipmentResult> items = runformDetailBean.getRunEquipmentResults();
            if (items != null && items.size() > 0) {
                createProListView(content, items);
            }
        }
    }

    /**
     * Clears the container and adds one device_base_info row per equipment result, showing its
     * image, name, code, install position and principal name.
     */
    private void createProListView(LinearLayout content, ArrayList<RunformDetailBean.RunEquipmentResult> items) {
        content.setVisibility(View.VISIBLE);
        //重新布局之前清除之前已经存在的view
        content.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View proView = inflater.inflate(R.layout.device_base_info, null);
            ImageView xj_iv = (ImageView) proView.findViewById(R.id.xj_iv);
            TextView tv_name = (TextView) proView.findViewById(R.id.tv_name);
            TextView sx_no = (TextView) proView.findViewById(R.id.sx_no);
            TextView install_position = (TextView) proView.findViewById(R.id.install_position);
            TextView tv_person = (TextView) proView.findViewById(R.id.tv_person);
            ImageView phone_iv = (ImageView) proView.findViewById(R.id.phone_iv);
            final RunformDetailBean.RunEquipmentResult runEquipmentResult = items.get(i);
            // The image loads from the equipment URL through PicassoHelper, with the default
            // drawable passed as the fallback.
            PicassoHelper.load(context, runEquipmentResult.getEquipmentUrl(), xj_iv,R.drawable.defualt);
            tv_name.setText(runEquipmentResult.getEquipmentName());
            sx_no.setText(runEquipmentResult.getEquipmentCode());
            // The phone icon is hidden when there is no principal number; the click handler checks
            // again and shows a no-phone message if the number is empty.
            if (StringUtil.isEmpty(runEquipmentResult.getPrincipalTel())) {
                phone_iv.setVisibility(View.GONE);
            } else {
                phone_iv.setVisibility(View.VISIBLE);
            }
            phone_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtil.isEmpty(runEquipmentResult.getPrincipalTel())) {
                        // The context is cast to RunTaskDetailActivity, so this presenter must be
                        // given that activity as its context, or a click here throws
                        // ClassCastException.
                        CallPhoneManage.getInstance().requestSinglePression((RunTaskDetailActivity) context, runEquipmentResult.getPrincipalTel());
                    } else {
                        mIRunTaskContentView.showMessage("暂无电话");
                    }
                }
            });

            install_position.setText(runEquipmentResult.getInstallPositionName());
            tv_person.setText(runEquipmentResult.getPrincipalName());
            proView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the equipment page needs a stored login token; without one, only a
                    // login prompt appears. Otherwise H5Activity receives the page title, the
                    // equipment's H5 URL and isNotNeedLogin set to false.
                    if (StringUtil.isEmpty(SharedPrefrenceUtil.getToken())) {
                        ToastUtil.show(context, "请先登录");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("titleName", "设备档案");
                        bundle.putString("url", runEquipmentResult.getEquipmentH5());
                        bundle.putBoolean("isNotNeedLogin", false);
                        Intent intent = new Intent(context, H5Activity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });

            content.addView(proView);
        }
    }

    public void removeAllViews() {
    }

}
