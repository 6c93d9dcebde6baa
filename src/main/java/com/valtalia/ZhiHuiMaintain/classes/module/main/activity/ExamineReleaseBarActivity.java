/*
 * Handles release approval. The user marks an order as pass or fail, picks a gate from the current
 * community's gate list when passing, adds a comment, and sends it through the presenter's
 * auditSave. initPresenterComple reads the community id and the order id. Tapping the gate field
 * asks the presenter for places, which arrive in setDetailData and open a picker. Tapping submit
 * disables the button before validating, and showErroeMsg re-enables it after any rejected or
 * failed attempt.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IExamineReleaseBarPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IExamineReleaseBarView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.PlacesBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.ExamineReleaseBarPresenter;

import java.util.List;

/**
 * 放行审核页面
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_examine_release_bar)
public class ExamineReleaseBarActivity extends BaseActivity implements IExamineReleaseBarView {
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Click
    @Id(R.id.iv_agree)
    private ImageView iv_agree;
    @Click
    @Id(R.id.iv_disagree)
    private ImageView iv_disagree;
    @Click
    @Id(R.id.rl_spinner)
    private LinearLayout rl_spinner;
    @Click
    @Id(R.id.tv_text)
    private TextView tv_text;
    @Click
    @Id(R.id.tv_to_examine)
    private TextView tv_to_examine;
    @Id(R.id.comment_content_edt)
    @Click
    private EditText comment_content_edt;
    private String id;
    /**
     * "1" means pass and is the default, while "0" means fail; the two image toggles switch it.
     */
    private String auditResult = "1";
    private String status;
    IExamineReleaseBarPresenter iExamineReleaseBarPresenter;
    private OptionsPickerView dayOptions;
    /**
     * Stays null when no community bean is available, and is then passed as-is to getPlaceData.
     */
    private String communityId;

    @Override
    public void initPresenterComple() {
        CommunitysBean bean = getCommunityBean();
        if (bean!= null){
            communityId = bean.getId();
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }

        iExamineReleaseBarPresenter = new ExamineReleaseBarPresenter(this, this);
    }

    @Override
    public void initView() {
        tvw_title.setText("放行审核");
    }

    @Override
    public void setDetailData(PlacesBean placesBeen) {
        // Each delivery of place data builds and shows a new picker over that list.
        initDayOptionPicker(placesBeen.places);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_title_menu: //返回按钮
                finish();
                break;
            case R.id.iv_agree: //通过
                // Passing shows the gate row and swaps the selected and unselected icons.
                auditResult = "1";
                rl_spinner.setVisibility(View.VISIBLE);
                iv_agree.setImageDrawable(getResources().getDrawable(R.drawable.ad_pay_ico_sel_no));
                iv_disagree.setImageDrawable(getResources().getDrawable(R.drawable.ad_pay_ico_sel_off));
                break;
            case R.id.iv_disagree: //不通过
                // Failing hides the gate row, since no gate is needed.
                auditResult = "0";
                rl_spinner.setVisibility(View.GONE);
                iv_disagree.setImageDrawable(getResources().getDrawable(R.drawable.ad_pay_ico_sel_no));
                iv_agree.setImageDrawable(getResources().getDrawable(R.drawable.ad_pay_ico_sel_off));
                break;
            case R.id.tv_text: //选择放行门口
                iExamineReleaseBarPresenter.getPlaceData(communityId);
                break;
            case R.id.tv_to_examine: //开始审核
                // Disabled to block repeated taps while the request runs; only showErroeMsg turns
                // it back on.
                tv_to_examine.setEnabled(false);
                getExamineData();
                break;
        }
    }

    /**
     * 获取审核信息
     */
    private void getExamineData() {
        String text = tv_text.getText().toString().trim();
        String comment = comment_content_edt.getText().toString().trim();
        // A pass needs a gate and a fail needs a comment. For example, "1" with no gate gives
        // "请选择放行门口", and "0" with no comment gives "请输入审核意见". A pass with an empty comment is
        // allowed.
        if (!text.isEmpty() || !auditResult.equals("1")) {
            if (!comment.isEmpty() || !auditResult.equals("0")) {
                // The place is sent with a fixed prefix, even when a fail leaves the gate text
                // empty.
                iExamineReleaseBarPresenter.auditSave(id, auditResult, "放行地点:小区" + text, comment);
            } else {
                showErroeMsg("请输入审核意见");
            }
        } else {
            showErroeMsg("请选择放行门口");
        }
    }

    @Override
    public void onRequestStart(boolean animate) {
        if (animate) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(this, msg);
        // Re-enables submit so the user can correct the input and try again.
        tv_to_examine.setEnabled(true);
    }

    @Override
    public void back() {
        finish();
    }

    /**
     * 选择放行地点
     */
    private void initDayOptionPicker(final List<String> placesBean) {
        //放行门口选择器

        dayOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The wheel's first index maps directly to the place string in the list supplied
                // by setDetailData.
                String place = placesBean.get(options1);
                tv_text.setText(place);
            }
        })
                .setTitleText("请选择放行门口")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();

        dayOptions.setPicker(placesBean);
        dayOptions.show();
    }
}
