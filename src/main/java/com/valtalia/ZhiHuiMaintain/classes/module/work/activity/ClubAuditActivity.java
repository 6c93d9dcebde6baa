/*
 * Shows one club-membership application for review, lets the reviewer approve or reject it, and
 * sends the decision through IClubAuditPresenter. initPresenterComple reads a ClubExamineBean from
 * the intent extras and copies its ids, status and preset dates into fields and views. The status
 * value decides the layout: for "1" the advisor picker and date rows are in play and the advisor
 * list is requested. Agree and disagree taps set pass, submit() validates against pass and status,
 * and then joinClubAudit is called. showErrorMsg is the shared failure exit, and it also
 * re-enables the submit button.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.TimeSelectUtils;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IClubAuditView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.AdvisorBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.ClubExamineBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.ClubAuditPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IClubAuditPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_club_audit)
public class ClubAuditActivity extends BaseActivity implements IClubAuditView {

    /**
     * Created in initPresenterComple; results come back through initOptionData, showErrorMsg and
     * back.
     */
    IClubAuditPresenter iClubAuditPresenter;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.more_iv)
    private ImageView more_iv;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.edt_content)
    private EditText edt_content;
    @Id(R.id.tv_name)
    private TextView tv_name;         //姓名
    @Id(R.id.ll_name)
    @Click
    private LinearLayout ll_name;
    @Id(R.id.tv_active_date)
    private TextView tv_active_date;         //激活日期
    @Id(R.id.iv_active_date)
    private ImageView iv_active_date;
    @Id(R.id.ll_active_date)
    @Click
    private LinearLayout ll_active_date;
    @Id(R.id.view_active_date)
    private View view_active_date;
    @Id(R.id.tv_end_date)
    private TextView tv_end_date;           //有效日期
    @Id(R.id.iv_end_date)
    private ImageView iv_end_date;
    @Id(R.id.ll_end_date)
    @Click
    private LinearLayout ll_end_date;
    @Id(R.id.view_end_date)
    private View view_end_date;

    @Id(R.id.tv_leader_opinion)
    private TextView tv_leader_opinion;         //航会领导意见
    @Id(R.id.iv_leader_opinion)
    private View iv_leader_opinion;
    @Id(R.id.ll_leader_opinion)
    private LinearLayout ll_leader_opinion;
    @Id(R.id.tv_finance_opinion)
    private TextView tv_finance_opinion;           //航会财务意见
    @Id(R.id.iv_finance_opinion)
    private View iv_finance_opinion;
    @Id(R.id.ll_finance_opinion)
    private LinearLayout ll_finance_opinion;

    @Id(R.id.btn_cancel)
    @Click
    private Button btn_cancel;
    @Id(R.id.bt_submit)
    @Click
    private Button bt_submit;
    @Id(R.id.img_agree)
    @Click
    private ImageView img_agree;
    @Id(R.id.img_disagree)
    @Click
    private ImageView img_disagree;

    private ClubExamineBean bean;
    /**
     * Kept as the text "true" or "false" and passed unchanged to joinClubAudit; it starts as
     * "true" in initView, and the agree and disagree taps switch it.
     */
    private String pass;          //是否审核通过（true:通过  false:不通过）
    private String clubId;        //航会ID
    private String id;            //入会审核ID
    /**
     * Only "1" and "3" change behaviour here; any other value, including null, keeps the layout
     * defaults.
     */
    private String status;        //入会审核状态
    private String advisor;       //会籍顾问姓名
    /**
     * Starts from the bean and is replaced when an advisor is picked; submit() requires it only
     * when an application with status "1" is approved.
     */
    private String advisorId;     //会籍顾问ID

    private OptionsPickerView pvOptions;
    /**
     * Filled only by initOptionData; the picker reads from this same list, so positions in the
     * wheel map directly to indexes here.
     */
    private ArrayList<AdvisorBean> optionsItems = new ArrayList<>();

    @Override
    public void initView() {
        id_title.setText("入会审核");

        // Approval is the default, and initImg highlights the agree icon to match it.
        pass = "true";
        initImg(img_agree, img_disagree);
    }

    @Override
    public void initPresenterComple() {
        // If the extras or the bean are missing, id, clubId, status and advisor stay null, so
        // neither status branch below runs.
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            bean = (ClubExamineBean) bun.getSerializable("bean");
            if (bean != null) {
                id = bean.getId();
                clubId = bean.getClubId();
                status = bean.getStatus();
                advisor = bean.getAdvisor();
                advisorId = bean.getAdvisorId();

                // A preset date is shown and its arrow icon hidden; onClick repeats the same
                // emptiness check, so a preset date cannot be changed through the picker.
                if (!StringUtil.isEmpty(bean.getCardActivateDate())) {
                    tv_active_date.setText(bean.getCardActivateDate());
                    iv_active_date.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(bean.getCardEndDate())) {
                    tv_end_date.setText(bean.getCardEndDate());
                    iv_end_date.setVisibility(View.GONE);
                }
                tv_leader_opinion.setText(bean.getLeaderRemark());    //航会领导意见
                tv_finance_opinion.setText(bean.getFinanceRemark());  //航会财务意见
            }
        }
        // This runs outside the bean check, so the name is set to null when no bean was passed.
        tv_name.setText(advisor);
        iClubAuditPresenter = new ClubAuditPresenter(this);

        // For a pending ("1") application the reviewer must choose an advisor, so the row becomes
        // tappable and the list is loaded; the leader and finance opinion rows are hidden.
        if ("1".equals(status)) {
            ll_name.setClickable(true);
            ll_name.setVisibility(View.VISIBLE);

            iClubAuditPresenter.getConsultantList(clubId);
            ll_finance_opinion.setVisibility(View.GONE);
            ll_leader_opinion.setVisibility(View.GONE);
            iv_finance_opinion.setVisibility(View.GONE);
            iv_leader_opinion.setVisibility(View.GONE);
        } else if ("3".equals(status)) {
            ll_name.setClickable(false);
            more_iv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        // submit() disables the button before validating; every validation failure and every
        // presenter error passes through here, which lets the user retry.
        bt_submit.setEnabled(true);
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart(boolean showDialog) {
        if (showDialog)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:    // 返回
                finish();
                break;
            case R.id.ll_name:      //会籍顾问
                // The picker opens only after initOptionData has delivered at least one advisor;
                // otherwise a no-data message is shown.
                if (optionsItems != null && optionsItems.size() > 0) {
                    initOptionPicker();
                } else {
                    showErrorMsg("暂无数据");
                }
                break;
            case R.id.ll_active_date:    //激活日期
                // With no bean or a preset activation date, the tap does nothing.
                if (bean != null && StringUtil.isEmpty(bean.getCardActivateDate()))
                    TimeSelectUtils.newInstance().showCustomTimePicker(this, tv_active_date);
                break;
            case R.id.ll_end_date:       //有效日期
                if (bean != null && StringUtil.isEmpty(bean.getCardEndDate()))
                    TimeSelectUtils.newInstance().showCustomTimePicker(this, tv_end_date);
                break;
            case R.id.img_agree:  //同意
                pass = "true";

                // The dates matter only when a status "1" application is approved, so their rows
                // and dividers are shown only in that case.
                if ("1".equals(status)) {
                    ll_active_date.setVisibility(View.VISIBLE);
                    ll_end_date.setVisibility(View.VISIBLE);
                    view_active_date.setVisibility(View.VISIBLE);
                    view_end_date.setVisibility(View.VISIBLE);
                }
                initImg(img_agree, img_disagree);
                break;
            case R.id.img_disagree:  //不同意
                pass = "false";
                // Rejection needs no dates, so the rows are hidden; submit() also clears the date
                // values.
                if ("1".equals(status)) {
                    ll_active_date.setVisibility(View.GONE);
                    ll_end_date.setVisibility(View.GONE);
                    view_active_date.setVisibility(View.GONE);
                    view_end_date.setVisibility(View.GONE);
                }
                initImg(img_disagree, img_agree);
                break;
            case R.id.bt_submit:
                // Disabling blocks a second tap while the request runs; the button is enabled
                // again through showErrorMsg.
                bt_submit.setEnabled(false);
                submit();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The pattern is zero-padded, so strings in this format sort the same way as the dates they
     * hold; submit() depends on this.
     */
    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private void submit() {
        String activeDate = tv_active_date.getText().toString().trim();
        String endDate = tv_end_date.getText().toString().trim();
        String cdate = sDateFormat.format(new Date());

        // Checks run in order and stop at the first failure; the advisor and date checks apply
        // only when a status "1" application is approved.
        if ("1".equals(status) && pass.equals("true") && StringUtil.isEmpty(advisorId)) {
            showErrorMsg("请选择会籍顾问");
            return;
        }

        if (pass.equals("true") && "1".equals(status) && StringUtil.isEmpty(activeDate)) {
            showErrorMsg("请选择激活日期");
            return;
        }

        if (pass.equals("true") && "1".equals(status) && StringUtil.isEmpty(endDate)) {
            showErrorMsg("请选择有效期");
            return;
        }

        // The strings are compared character by character. With today ending in "05-10" and an end
        // date ending in "05-09", '1' is greater than '0', so the check fails. An end date equal
        // to today passes.
        if (pass.equals("true") && "1".equals(status) && cdate.compareTo(endDate) > 0) {
            showErrorMsg("有效期不能小于当前日期");
            return;
        }

        // Equal dates are rejected, so the end date must be at least one day after the activation
        // date.
        if (pass.equals("true") && "1".equals(status) && activeDate.compareTo(endDate) >= 0) {
            showErrorMsg("有效期要大于激活日期");
            return;
        }

        // Rejection needs a reason whatever the status.
        if (pass.equals("false") && StringUtil.isEmpty(edt_content.getText().toString().trim())) {
            showErrorMsg("请输入拒绝原因");
            return;
        }

        // A rejection sends empty dates even when the bean supplied preset ones.
        if (pass.equals("false")) {
            activeDate = "";
            endDate = "";
        }

        // advisorId is sent in every case, including rejections and status "3", where it still
        // holds the value from the bean.
        iClubAuditPresenter.joinClubAudit(id, pass, edt_content.getText().toString().trim(), status, advisorId, activeDate, endDate);
    }

    /**
     * 选项选择器
     **/
    private void initOptionPicker() {
        // Only one list is given to the picker, so only options1 is used; it indexes optionsItems
        // directly.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String type = optionsItems.get(options1).getPickerViewText();
                tv_name.setText(type);
                // The shown name and advisorId are updated together, so the value submitted
                // matches what the reviewer sees.
                advisorId = optionsItems.get(options1).getId();
            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();
        // A single list gives a single wheel.
        pvOptions.setPicker(optionsItems);//一级选择器
        pvOptions.show();
    }

    @Override
    public void initOptionData(List<AdvisorBean> mAdvisorList) {
        // Clearing first stops repeated loads from adding duplicates; a null or empty result
        // leaves the list empty, so tapping the name row shows the no-data message.
        optionsItems.clear();
        if (mAdvisorList != null && mAdvisorList.size() > 0)
            optionsItems.addAll(mAdvisorList);
    }

    @Override
    public void back() {
        finish();
    }

    /**
     * The first view gets the selected image and the second the unchecked one, so swapping the
     * arguments swaps which option looks chosen.
     */
    private void initImg(ImageView view, ImageView view2) {
        view.setImageResource(R.drawable.selected);
        view2.setImageResource(R.drawable.checkbox_off);
    }
}
