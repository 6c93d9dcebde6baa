/*
 * Shows one repair task either as a repair job or, when the "type" extra is "1", as a repair
 * acceptance, and lets the user receive the job. initPresenterComple reads "id" and "type", builds
 * the presenter and sets the labels for the mode. onResume then fetches the detail, so the screen
 * reloads each time it returns to the foreground. initData fills the fields and passes the
 * received flag through initStatus, which decides whether the receive button shows and reports the
 * final flag to the presenter.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IRepairTaskDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.RepairTaskDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.RepairTaskDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IRepairTaskDetailPresenter;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_repair_task_detail)
public class RepairTaskDetailActivity extends BaseActivity implements IRepairTaskDetailView {

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;   //上啦，下拉刷新
    @Id(R.id.id_title)
    private TextView id_title;  //标题
    @Id(R.id.item_name)
    private TextView item_name;  //小区名称
    @Id(R.id.task_name)
    private TextView task_name;  //任务名称
    @Id(R.id.work_no)
    private TextView work_no;  //工单编号
    @Id(R.id.time_length)
    private TextView time_length;  //工时定额
    @Id(R.id.xj_person_desc)
    private TextView xj_person_desc;  //巡检人描述
    @Id(R.id.xj_person)
    private TextView xj_person; //巡检人
    @Id(R.id.xj_start_time_desc)
    private TextView xj_start_time_desc;  //巡检开始日期描述
    @Id(R.id.xj_start_time)
    private TextView xj_start_time;   //巡检开始时间
    @Id(R.id.done_time)
    private TextView done_time;    //完成时间
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;  //返回
    @Click
    @Id(R.id.submit)
    private Button submit;   //提交按钮
    /**
     * Holds the task id from the "id" extra, which is used both to load the detail and to request
     * receiving the task.
     */
    String id = "";
    IRepairTaskDetailPresenter iRepairTaskDetailPresenter;
    @Id(R.id.lv)
    LinearLayout lv;
    /**
     * "1" selects the acceptance mode; any other value, including null, means a repair task.
     */
    String type;
    boolean isReceived = false;
    @Click
    @Id(R.id.status)
    private TextView status;
    private String taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            type = bundle.getString("type");
        }
        iRepairTaskDetailPresenter = new RepairTaskDetailPresenter(this);
        iRepairTaskDetailPresenter.initXrfreshView(xrefresh);
        iRepairTaskDetailPresenter.init(this, lv, type);

        // "1".equals(type) is false for a null type, so a missing extra falls through to the
        // repair labels.
        if ("1".equals(type)) {
            id_title.setText("维修验收任务");
            xj_person_desc.setText("验收负责人：");
            xj_start_time_desc.setText("验收开始日期：");

        } else {
            id_title.setText(" 维修任务");
            xj_person_desc.setText("维修负责人：");
            xj_start_time_desc.setText("维修开始日期：");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is created in initPresenterComple, which must have run before this call,
        // or the call dereferences null.
        iRepairTaskDetailPresenter.getDetail(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.status:
                // The button is disabled before the request so further taps are ignored while it
                // runs; showErrorMsg turns it back on, and initStatus hides it once the task
                // counts as received.
                this.initButton(false);
                iRepairTaskDetailPresenter.getReceivedForm(id);
                break;
        }
    }


    @Override
    public void onRequestStart(boolean isBlock) {
        if (isBlock) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading,
                    true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
        // An error re-enables the receive button so the user can try again.
        this.initButton(true);
    }

    @Override
    public void initData(RepairTaskDetailBean bean) {
        // A null result leaves every field unchanged.
        if (bean != null) {
            taskId = bean.getId();
            initStatus(bean.isReceived());
            item_name.setText(bean.getCommunityName());
            task_name.setText(bean.getName());
            work_no.setText(bean.getWorkFormNo());
            done_time.setText(bean.getCompleteTime());
            // The value of getHourQuotas() is shown with a minutes suffix.
            time_length.setText(bean.getHourQuotas() + "分钟");
            // Acceptance shows the spot checker and the actual end date, and a repair shows the
            // repair user and the start date; a missing person leaves the previous name in place.
            if ("1".equals(type)) {    //维修验收
                if (bean.getSpotChecker() != null)
                    xj_person.setText(bean.getSpotChecker().getName());

                xj_start_time.setText(bean.getActuallyEndDate());
            } else {  //维修任务
                if (bean.getRepairUser() != null)
                    xj_person.setText(bean.getRepairUser().getName());
                xj_start_time.setText(bean.getStartDate());
            }
        }
    }

    @Override
    public void initStatus(boolean state) {
        isReceived = state;
        // Acceptance mode always counts as received and hides the button, while a repair task
        // shows the button only until it is received; e.g. type "2" with state false leaves
        // isReceived false and the button visible.
        if (!state) {
            if ("1".equals(type)) {    //维修验收
                isReceived = true;
                status.setVisibility(View.GONE);
            } else {   //维修任务
                status.setVisibility(View.VISIBLE);
            }
        } else {
            isReceived = true;
            status.setVisibility(View.GONE); //已接单
        }
        // The presenter gets the adjusted flag rather than the raw state, so in acceptance mode it
        // always sees true.
        iRepairTaskDetailPresenter.initStatus(isReceived);
    }

    @Override
    public void initButton(boolean isEnabled) {
        status.setEnabled(isEnabled);
    }
}
