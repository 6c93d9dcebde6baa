/*
 * Handles a repair order in one of two modes, either reviewing it (type "0") or assigning it to a
 * worker (type "1"), and gathers the order's items, urgency, checker, worker, result, comment and
 * proportion before handing them to the presenter. initPresenterComple reads the mode and
 * prefilled values from the intent extras and shows or hides rows to match. Items, checker and
 * worker come back from other screens through onActivityResult. Urgency and result are chosen in
 * wheel pickers. The proportion list is fetched by the presenter and returned through
 * setProportionData. submit checks the collected fields, then calls the presenter method that
 * matches the mode.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IExamineOrderView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ProportionItemBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.ExamineOrderPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IExamineOrderPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.SelectWorkerActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.SortBean;

import java.util.ArrayList;

/**
 * 审核主页面
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_examine)
public class ExamineOrderActivity extends BaseActivity implements IExamineOrderView {
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.tv_checker)
    private TextView tv_checker;
    @Click
    @Id(R.id.ll_checker)
    private LinearLayout ll_checker;
    @Id(R.id.line)
    private View line;
    @Click
    @Id(R.id.ll_work)
    private LinearLayout ll_work;
    @Click
    @Id(R.id.tv_worker)
    private TextView tv_worker;
    @Click
    @Id(R.id.ll_item)
    private LinearLayout ll_item;
    @Id(R.id.tv_item)
    private TextView tv_item;
    @Click
    @Id(R.id.ll_urgency)
    private LinearLayout ll_urgency;
    @Id(R.id.tv_urgency)
    private TextView tv_urgency;
    @Click
    @Id(R.id.ll_check_result)
    private LinearLayout ll_check_result;
    @Id(R.id.tv_check_result)
    private TextView tv_check_result;
    @Click
    @Id(R.id.view_work)
    private View view_work;
    @Id(R.id.line1)
    private View line1;
    @Id(R.id.edt_content)
    private EditText edt_content;
    @Id(R.id.ll_feedback)
    private LinearLayout ll_feedback;
    @Id(R.id.edt_feedback)
    private EditText edt_feedback;
    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;
    @Click
    @Id(R.id.tv_proportion)
    private TextView tv_proportion;
    @Click
    @Id(R.id.ll_proportion)
    private LinearLayout ll_proportion;


    /**
     * Both pickers are rebuilt every time they are opened, so each one always reflects its current
     * list.
     */
    private OptionsPickerView pvOptions, proOptions;

    private String type;  //审核类型  1分配  0审核
    private String reporterId;
    private String reporterName;
    private String id;
    private String itemIds;
    private String urgencyId;
    private String emergencyLevel;   //0普通  -1 另约 1 紧急  2 马上
    /**
     * Holds the id of the chosen review result from optionsItems: "2" means pass and forward, "9"
     * means refuse.
     */
    private String checkResultId;
    private String workId;
    /**
     * Overwritten in initPresenterComple by the "reporterId" extra, which may be null if the extra
     * is absent.
     */
    private String checkerId = "";
    private IExamineOrderPresenter iExamineOrderPresenter;
    /**
     * optionsItems backs the review-result picker, options1Items backs the urgency picker, and
     * proOptionsItems backs the proportion picker.
     */
    private ArrayList<SortBean> optionsItems = new ArrayList<>();
    private ArrayList<SortBean> options1Items = new ArrayList<>();
    private ArrayList<ProportionItemBean> proOptionsItems = new ArrayList<>();

    @Override
    public void initView() {
        // Falls back to urgency "0" (normal) when no urgency has been set yet.
        if (StringUtil.isEmpty(urgencyId)) {
            urgencyId = "0";
        }
        initOptionData();
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
            reporterName = bundle.getString("reporterName");
            // The caller's reporter id becomes the default checker, so assign mode can submit
            // without opening the checker screen.
            checkerId = bundle.getString("reporterId");
            if (!StringUtil.isEmpty(reporterName)) {
                tv_checker.setText(reporterName);
            }
            // Assign mode shows the worker row and hides the result row. Both branches default
            // checkResultId to "2", so a review submitted without using the picker counts as pass
            // and forward.
            if (!StringUtil.isEmpty(type) && type.equals("1")) {
                ll_work.setVisibility(View.VISIBLE);
                view_work.setVisibility(View.VISIBLE);
                id_title.setText("分配");
                ll_check_result.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
                checkResultId = "2";
            } else {
                ll_work.setVisibility(View.GONE);
                view_work.setVisibility(View.GONE);
                ll_check_result.setVisibility(View.VISIBLE);
                id_title.setText("审核");
                line1.setVisibility(View.VISIBLE);
                tv_check_result.setText("通过并转调度中心");
                checkResultId = "2";
            }
            id = bundle.getString("id");
            emergencyLevel = bundle.getString("emergencyLevel");
        }
        // Maps the incoming level to its label and urgencyId. An unlisted value such as "5" leaves
        // both unchanged, and a missing level falls back to normal.
        if (!StringUtil.isEmpty(emergencyLevel)) {
            if ("0".equals(emergencyLevel)) {
                tv_urgency.setText("普通");
                urgencyId = "0";
            } else if ("-1".equals(emergencyLevel)) {
                tv_urgency.setText("另约");
                urgencyId = "-1";
            } else if ("1".equals(emergencyLevel)) {
                tv_urgency.setText("紧急");
                urgencyId = "1";
            } else if ("2".equals(emergencyLevel)) {
                tv_urgency.setText("马上");
                urgencyId = "2";
            }
        } else {
            tv_urgency.setText("普通");
            urgencyId = "0";
        }
        // The checker row appears only in assign mode. A null type fails "1".equals and gets the
        // review layout.
        if ("1".equals(type)) {
            ll_checker.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            ll_checker.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        // Created last; the proportion click and submit depend on this presenter.
        iExamineOrderPresenter = new ExamineOrderPresenter(this);
    }

    /**
     * 设置审核选项
     */
    private void initOptionData() {
        optionsItems.clear();
        optionsItems.add(new SortBean("2", "通过并转调度中心"));
        optionsItems.add(new SortBean("9", "拒绝"));

        options1Items.add(new SortBean("0", "普通"));
        options1Items.add(new SortBean("-1", "另约"));
        options1Items.add(new SortBean("1", "紧急"));
        options1Items.add(new SortBean("2", "马上"));
    }

    /**
     * 选择器初始化
     */
    private void initOptionPicker(final int type) {
        //条件选择器

        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Type 0 is the review-result picker. Picking "9" (refuse) reveals the feedback
                // box, which submit then requires. Type 1 is the urgency picker and updates
                // urgencyId.
                if (type == 0) {
                    String tx = optionsItems.get(options1).getPickerViewText();
                    tv_check_result.setText(tx);
                    checkResultId = optionsItems.get(options1).getId();
                    if ("9".equals(checkResultId)) {
                        ll_feedback.setVisibility(View.VISIBLE);
                    } else {
                        ll_feedback.setVisibility(View.GONE);
                    }
                } else if (type == 1) {
                    String tx = options1Items.get(options1).getPickerViewText();
                    tv_urgency.setText(tx);
                    urgencyId = options1Items.get(options1).getId();
                }
            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();

        // The same builder is reused, and only the data list changes with the mode.
        if (type == 0) {
            pvOptions.setPicker(optionsItems);
        } else if (type == 1) {
            pvOptions.setPicker(options1Items);
        }

        pvOptions.show();
    }

    /**
     * 比例选择器初始化
     */
    private void initproOptionPicker() {
        //条件选择器
        proOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the label is stored; submit sends the text of tv_proportion as the
                // proportion value.
                String tx = proOptionsItems.get(options1).getPickerViewText();
                tv_proportion.setText(tx);
            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();

        proOptions.setPicker(proOptionsItems);
        proOptions.show();
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart(boolean animate) {
        // The progress dialog is shown only for animated requests, while onRequestEnd cancels it
        // in every case.
        if (animate) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ll_checker:
                Intent intent = new Intent(this, CheckerActivity.class);
                // Request code 100 is matched in onActivityResult to fill in the checker.
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_item:
                Intent intent1 = new Intent(this, CheckOrderItemActivity.class);
                Bundle bundle = new Bundle();
                // The item screen receives the mode and answers with result code 101 carrying item
                // ids and names.
                bundle.putString("type", type);
                intent1.putExtras(bundle);
                startActivityForResult(intent1, 101);
                break;
            case R.id.ll_urgency:
                initOptionPicker(1);
                break;
            case R.id.ll_check_result:
                initOptionPicker(0);
                break;
            case R.id.bt_submit:
                submit();
                break;
            case R.id.ll_work:
            case R.id.tv_worker: //选择维修工
                Intent intent2 = new Intent(this, SelectWorkerActivity.class);
                Bundle bundle2 = new Bundle();
                // The worker screen receives this order's id and returns under request code 103.
                bundle2.putString("formId", id);
                intent2.putExtras(bundle2);
                startActivityForResult(intent2, 103);
                break;
            case R.id.tv_proportion:
            case R.id.ll_proportion:
                // The presenter fetches proportions and answers through setProportionData, which
                // opens the picker.
                iExamineOrderPresenter.workProportion(id);
                break;
        }
    }

    /**
     * 提交审核结果
     */
    private void submit() {
        // Validation runs in a fixed order and stops at the first missing value, showing a toast
        // for it.
        if (StringUtil.isEmpty(itemIds)) {
            showErrorMsg("请选择维修项目");
            return;
        }
        if (StringUtil.isEmpty(urgencyId)) {
            showErrorMsg("请选择紧急程度");
            return;
        }
        // A checker is required only in assign mode.
        if ("1".equals(type) && StringUtil.isEmpty(checkerId)) {
            showErrorMsg("请选择验收人");
            return;
        }
        // In assign mode an empty worker label stops submission. Otherwise a missing result is
        // checked only in review mode, and a review comment is always required.
        if (!StringUtil.isEmpty(type) && type.equals("1") && StringUtil.isEmpty(tv_worker.getText().toString().trim())) {
            showErrorMsg("请选择维修工");
            return;
        } else if (StringUtil.isEmpty(checkResultId) && !StringUtil.isEmpty(type) && type.equals("0")) {
            showErrorMsg("请选择审核结果");
            return;
        } else if (StringUtil.isEmpty(edt_content.getText().toString().trim())) {   //审核意见
            showErrorMsg("请输入审核意见");
            return;
        } else if (("9").equals(checkResultId)) { //拒绝
            if (StringUtil.isEmpty(edt_content.getText().toString().trim())) {
                showErrorMsg("请输入审核意见");
                return;
            } else if (StringUtil.isEmpty(edt_feedback.getText().toString().trim())) {
                showErrorMsg("请输入反馈信息");
                return;
            }
        }

        //分配
        if (!StringUtil.isEmpty(type) && type.equals("1")) {
            // Assign mode additionally sends workId, which stays null until the worker screen
            // returns.
            iExamineOrderPresenter.auditFormAppAndAllot(id, itemIds, urgencyId, checkResultId, checkerId, edt_content.getText().toString().trim(),
                    edt_feedback.getText().toString().trim(), tv_proportion.getText().toString(), workId);
        }
        //审核
        else if (!StringUtil.isEmpty(type) && type.equals("0")) {
            // Review mode sends the same fields without a worker. A type other than "0" or "1"
            // sends nothing at all.
            iExamineOrderPresenter.orderExamine(id, itemIds, urgencyId, checkResultId, checkerId, edt_content.getText().toString().trim(),
                    edt_feedback.getText().toString().trim(), tv_proportion.getText().toString());
        }
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void sendRefreshBroadCastReceiver() {
        // Other screens registered for "refresh_workerDetail" reload their data when this
        // broadcast arrives.
        Intent intent = new Intent();
        intent.setAction("refresh_workerDetail");
        sendBroadcast(intent);
    }

    @Override
    public void setProportionData(ArrayList<String> s) {
        // The list is rebuilt from scratch and the picker opened immediately, so every proportion
        // click shows fresh data.
        proOptionsItems.clear();
        for (int i = 0; i < s.size(); i++) {
            proOptionsItems.add(new ProportionItemBean(s.get(i)));
        }
        initproOptionPicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request and result code must be 100, and only a non-empty name replaces the
        // displayed checker.
        if (requestCode == 100 && resultCode == 100) {
            checkerId = data.getStringExtra("id");
            reporterName = data.getStringExtra("name");
            if (!StringUtil.isEmpty(reporterName)) {
                tv_checker.setText(reporterName);
            }
        }
        // Stores the selected item ids that submit requires, and updates the label only when a
        // name is present.
        if (requestCode == 101 && resultCode == 101) {
            itemIds = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            if (!StringUtil.isEmpty(name)) {
                tv_item.setText(name);
            }
        }
        // Any result code is accepted as long as data is returned, and the label is set even if
        // the name is null.
        if (requestCode == 103 && data != null) {
            workId = data.getStringExtra("id");
            String workName = data.getStringExtra("name");
            tv_worker.setText(workName);
        }
    }
}
