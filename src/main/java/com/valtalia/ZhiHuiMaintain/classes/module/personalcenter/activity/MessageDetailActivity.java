/*
 * Shows one category of messages in a pull-to-refresh list and opens the business record behind a
 * tapped message. The activity keeps data_list, the same list instance its adapter draws from. The
 * presenter fills it through updateData, which replaces the rows, and loadMoreData, which appends
 * them. onResume asks the presenter for the category's list each time the screen comes back. A tap
 * marks that message read through the presenter, then picks a target screen from the payload's
 * object type, and the 全部已读 button opens a confirmation dialog whose OK handler asks the presenter
 * to mark the whole category read.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.DialogUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ComplainRecodeDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyWordOrderDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.messageBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView.IMessageDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.adapter.MessageDetailAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.CommunityAnBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.MessageListBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.MessageDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter.IMessageDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseProblemDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseTaskCodeActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceMainTainDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.H5Activity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.RepairTaskDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.XJCheckItemListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.XjTaskDetailActivity;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_message_detail)
public class MessageDetailActivity extends BaseActivity implements IMessageDetailView {
    @Id(R.id.lvw_list)
    private ListView lvw_list;
    /**
     * Created once in initData and handed to the adapter; later updates change this instance
     * rather than replacing it, so the adapter keeps seeing the current rows.
     */
    private List<MessageListBean.RowsBean> data_list;
    private MessageDetailAdapter adapter;
    @Click
    @Id(R.id.id_over)
    private TextView id_over;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    /**
     * Read from the intent extras in onResume; only the last branch of the item-click chain checks
     * it, against "1014".
     */
    private String businessType;
    /**
     * Also read in onResume; it keys both the list request and the mark-all-read request.
     */
    private String categoryId;
    /**
     * Confirmation dialog built lazily by showMessage and set back to null by either of its
     * buttons, so the next tap builds a fresh one.
     */
    private Dialog dialog=null;

    private IMessageDetailPresenter iMessageDetailPresenter;

    /**
     * Every tap first sends a read-status update for that row, then routes by
     * payLoad.getObjectType(). A row whose payLoad is null opens nothing.
     */
    private AdapterView.OnItemClickListener lvw_list_onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            data_list.get(position).getIsRead();
            String tid = data_list.get(position).getId();
            messageBean bean=new messageBean();
            bean.setId(tid);
            bean.setIsRead("1");
            // The read-status update goes out for every tapped row, before any payload check, as
            // the Gson JSON of a messageBean carrying the row id and isRead "1", with the id
            // passed again as the second argument.
            iMessageDetailPresenter.updatamessagestatus(new Gson().toJson(bean),tid);
            //如果是入场单
            if(data_list.get(position).payLoad!=null&&"com.cyberway.property.maintain.model.MaintainSubscribeForm".equals(data_list.get(position).payLoad.getObjectType())){
               // {{API_H5_PATH}}/staffH5/#/property/pages/appointment/myAppointmentDetail?id=xxxxxx&Token=xxxxxxx
                Intent intent = new Intent(MessageDetailActivity.this, H5Activity.class);
                Bundle bundle = new Bundle();
                // The URL is AppConfig.baseH5 plus the appointment detail path, with the payload's
                // business id and the current token as query parameters; the H5 page is also told
                // to hide its own head.
                bundle.putString("url", AppConfig.baseH5+"/staffH5/#/property/pages/appointment/myAppointmentDetail?id="+ data_list.get(position).payLoad.getBusinessId()+"&Token="+getToken());
                bundle.putString("isHideHead", "true");
                intent.putExtras(bundle);
                startActivity(intent);

            }
            // Rows without a payload stop here, after the read update; the entrance-form branch
            // above is a separate if, so its row also continues into the chain below.
            if (data_list.get(position).payLoad == null) {
                return;
            }
            // One bundle serves every branch of the chain below except those that build their own
            // bundle1.
            Bundle bundle = new Bundle();
            // Each branch compares the payload's object type string to a fixed class name; the
            // first match in the else-if chain wins and the rest are skipped.
            if ("com.cyberway.property.customer.model.supervise.Complaint".equals(data_list.get(position).payLoad.getObjectType())) {
                bundle.putString("id", data_list.get(position).payLoad.getBusinessId());
                bundle.putString("type", "msg");
                getToActivity(ComplainRecodeDetailActivity.class, bundle);
            } else
            //巡检任务
            if ("com.cyberway.property.eam.maintain.inspectionform.model.InspectionForm".equals(data_list.get(position).payLoad
                    .getObjectType())) {
                bundle.putString("id", data_list.get(position).payLoad.getBusinessId());
                getToActivity(XjTaskDetailActivity.class, bundle);
            } else
            //维修加工
            if ("com.cyberway.property.maintain.form.model.AddWorker".equals(data_list.get(position).payLoad
                    .getObjectType())) {
                bundle.putString("addWorkerId", data_list.get(position).payLoad
                        .getBusinessId());
                // Work-order detail receives type 10 here, with the id stored under addWorkerId
                // instead of under id as in the MaintainForm branch below.
                bundle.putInt("type", 10);
                getToActivity(MyWordOrderDetailActivity.class, bundle);
            } else
            if ("com.cyberway.property.maintain.model.MaintainForm".equals(data_list.get(position).payLoad
                    .getObjectType())) {
                bundle.putString("id", data_list.get(position).payLoad
                        .getBusinessId());
                bundle.putInt("type", 10);
                getToActivity(MyWordOrderDetailActivity.class, bundle);
            } else
            //小区公告
            if ("com.cyberway.platform.property.notice.model.Notice".equals(data_list.get(position).payLoad
                    .getObjectType())) {
                // Notices open no screen directly; the presenter is asked to load the notice
                // detail by its business id.
                iMessageDetailPresenter.loadDataDetail(data_list.get(position).payLoad
                        .getBusinessId());
            } else
            //巡查问题
            if ("com.cyberway.property.patrol.problem.model.PatrolProblem".equals(data_list.get(position).payLoad
                    .getObjectType())) {
                bundle.putString("id", data_list.get(position).payLoad
                        .getBusinessId());
                getToActivity(CruiseProblemDetailActivity.class, bundle);
            } else
            if ("com.cyberway.property.patrol.task.model.PatrolTask".equals(data_list.get(position).payLoad
                    .getObjectType())) {
                bundle.putString("id", data_list.get(position).payLoad
                        .getBusinessId());
                // Patrol tasks open the task-code screen with state 10 alongside the id.
                bundle.putInt("state",10);
                getToActivity(CruiseTaskCodeActivity.class, bundle);
            }
            else
            //调查问卷
            if ("com.cyberway.property.survey.result.model.Interviewee".equals(data_list.get(position).payLoad
                    .getObjectType())) {
                bundle.putString("titleName", "调查问卷");
                // A relative survey path is passed here, unlike the full URL built for the
                // entrance form, together with a page title and isNotNeedLogin set to true.
                bundle.putString("url", "/survey/app/mobdetail?wid="+data_list.get(position).payLoad
                        .getBusinessId());
                bundle.putBoolean("isNotNeedLogin", true);
                getToActivity(H5Activity.class, bundle);

            } else
            //维修任务
            if ("com.cyberway.property.eam.maintain.repair.model.RepairForm".equals(data_list.get(position).payLoad
                    .getObjectType())) {
                bundle.putString("id", data_list.get(position).payLoad
                        .getBusinessId());
                getToActivity(RepairTaskDetailActivity.class, bundle);
            }else
            //维保任务
            if ("com.cyberway.property.eam.maintain.maintainform.model.MaintainForm".equals(data_list.get(position).payLoad
                    .getObjectType())) {
                bundle.putString("id", data_list.get(position).payLoad
                        .getBusinessId());
                getToActivity(DeviceMainTainDetailActivity.class, bundle);
            } else
            //点巡检任务
            if ("com.cyberway.property.eam.maintain.inspectionform.model.InspectionForm".equals(data_list.get(position).payLoad
                    .getObjectType())) {
                Bundle bundle1=new Bundle();
                bundle1.putString("id", data_list.get(position).payLoad
                        .getBusinessId());
                bundle1.putInt("state",10);
                getToActivity(XjTaskDetailActivity.class, bundle1);
            } else
            if ("com.cyberway.property.eam.maintain.spotCheckForm.model.SpotCheckForm".equals(data_list.get(position).payLoad
                    .getObjectType())) {
                Bundle bundle1=new Bundle();
                bundle1.putString("id", data_list.get(position).payLoad
                        .getBusinessId());
                getToActivity(XJCheckItemListActivity.class, bundle1);
            } else
            //租赁信息
            if("1014".equals(businessType)){
                iMessageDetailPresenter.loadLeaseDetail(data_list.get(position).payLoad.getBusinessId());
            }

        }
    };

    @Override
    public void initView() {
        // initData calls into iMessageDetailPresenter, so initPresenterComple must already have
        // created it when this runs.
        initData();
    }

    @Override
    protected void onResume() {
        // Title, businessType and categoryId are read again and the list is requested again on
        // every resume, so the rows are reloaded each time the screen returns; with no extras
        // nothing is requested.
        super.onResume();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extra key is spelled "tittle", and callers must use that spelling for the title
            // to appear.
            id_title.setText( bundle.getString("tittle"));
            businessType =bundle.getString("businessType");
            categoryId = bundle.getString("categoryId");
            iMessageDetailPresenter.getMessageList(categoryId);
        }
    }

    @Override
    public void initPresenterComple() {
        id_over.setText("全部已读");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String count = bundle.getString("count");
            // The mark-all button shows only for a count that is non-empty and not "0": for
            // example "3" shows it, while "0" or "" hides it; with no extras its visibility is
            // left unchanged.
            if (!StringUtil.isEmpty(count) && !"0".equals(count)) {
                id_over.setVisibility(View.VISIBLE);
            } else {
                id_over.setVisibility(View.GONE);
            }
        }
        // Created last, after the button state is set, with this activity passed as both
        // constructor arguments.
        iMessageDetailPresenter = new MessageDetailPresenter(this, this);
    }

    private void initData() {
        data_list = new ArrayList<MessageListBean.RowsBean>();
        adapter = new MessageDetailAdapter(this, data_list);
        lvw_list.setAdapter(adapter);
        lvw_list.setOnItemClickListener(lvw_list_onItemClick);
        iMessageDetailPresenter.initXrfreshView(xrefresh);
    }

    @Override
    public void initStatus() {
        id_over.setVisibility(View.GONE);
    }

    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(MessageDetailActivity.this, msg);
    }

    @Override
    public void onRequestStart(boolean isRequest) {
        // The progress dialog appears only when the caller passes true, while onRequestEnd cancels
        // unconditionally, so quiet and visible requests can end through the same call.
        if (isRequest) {
            AlertDialogUtil.showProgressDlg(MessageDetailActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(MessageDetailActivity.this);
    }

    @Override
    public void updateData(List<MessageListBean.RowsBean> list) {
        // Cleared first, so a null or empty result leaves the list empty rather than still showing
        // the earlier rows.
        data_list.clear();
        if (list != null && list.size() > 0) {
            data_list.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreData(List<MessageListBean.RowsBean> list) {
        // Appends without the null check that updateData has, so callers must pass a list, empty
        // if there is nothing more.
        data_list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void goDetail(CommunityAnBean communityAnBean) {
        // A null bean opens nothing; otherwise the notice title and detail URL go to the H5 screen
        // with isNotNeedLogin set.
        if (communityAnBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("titleName", communityAnBean.title);
            bundle.putString("url", communityAnBean.getDetailUrl());
            bundle.putBoolean("isNotNeedLogin", true);
            getToActivity(H5Activity.class, bundle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_over:
                showMessage();
                break;
            case R.id.id_title_menu:
               finish();
                break;
        }
    }
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Acts only while the dialog is showing; clearing the field makes showMessage build a
            // new dialog on the next tap.
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    };
    View.OnClickListener oKClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;

                // The mark-all-read request is sent only if the dialog was still showing when OK
                // was tapped, and it uses the same categoryId as the list request.
                iMessageDetailPresenter.read(categoryId);
            }
        }
    };

    private void showMessage() {
        // Reuses a dialog that is still held, meaning one not yet closed by either button.
        if (dialog == null) {
            dialog = DialogUtil.showNoramlUpdateCustomDialog(this,
                    "温馨提示",
                    "是否设置全部已读",
                    "取消",
                    "确定",
                    cancelClickListener,
                    oKClickListener);
        }

        showDialog(dialog);
    }

    public void showDialog(Dialog dialog) {
        // The isShowing guard keeps a repeated tap from calling show on a dialog that is already
        // on screen.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
