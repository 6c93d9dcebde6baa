/*
 * Shows one inspection form's header and lets the presenter fill its items into ll_content.
 * initPresenterComple reads the extras, builds the presenter with underline and type, and hands it
 * the item container, id and status. initView then hides the work-time row and both buttons.
 * onResume loads the detail from the server with getXjDetail, or from local data with
 * initUnderLine for an offline form. fillData, fillUnderLineData, initStatus, initButton and
 * setEndData implement the view interface that results come back through. The status string is
 * shared by fillData, initStatus and the presenter, and it decides whether receive, scan or
 * neither button shows.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ScanActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IXjTaskDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionForm;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XjDetail;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.XjTaskDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IXjTaskDetailPresenter;

/**
 * 巡检任务详情: the form's header, its items (filled by the presenter) and, by status, a button
 * to receive the form or to scan a device's code. Extras: "id" (form id), optional "status"
 * (list status: "0" pending, "2" received, "4" done, "98" expired), and for a form kept offline
 * "underline" with the InspectionForm "bean"; the items then come from the local database.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_xj_task_detail)
public class XjTaskDetailActivity extends BaseActivity implements IXjTaskDetailView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.tv_task_name)
    private TextView tv_task_name;//任务名称
    @Id(R.id.tv_form_no)
    private TextView tv_form_no;//工单号
    @Id(R.id.tv_type_name)
    private TextView tv_type_name;//类型
    @Id(R.id.tv_community)
    private TextView tv_community;//项目
    @Id(R.id.tv_person)
    private TextView tv_person;//巡检人
    @Id(R.id.tv_status)
    private TextView tv_status;//状态
    @Id(R.id.tv_xj_time)
    private TextView tv_xj_time;//巡检时间
    @Id(R.id.ll_work_time)
    private LinearLayout ll_work_time;
    @Id(R.id.tv_work_time)
    private TextView tv_work_time;//工时
    @Id(R.id.ll_content)
    private LinearLayout ll_content;//巡检项
    @Click
    @Id(R.id.bt_receive)
    private Button bt_receive;//领取任务
    @Click
    @Id(R.id.bt_scan)
    private Button bt_scan;//扫码巡检

    /**
     * The only permission the scan button needs, checked before ScanActivity is opened.
     */
    static final String[] CAMERA = {Manifest.permission.CAMERA};

    /**
     * Created in initPresenterComple, and every other method that calls it expects that to have
     * run first.
     */
    private IXjTaskDetailPresenter iXjTaskDetailPresenter;
    /**
     * Form id; when empty, onResume loads nothing.
     */
    private String id;
    /**
     * Status code from the list, later replaced by the server's in fillData and raised to "2" by
     * initStatus for a received form.
     */
    private String status;
    /**
     * Non-empty marks an offline form; it picks the local load path and hides both buttons.
     */
    private String underline;
    /**
     * The last value given to initStatus; only receive-button visibility reads it.
     */
    private boolean isReceived = false;

    /**
     * With no extras at all, id, status, underline and type stay null, yet the presenter is still
     * built and initialised with them.
     */
    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        String type = null;
        InspectionForm form = null;
        if (bundle != null) {
            id = bundle.getString("id");
            status = bundle.getString("status");
            underline = bundle.getString("underline");
            type = bundle.getString("type");
            form = (InspectionForm) bundle.getSerializable("bean");
        }
        iXjTaskDetailPresenter = new XjTaskDetailPresenter(this, underline, type);
        // Called again from fillData once the server's status is known.
        iXjTaskDetailPresenter.init(this, ll_content, id, status);
        if (form != null) {
            // The header of an offline form comes straight from the passed bean, with no request.
            fillUnderLineForm(form);
        }
    }

    /**
     * underline is set only in initPresenterComple, so this check and the initStatus call need
     * that method to have run before.
     */
    @Override
    public void initView() {
        id_title.setText("巡检任务详情");
        // Stay hidden until fillUnderLineData shows the work time or initStatus picks a button.
        ll_work_time.setVisibility(View.GONE);
        bt_receive.setVisibility(View.GONE);
        bt_scan.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(underline)) {
            // An offline form was received before it was downloaded.
            initStatus(true);
        }
    }

    /**
     * Reloaded on every return, so items done in the item screens show their new state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (StringUtil.isEmpty(id)) {
            return;
        }
        // Null or empty underline chooses the server detail; any other value reads the offline
        // form's local data.
        if (StringUtil.isEmpty(underline)) {
            iXjTaskDetailPresenter.getXjDetail(id);
        } else {
            iXjTaskDetailPresenter.initUnderLine(id);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.bt_receive:
                // Enabled again by initButton when the request ends.
                bt_receive.setEnabled(false);
                // The presenter receives the form by id; the button stays disabled until
                // initButton(true).
                iXjTaskDetailPresenter.getReceivedForm(id);
                break;
            case R.id.bt_scan:
                // Below Android M hasPersimmions always returns true, so the scanner opens at
                // once.
                if (hasPersimmions(CAMERA)) {
                    Intent intent = new Intent(this, ScanActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "1");
                    intent.putExtras(bundle);
                    // Request code 100 is the one onActivityResult matches.
                    startActivityForResult(intent, 100);
                } else {
                    // This tap only asks for the permission, with code 1004; it does not open the
                    // scanner.
                    getPersimmions(CAMERA);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ScanActivity answers type "1" with result code 100 and the text in "result".
        if (requestCode == 100 && resultCode == 100 && data != null) {
            String result = data.getStringExtra("result");
            // A missing or empty scan text sends nothing to the presenter.
            if (!StringUtil.isEmpty(result)) {
                iXjTaskDetailPresenter.getByQrcode(id, result);
            }
        }
    }

    /**
     * Stops at the first permission not granted; an empty array, or any request below M, gives
     * true.
     */
    public boolean hasPersimmions(String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Below M it does nothing, as there is no runtime request there.
     */
    public void getPersimmions(String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, 1004);
        }
    }

    @Override
    public void onRequestStart(boolean loadMode) {
        // With loadMode false a request runs with no progress dialog.
        if (loadMode) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        // Cancels the dialog even if onRequestStart showed none.
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtil.show(this, errorMsg);
    }

    @Override
    public void fillData(XjDetail data) {
        // A null detail leaves the header as it was, such as the offline header from
        // fillUnderLineForm.
        if (data == null) {
            return;
        }
        tv_task_name.setText(data.getName());
        tv_form_no.setText(data.getWorkFormNo());
        tv_type_name.setText(data.getTypeName());
        tv_community.setText(data.getCommunityName());
        tv_person.setText(data.getInspectionUserName());
        // The form's own status replaces the list's, and the presenter gets it too, as it refuses
        // the items of an expired ("98") form.
        status = String.valueOf(data.getStatus());
        iXjTaskDetailPresenter.init(this, ll_content, id, status);
        // Received means status 2 or 4. For example, 98 gives false, so the label reads 已过期 and
        // neither button shows; 4 keeps "4", shows 已完成 and hides both, because scan needs "2".
        initStatus(data.getStatus() == 2 || data.getStatus() == 4);
    }

    /**
     * The header of an offline form, from the InspectionForm the list passed.
     */
    private void fillUnderLineForm(InspectionForm form) {
        tv_task_name.setText(form.getName());
        tv_form_no.setText(form.getWorkFormNo());
        tv_type_name.setText(form.getTypeName());
        tv_community.setText(form.getCommunityName());
        tv_person.setText(form.getInspectionUserName());
        // The inspection period is shown with the same joining as the server detail.
        setEndData(form.getInspectionStartDate(), form.getInspectionEndDate());
    }

    @Override
    public void fillUnderLineData(double workTime) {
        // Shows the row that initView hid; the number prints as Java formats a double, so 2
        // becomes "2.0小时".
        ll_work_time.setVisibility(View.VISIBLE);
        tv_work_time.setText(workTime + "小时");
    }

    /**
     * Received or not: the presenter opens items only of a received form; a pending form offers
     * "receive", a received one "scan" (online only).
     */
    @Override
    public void initStatus(boolean str) {
        isReceived = str;
        iXjTaskDetailPresenter.initStatus(str);
        // A received form with no status or "0" is shown as received. For example, an offline form
        // opened with status "0" becomes "2" and reads 已领取.
        if (str && (StringUtil.isEmpty(status) || "0".equals(status))) {
            status = "2";
        }
        tv_status.setText(statusName(status));
        // Offline forms never show either button.
        boolean online = StringUtil.isEmpty(underline);
        // Only an online, unreceived, "0" form offers receive; only an online, received, "2" form
        // offers scan.
        bt_receive.setVisibility(online && !isReceived && "0".equals(status) ? View.VISIBLE : View.GONE);
        bt_scan.setVisibility(online && isReceived && "2".equals(status) ? View.VISIBLE : View.GONE);
    }

    /**
     * Enables the buttons again after a request.
     */
    @Override
    public void initButton(boolean isXJ) {
        // false disables both buttons; visibility is left to initStatus.
        bt_receive.setEnabled(isXJ);
        bt_scan.setEnabled(isXJ);
    }

    @Override
    public void setEndData(String startTime, String endTime) {
        // A null side becomes empty, so a missing end date leaves the text ending in " 至 ".
        tv_xj_time.setText((startTime == null ? "" : startTime) + " 至 " + (endTime == null ? "" : endTime));
    }

    /**
     * Any other code, or null, gives an empty label; for example, "1" shows nothing.
     */
    private String statusName(String status) {
        if ("0".equals(status)) {
            return "待处理";
        } else if ("2".equals(status)) {
            return "已领取";
        } else if ("4".equals(status)) {
            return "已完成";
        } else if ("98".equals(status)) {
            return "已过期";
        }
        return "";
    }
}
