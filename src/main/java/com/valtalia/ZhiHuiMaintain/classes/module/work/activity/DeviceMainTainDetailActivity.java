/*
 * Shows the details of one maintenance task, or of a maintenance-check task when type is "1", and
 * lets the user mark an unreceived task as received. initPresenterComple reads id and type from
 * the extras, creates the presenter and sets the labels for the task kind. onResume requests the
 * detail again each time, and fillData fills the fields and calls initStatus. Tapping status
 * disables it and asks the presenter to receive the form, and showErrorMsg enables it again.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IDeviceMainTainDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceMainTainDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.DeviceMainTainDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IDeviceMainTainDetailPresenter;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_device_maintain_detail)
public class DeviceMainTainDetailActivity extends BaseActivity implements IDeviceMainTainDetailView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.item_name)//项目
    private TextView item_name;
    @Id(R.id.done_time)//完成时间
    private TextView done_time;
    @Id(R.id.time_length)//耗时
    private TextView time_length;
    @Id(R.id.task_name)//任务名称
    private TextView task_name;
    @Id(R.id.work_no)//工单编号
    private TextView work_no;
    @Id(R.id.xj_person)//负责人
    private TextView xj_person;
    @Id(R.id.xj_person_desc)//负责人标题
    private TextView xj_person_desc;
    @Id(R.id.xj_start_time)//开始日期
    private TextView xj_start_time;
    @Id(R.id.xj_start_time_desc)//开始日期标题
    private TextView xj_start_time_desc;
    @Click
    @Id(R.id.status)//状态
    private TextView status;
    @Click
    @Id(R.id.submit)//提交
    private Button submit;

    @Id(R.id.lv)
    LinearLayout lv;


    String type;
    IDeviceMainTainDetailPresenter iDeviceMainTainDetailPresenter;
    /**
     * Forced to true by initStatus for check tasks (type "1"), whatever the server reports.
     */
    boolean isReceived = false;//true 表示已经接收
    String id = "";
    private String taskId;//任务id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {

    }

    @Override
    public void initPresenterComple() {

        // Without extras, id stays "" and type null, so the plain maintenance labels are used.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            id = b.getString("id");
            type=b.getString("type");

        }

        iDeviceMainTainDetailPresenter = new DeviceMainTainDetailPresenter(this);
        iDeviceMainTainDetailPresenter.init(this, lv,type);
        if("1".equals(type)){
            id_title.setText("保养核查任务");
            xj_person_desc.setText("核查负责人：");
            xj_start_time_desc.setText("核查开始日期：");
        }else{
            id_title.setText("保养任务");
            xj_person_desc.setText("保养负责人：");
            xj_start_time_desc.setText("保养开始日期：");
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the detail is reloaded each time the screen comes back. It
        // assumes initPresenterComple has already assigned the presenter; otherwise this call
        // would throw a NullPointerException.
        iDeviceMainTainDetailPresenter.getDetail(id);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.status:
                // Disabling status before the request blocks repeated taps while it runs.
                this.initButton(false);
                iDeviceMainTainDetailPresenter.getReceivedForm(id);
                break;

        }
    }


    @Override
    public void onRequestStart(boolean isShowDialog) {
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String result) {
        ToastUtil.show(this, result);
        // Re-enables the receive control after any error so the user can try again.
        this.initButton(true);
    }

    @Override
    public void fillData(DeviceMainTainDetailBean bean) {
        // A null bean is ignored and the views keep their previous content.
        if (bean == null)
            return;
            taskId = bean.getId();
            initStatus(bean.isReceived());
            item_name.setText(bean.getCommunityName());
            task_name.setText(bean.getName());
            work_no.setText(bean.getWorkFormNo());
            done_time.setText(bean.getCompleteTime());
            // An hour quota of 30 is shown as "30分钟".
            time_length.setText(bean.getHourQuotas() + "分钟");
            // Check tasks show the spot checker and the actual end date under the start-date
            // label, and other tasks show the executor and the start date. The person text is left
            // unchanged when that user is null.
            if ("1".equals(type)) {
                if (bean.getSpotChecker() != null)
                    xj_person.setText(bean.getSpotChecker().getName());
                xj_start_time.setText(bean.getActuallyEndDate());
            } else {
                if (bean.getExecUser() != null)
                    xj_person.setText(bean.getExecUser().getName());
                xj_start_time.setText(bean.getStartDate());
            }


    }

    @Override
    public void initStatus(boolean isReceived) {

        this.isReceived = isReceived;
        // A received task or any check task hides the receive control, and the presenter is told
        // the final value, not the raw argument.
        if (isReceived||"1".equals(type)) {
            this.isReceived=true;
            status.setVisibility(View.GONE);
        } else {
            status.setVisibility(View.VISIBLE);
        }
        iDeviceMainTainDetailPresenter.initStatus(this.isReceived);
    }

    @Override
    public void initButton(boolean isEnable) {
        status.setEnabled(isEnable);
    }

}
