/*
 * Shows an approval form for a request whose id arrives as "formId". The "type" extra selects the
 * title and the presenter call: "0" and "1" get their own review calls, and any other value is
 * treated as a maintenance-item review. When a passed bean already has status 1 or 9, the form is
 * read-only and shows the earlier result and remark. Otherwise the user picks "true" or "false" in
 * a wheel picker, which stores it in resultId. submit() checks that choice and then forwards it
 * with the trimmed opinion text.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IAuditView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.AuditPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IAuditPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.MaintainItemAuditItem;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.SortBean;

import java.util.ArrayList;

/**
 * Description:审核结果 0退单审核,1挂单审核，其他维修项目审核
 */
@Layout(R.layout.activity_audit)
@Head(R.layout.activity_head)
public class AuditActivity extends BaseActivity implements IAuditView {

    @Id(R.id.id_title)
    private TextView id_title;
    private IAuditPresenter iAuditPresenter;
    @Id(R.id.tv_result)
    private TextView tv_result;
    @Id(R.id.edt_content)
    private EditText edt_content;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.bt_submit)
    @Click
    private Button bt_submit;
    //选中的审核结果
    private String resultId;
    private OptionsPickerView pvOptions;
    //重点提示选中的项
    @Id(R.id.ig_choose)
    private ImageView ig_choose;
    @Id(R.id.ll_audit_result)
    @Click
    private LinearLayout ll_audit_result;
    // 申请单id
    private String id;
    // 审核类型
    private String type;
    /**
     * Existing review record from the Intent; may be null, in which case the form stays editable.
     */
    MaintainItemAuditItem bean;
    //审核结果选项
    private ArrayList<SortBean> optionsItems = new ArrayList<>();

    /**
     * Reads the extras before setting the title, since the title depends on type; a missing bundle
     * leaves type null and falls to the maintenance-item title.
     */
    @Override
    public void initView() {

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            id = bundle.getString("formId");
            type = bundle.getString("type");
            bean = (MaintainItemAuditItem) bundle.getSerializable("bean");
            //状态：1已同意,9已拒绝
            if (null != bean) {
                // Any status other than 1 or 9 keeps the picker, opinion box and submit button
                // active.
                if (bean.getStatus() == 1) {
                    tv_result.setText("已同意");
                    tv_result.setEnabled(false);
                    ll_audit_result.setEnabled(false);
                    ig_choose.setVisibility(View.GONE);
                    if (null != bean && !StringUtil.isEmpty(bean.getRemark())) {
                        edt_content.setText(bean.getRemark());
                    }
                    edt_content.setFocusable(false);
                    bt_submit.setVisibility(View.GONE);
                } else if (bean.getStatus() == 9) {
                    tv_result.setText("已拒绝");
                    ig_choose.setVisibility(View.GONE);
                    ll_audit_result.setEnabled(false);
                    tv_result.setEnabled(false);
                    if (null != bean && !StringUtil.isEmpty(bean.getRemark())) {
                        edt_content.setText(bean.getRemark());
                    }
                    edt_content.setFocusable(false);
                    bt_submit.setVisibility(View.GONE);
                }
            }

        }

        // Compared with "0".equals(type) so a null type is safe and picks the last branch.
        if ("0".equals(type)) {
            id_title.setText("退单审核");

        } else if ("1".equals(type)) {
            id_title.setText("挂单审核");
        } else {
            id_title.setText("维修项目审核");
        }
        initOptionData();
    }

    /**
     * Must run before any submit, because submit calls iAuditPresenter without a null check.
     */
    @Override
    public void initPresenterComple() {
        iAuditPresenter = new AuditPresenter(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.id_title_menu:
                this.finish();
                break;
            case R.id.bt_submit:
                submit();
                break;

            // Builds a new picker on every tap rather than reusing pvOptions.
            case R.id.ll_audit_result://点击后开条件选择项
                initOptionPicker();

                break;
        }
    }

    /**
     * Refusal needs a written opinion and approval does not; for example "false" with a blank box
     * stops at the toast.
     */
    private void submit() {
        if (StringUtil.isEmpty(resultId)) {
            showErrorMsg("审核结果不能为空");
            return;
        }
        if ("false".equals(resultId)) {
            if (StringUtil.isEmpty(edt_content.getText().toString().trim())) {
                showErrorMsg("请输入审核意见");
                return;
            }
        }

        // The same id, result and trimmed text go to one of three presenter calls chosen by type.
        if ("0".equals(type)) {
            iAuditPresenter.returnAudit(id, resultId, edt_content.getText().toString().trim());
        } else if ("1".equals(type)) {
            iAuditPresenter.guandanAudit(id, resultId, edt_content.getText().toString().trim());
        } else {
            iAuditPresenter.maintainItemAudit(id, resultId, edt_content.getText().toString().trim());
        }

    }

    /**
     * 初始化审核结果选项
     */
    private void initOptionData() {
        // Clears first so the two options are never duplicated; the ids "true" and "false" become
        // resultId and are what submit checks against.
        optionsItems.clear();
        optionsItems.add(new SortBean("true", "同意"));
        optionsItems.add(new SortBean("false", "拒绝"));
    }

    /**
     * 显示条件dialog
     */
    private void initOptionPicker() {

        // Only the first wheel level is used; options1 indexes optionsItems directly.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The label and resultId come from the same entry, so the shown text and the
                // submitted value always agree.
                String tx = optionsItems.get(options1).getPickerViewText();
                tv_result.setText(tx);
                //保存选中的结果
                resultId = optionsItems.get(options1).getId();
            }
        })

                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();

        // The picker gets the full option list; resultId is set only after the user confirms a
        // choice, so submitting before that fails the empty check.
        pvOptions.setPicker(optionsItems);
        pvOptions.show();

    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * The loading dialog is shown only on request, while onRequestEnd always cancels it.
     */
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
}
