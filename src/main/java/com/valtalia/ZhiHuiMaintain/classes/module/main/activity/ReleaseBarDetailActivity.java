/*
 * Shows one goods release pass loaded by id, including its status, house, applicant, release
 * window and goods, plus a log list and attachment thumbnails that open a photo preview. Each
 * onResume asks the presenter for the detail, and setDetailData fills the views and keeps the
 * status text. The action bar is shown only when the status matches the mode passed in as tag. Its
 * button then either opens a bottom dialog to approve or reject with a comment, or forwards to
 * ExamineReleaseBarActivity. The dialog result goes back through the presenter's auditSave.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ScreenUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.CustomNodeListView;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.MyGridView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IReleaseBarDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.ImageAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.NodeListAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.Attachments;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ReleasebarDetail;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.ReleaseBarDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IReleaseBarDetailPresenter;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * 物品放行条详情界面
 */
@Layout(R.layout.activity_release_bar_detail)
@Head(R.layout.activity_head)
public class ReleaseBarDetailActivity extends BaseActivity implements IReleaseBarDetailView {
    @Id(R.id.tv_house_number)
    private TextView tv_house_number;
    @Id(R.id.tv_application_time)
    private TextView tv_application_time;
    @Id(R.id.application)
    private TextView application;
    @Id(R.id.tv_released)
    private TextView tv_released;
    @Id(R.id.tv_released_start_time)
    private TextView tv_released_start_time;
    @Id(R.id.tv_released_end_time)
    private TextView tv_released_end_time;
    @Id(R.id.tv_released_goods)
    private TextView tv_released_goods;
    /**
     * Also the view that requestFocus targets when the screen opens.
     */
    @Id(R.id.tv_status)
    private TextView tvStatus;
    // 支持审核按钮
    @Id(R.id.ll_button)
    private LinearLayout ll_button;
    // 待审核
    @Click
    @Id(R.id.tv_to_examine)
    private TextView tv_to_examine;
    @Click
    @Id(R.id.tv_pass)
    private TextView tv_pass;
    /**
     * Pass id from the intent, used both to load the detail and to audit it.
     */
    private String id;
    //返回按钮
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;
    IReleaseBarDetailPresenter iReleaseBarDetailPresenter;
    @Id(R.id.listview)
    private CustomNodeListView listview;
    private NodeListAdapter adapter;
    private List<ReleasebarDetail.Logs> list;
    @Id(R.id.gridview)
    private MyGridView gridview;
    /**
     * Last non-empty status text from setDetailData; onClick compares it to decide what the action
     * button does.
     */
    private String status;
    /**
     * Launch mode from the intent; setDetailData compares it with "audit" or "scan" to decide
     * whether to show the action bar.
     */
    private String tag;
    /**
     * Audit choice sent to auditSave, "1" to approve and "0" to reject. It is a field of the
     * activity, so it starts at "1" and keeps the last tapped choice.
     */
    private String auditResult = "1";

    @Override
    public void initPresenterComple() {
        iReleaseBarDetailPresenter = new ReleaseBarDetailPresenter(this, this);
    }

    @Override
    public void onRequestStart(boolean isDialog) {
        if (isDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErroeMsg(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void initView() {
        // Gives the status text focus first, so no other view in the layout takes initial focus.
        requestFocus();
        tvw_title.setText("放行条详情");
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            tag = bundle.getString("tag");
        }
        // Starts out empty and is replaced by the log list that setDetailData receives.
        list = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_to_examine:
                // "待审核" opens the approve/reject dialog; "审核通过" moves on to
                // ExamineReleaseBarActivity with the same id. Any other status does nothing.
                if (status.equals("待审核")) {
                    showCancelDialog(id);
                } else if (status.equals("审核通过")) {
                    Intent intent = new Intent(this, ExamineReleaseBarActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void setDetailData(ReleasebarDetail data) {
        // Each text field is set only when the server value is non-empty, so a blank value keeps
        // whatever the view showed before; the executor alone is set unconditionally.
        if (!StringUtil.isEmpty(data.statusItem)) {
            tvStatus.setText(data.statusItem);
            status = data.statusItem;
        }
        if (!StringUtil.isEmpty(data.getHouseName())) {
            tv_house_number.setText("" + data.getHouseName());
        }
        if (!StringUtil.isEmpty(data.getApplicantName())) {
            application.setText(data.getApplicantName());
        }
        if (!StringUtil.isEmpty(data.applyTime)) {
            tv_application_time.setText(data.applyTime);
        }
        tv_released.setText(data.getExecutor());
        if (!StringUtil.isEmpty(data.getStartTime())) {
            tv_released_start_time.setText(data.getStartTime());
        }
        if (!StringUtil.isEmpty(data.getEndTime())) {
            tv_released_end_time.setText(data.getEndTime());
        }
        if (!StringUtil.isEmpty(data.getContent())) {
            tv_released_goods.setText(data.getContent());
        }
        // A new adapter is built on every load, so the log list is replaced each time onResume
        // refreshes the data.
        list = data.getLogs();
        if (list != null) {
            adapter = new NodeListAdapter(list, this);
            listview.setAdapter(adapter);
        }
        // The action bar appears for two pairs only: status "待審核" seen in "audit" mode, or "审核通过"
        // in "scan" mode. For example, "审核通过" with tag "audit" hides it.
        if (("待审核".equals(data.statusItem) && "audit".equals(tag)) || ("审核通过".equals(data.statusItem) && "scan".equals(tag))) {
            ll_button.setVisibility(View.VISIBLE);
        } else {
            ll_button.setVisibility(View.GONE);
        }
        // The gridview is only refreshed when there is at least one attachment; with none, an
        // earlier adapter stays in place.
        if (data.getAttachments() != null && data.getAttachments().size() > 0) {
            ArrayList<String> attachments = new ArrayList<>();
            for (int i = 0; i < data.getAttachments().size(); i++) {
                // Each element is cast to Attachments and only its URL is kept, giving the list
                // that both the thumbnails and the preview use.
                attachments.add(((Attachments) data.getAttachments().get(i)).getUrl());
            }
            addImage(gridview, attachments);
        }
    }

    public void addImage(GridView gridView, ArrayList<String> stringArrayList) {
        ImageAdapter imageAdapter = new ImageAdapter(this, stringArrayList);
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the preview on the full URL list at the tapped position, so the user can
                // swipe through every attachment.
                PhotoPreview.builder().setCurrentType(1)
                        .setPhotos(stringArrayList)
                        .setCurrentItem(position)
                        .start(ReleaseBarDetailActivity.this);
            }
        });
    }

    public void requestFocus() {
        if (tvStatus != null) {
            tvStatus.setFocusable(true);
            tvStatus.setFocusableInTouchMode(true);
            tvStatus.requestFocus();
        }
    }

    private OptionsPickerView dayOptions;
    /**
     * 回退dialog
     */
    private Dialog cancelDialog;

    /**
     * Builds the audit dialog only when none is cached. Both closing paths (back and submit) set
     * cancelDialog to null, so the next call rebuilds it with fresh views and listeners.
     */
    public void showCancelDialog(final String id) {
        // The inflated view is only attached on the branch that builds a new dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.item_show_reason, null);
        if (cancelDialog == null) {
            cancelDialog = new Dialog(this, R.style.user_define_dialog);
            ViewGroup.LayoutParams vlp =
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            cancelDialog.setContentView(view, vlp);
            // Touching outside dismisses the dialog but leaves cancelDialog set, so the next call
            // shows the same instance with its text kept.
            cancelDialog.setCanceledOnTouchOutside(true);
            final EditText comment_content = cancelDialog.findViewById(R.id.comment_content_edt);
            comment_content.setHint("请输入审核意见～");
            final RelativeLayout layout = cancelDialog.findViewById(R.id.rl_comment);
            LinearLayout layout1 = cancelDialog.findViewById(R.id.rl_spinner);
            final TextView textView = cancelDialog.findViewById(R.id.tv_text);
            final TextView backTv = cancelDialog.findViewById(R.id.back_tv);
            final TextView titleTv = cancelDialog.findViewById(R.id.title_tv);
            titleTv.setText("原因");
            final ImageView iv_agree = cancelDialog.findViewById(R.id.iv_agree);
            final ImageView iv_disagree = cancelDialog.findViewById(R.id.iv_disagree);
            TextView submitTv = cancelDialog.findViewById(R.id.submit_tv);
            backTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelDialog != null) {
                        cancelDialog.dismiss();
                        cancelDialog = null;
                    }
                }
            });
            // Fixed list of ten labels built from "项目" and an index, shown by the option picker
            // that the spinner row opens.
            final List datas = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                datas.add("项目" + i);
            }
            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initDayOptionPicker(datas, textView);
                }
            });
            submitTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = comment_content.getText().toString().trim();
                    // A comment is required only when rejecting ("0"); an approval with an empty
                    // comment goes straight through.
                    if (StringUtil.isEmpty(content) && auditResult.equals("0")) {
                        showErroeMsg("请输入审核意见");
                    } else {
                        // The dialog is dismissed right after handing off to the presenter,
                        // without waiting for the result.
                        iReleaseBarDetailPresenter.auditSave(id, auditResult, content);
                        if (cancelDialog != null) {
                            cancelDialog.dismiss();
                            cancelDialog = null;
                        }
                    }
                }
            });
            // 同意
            iv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Swaps the two icons so the tapped option shows as selected.
                    auditResult = "1";
                    iv_agree.setImageDrawable(getResources().getDrawable(R.drawable.ad_pay_ico_sel_no));
                    iv_disagree.setImageDrawable(getResources().getDrawable(R.drawable.ad_pay_ico_sel_off));
                }
            });
            //不同意
            iv_disagree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    auditResult = "0";
                    iv_disagree.setImageDrawable(getResources().getDrawable(R.drawable.ad_pay_ico_sel_no));
                    iv_agree.setImageDrawable(getResources().getDrawable(R.drawable.ad_pay_ico_sel_off));
                }
            });
            Window dialogWindow = cancelDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Stretches the dialog to the full screen width and pins it to the bottom.
            lp.width = ScreenUtils.getScreenWidth(ReleaseBarDetailActivity.this);
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }
        cancelDialog.show();
    }

    /**
     * Builds a one-wheel picker over the given list; choosing an entry writes its text into the
     * dialog's label.
     */
    private void initDayOptionPicker(final List<String> timeUtil, final TextView textView) {
        dayOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                // options1 is the index in the list passed to setPicker, so it maps straight back
                // to the chosen string.
                String tx = timeUtil.get(options1);
                textView.setText(tx);
            }
        })
                .setTitleText("")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();
        // Only a first-level list is supplied, so only options1 is meaningful in the select
        // callback.
        dayOptions.setPicker(timeUtil);
        dayOptions.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from ExamineReleaseBarActivity or the photo
        // preview shows the latest status. It uses the id that initView read, which is null if
        // there were no extras.
        iReleaseBarDetailPresenter.getReleseBarDetail(id);
    }
}
