/*
 * Shows one visitor access request and lets the user approve it. initPresenterComple reads the
 * request id from the intent extras and asks the presenter for the details. The details come back
 * through initInfo, which fills the labelled text views. The approve button compares the current
 * time with the authorised window shown on screen: inside it the request is approved at once, and
 * outside it a confirmation dialog asks first. suc reports success and closes the screen.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IVisitorApplyView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.VisitorApplyBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.VisitorApplyPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IVisitorApplyPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_visitor_apply)
public class VisitorApplyActivity extends BaseActivity implements IVisitorApplyView {

    @Id(R.id.id_title)
    private TextView mTitle;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView mTitleMenu;
    @Id(R.id.tv_room)
    private TextView tv_room;
    @Id(R.id.tv_name)
    private TextView tv_name;
    @Id(R.id.tv_phone)
    private TextView tv_phone;
    @Id(R.id.tv_visitor)
    private TextView tv_visitor;
    @Id(R.id.tv_visitor_phone)
    private TextView tv_visitor_phone;
    @Id(R.id.tv_car)
    private TextView tv_car;
    @Id(R.id.tv_start_time)
    private TextView tv_start_time;
    @Id(R.id.tv_end_time)
    private TextView tv_end_time;
    @Click
    @Id(R.id.act_btn_ok)
    private Button act_btn_ok;
    private IVisitorApplyPresenter iVisitorApplyPresenter;
    private String id;
    /**
     * Parses the incoming times after their last six characters are cut off.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
    /**
     * Formats both the displayed times and the current time, so apply compares strings of the same
     * shape.
     */
    SimpleDateFormat dff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Holds the confirmation dialog while it is showing; each button sets it back to null after
     * dismissing it.
     */
    private Dialog dialog;

    @Override
    public void initView() {
        mTitle.setText("访客申请信息");
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            id = bundle.getString("id");
        }
        iVisitorApplyPresenter = new VisitorApplyPresenter(this,this);
        // The request is made even when no id arrived in the extras.
        iVisitorApplyPresenter.getInfo(id);
    }


    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.act_btn_ok:
                apply();
                break;
        }

    }

    /**
     * Reads the window back from the text views rather than from stored fields. It therefore
     * depends on initInfo having written both times with their label prefixes.
     */
    private void apply() {
        // 去掉显示用的标签前缀，只比较时间部分
        String start = tv_start_time.getText().toString().replace("授权开始时间：", "").trim();
        String end = tv_end_time.getText().toString().replace("授权截止时间：", "").trim();
        // If either time is empty after stripping, the tap does nothing at all.
        if(!StringUtil.isEmpty(start)&&!StringUtil.isEmpty(end)){
            String now = dff.format(new Date());
            // Plain string comparison works because the "yyyy-MM-dd HH:mm:ss" form is fixed-width
            // and zero-padded, so text order matches time order. Both ends are inclusive: a
            // current time equal to start or end approves directly.
            if(now.compareTo(start) >= 0 && now.compareTo(end) <= 0){
                iVisitorApplyPresenter.examine(id);
            }
            else {
                showApplyDialog();
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(VisitorApplyActivity.this,msg);
    }

    @Override
    public void onRequestStart(boolean isShow) {
        if (isShow){
            AlertDialogUtil.showProgressDlg(this,
                    R.drawable.frame_loading, true, "请稍后...", isShow);
        }
    }

    @Override
    public void suc() {
        showMessage("授权成功");
        finish();
    }

    @Override
    public void onRequestEnd(Context context) {
        AlertDialogUtil.cancelDlg(VisitorApplyActivity.this);
    }

    @Override
    public void initInfo(VisitorApplyBean bean) {
        // The three location parts are joined with no separator.
        tv_room.setText(bean.getCommunityName()+bean.getBuildingName()+bean.getHouseName());
        tv_name.setText("业主姓名："+bean.getHouseholdName());
        tv_phone.setText("业主手机："+bean.getHouseholdPhone());
        tv_visitor.setText("访客："+bean.getVisitorName());
        tv_visitor_phone.setText("手机："+bean.getVisitorPhone());
        // Without a plate number, the car view keeps its layout text.
        if(!StringUtil.isEmpty(bean.getCarCode()))
        tv_car.setText("车牌号："+bean.getCarCode());
        try {
            // The last six characters are dropped before parsing, and the rest must match df
            // exactly. Only ParseException is caught. On a parse failure neither time view is
            // updated, because both setText calls come after both parses. A null time, or one
            // shorter than six characters, is not caught here.
            Date start = df.parse(bean.getStartTime().substring(0,bean.getStartTime().length()-6));
            Date end = df.parse(bean.getEndTime().substring(0,bean.getEndTime().length()-6));
            tv_start_time.setText("授权开始时间："+dff.format(start));
            tv_end_time.setText("授权截止时间："+dff.format(end));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be dismissed by back or by an outside tap, so the user must pick one of
     * the two buttons. Confirm dismisses it and then approves the request; cancel only dismisses
     * it.
     */
    public void showApplyDialog() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_apply, null);
        // 创建dialog
        dialog = new Dialog(this, R.style.user_define_dialog);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(rootView, layoutParams);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // The buttons are looked up on the dialog itself, which finds them only after the
        // setContentView above.
        TextView ok_tv = (TextView) dialog.findViewById(R.id.ok_tv);
        TextView cancel_tv = (TextView) dialog.findViewById(R.id.cancel_tv);
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                iVisitorApplyPresenter.examine(id);
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });

        // Window attributes are changed before show().
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 80% of the screen width, truncated to an int: a 1080-pixel-wide screen
        // gives 864.
        lp.width = (int) (0.8 * ScreenUtils.getScreenWidth(this)); // 宽度
        dialogWindow.setAttributes(lp);
        dialog.show();

    }
}
