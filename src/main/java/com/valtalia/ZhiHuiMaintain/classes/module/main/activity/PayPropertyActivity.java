/*
 * Lists a house's fee bills for viewing or paying; loading, selection and filtering are delegated
 * to the presenter, which is given the content container and the mode. Launch extras pick the
 * house, month and type. Only type "pay" with isPay true shows the select-all box, the confirm
 * button and the payable total. The presenter reports back through the view methods: totalFee sums
 * the selected bills, shows the total and rebuilds fee_all_list, which the confirm button passes
 * back to the presenter. Every resume reloads the list and clears the selection.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ArithUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IPayPropertyView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.HouseFeeObjListBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.PayPropertyBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.PayPropertyPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IPayPropertyPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付管理费
 */
@Head(R.layout.activity_pay_head)
@Layout(R.layout.activity_pay_property)
public class PayPropertyActivity extends BaseActivity implements IPayPropertyView {

    //房屋名称
    @Id(R.id.tvw_house_name)
    private TextView tvw_house_name;

    @Id(R.id.content)
    private LinearLayout content;

    @Click
    @Id(R.id.ivw_all_select)
    private ImageView ivw_all_select;

    @Id(R.id.select)
    private TextView select;

    @Id(R.id.tvw_count)
    private TextView tvw_count;

    @Click
    @Id(R.id.btn_confirm)
    private Button btn_confirm;

    @Click
    @Id(R.id.ivw_arrow)
    private ImageView ivw_arrow;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.nav_arrow)
    private ImageView nav_arrow;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.rlt_head_house)
    private RelativeLayout rlt_head_house;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Id(R.id.ll_amount)
    private LinearLayout ll_amount;

    @Id(R.id.ll_amount_pay)
    private LinearLayout ll_amount_pay;

    @Id(R.id.tvw_count_pay)
    private TextView tvw_count_pay;

    @Click
    @Id(R.id.ll_select)
    private LinearLayout ll_select;

    @Id(R.id.rlt_bottom)
    private LinearLayout rlt_bottom;

    @Id(R.id.id_head_bg)
    private LinearLayout id_head_bg;

    //filter
    @Click
    @Id(R.id.id_right_btn)
    private ImageView id_right_btn;


    private String storiedBuilding;
    private String houseId;
    private String month;
    private IPayPropertyPresenter iPayPropertyPresenter;
    private String mType;
    private boolean isPay;
    private String projectName;
    /**
     * True while content is expanded, so the next arrow tap collapses it.
     */
    private boolean flag = true;
    /**
     * Sum of the bills last passed to totalFee. Confirm is refused while it is 0.
     */
    private double all_fee = 0;

    /**
     * Bills in the form that confirm sends, rebuilt by getFeeList on every total change.
     */
    private List<HouseFeeObjListBean> fee_all_list = new ArrayList<>();
    List<PayPropertyBean.ObjectList.FeeList> lists = new ArrayList<>();


    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            projectName = bundle.getString("projectName");
            storiedBuilding = bundle.getString("storiedBuilding");
            houseId = bundle.getString("houseId");
            month = bundle.getString("month");
            mType = bundle.getString("type");
            isPay = bundle.getBoolean("isPay");
            // Shows the pay controls only when both conditions hold; otherwise their layout
            // visibility is left as it is.
            if ("pay".equals(mType)&&isPay) {
                btn_confirm.setVisibility(View.VISIBLE);
                ivw_all_select.setVisibility(View.VISIBLE);
                select.setVisibility(View.VISIBLE);
                ll_amount_pay.setVisibility(View.VISIBLE);
                ll_amount.setVisibility(View.GONE);
            }
        }


        // Built after the extras are read so it receives mType. Without extras, mType, houseId and
        // month stay null.
        iPayPropertyPresenter = new PayPropertyPresenter(this, this, content, mType, true);
    }

    @Override
    public void initView() {
        id_head_bg.setBackgroundResource(R.color.main_bg);
        ivw_left.setVisibility(View.VISIBLE);
        tvw_title.setText("按应收日期");
        nav_arrow.setVisibility(View.VISIBLE);
        iPayPropertyPresenter.initXrfreshView(xrefresh, houseId, month);
        tvw_title.setTextColor(Color.parseColor("#FFFFFF"));
        id_right_btn.setVisibility(View.GONE);
        id_right_btn.setImageResource(R.drawable.ico_nav_filter);
        // The tag under id_second records whether select-all is on. The click handler casts it to
        // boolean, so it must be set before any tap.
        ivw_all_select.setTag(R.id.id_second, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads the list and resets select-all to off.
        xrefresh.startRefresh();
        ivw_all_select.setImageResource(R.drawable.checkbox_off);
        ivw_all_select.setTag(R.id.id_second, false);
        iPayPropertyPresenter.cancel_all();

    }

    @Override
    public void onRequestStart(boolean isShow) {
        if (isShow) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }

    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrmsg(String message) {
        ToastUtil.show(this, message);
    }

    /**
     * 加载数据
     *
     * @param houseId 房间ID
     * @param month   月份
     * @param type    筛选类型
     */
    @Override
    public void getList(String houseId, String month, String type) {
        iPayPropertyPresenter.loadData(houseId, month, type);
    }

    @Override
    public void init(String houseName) {
        tvw_house_name.setText(houseName);
    }

    //刷新checkBox
    @Override
    public void initAllCheck(boolean isAll) {
        iPayPropertyPresenter.select_change_img(isAll, ivw_all_select);
    }


    @Override
    public void initTotal(PayPropertyBean propertyBean) {
        iPayPropertyPresenter.select_change_img(false, ivw_all_select);
        // A freshly loaded bill set starts with the icon turned off, and then every bill is
        // selected.
        iPayPropertyPresenter.select_all();
    }

    //合计费用
    @Override
    public void totalFee(List<PayPropertyBean.ObjectList.FeeList> feeLists) {
        if (feeLists != null) {
            // Reset before summing, so the total reflects only the list passed in.
            all_fee = 0d;
            for (PayPropertyBean.ObjectList.FeeList child : feeLists) {
                // ArithUtil.add accumulates the amounts. For example, 12.5 and 7.25 give 19.75,
                // which formate2 then writes into both total views.
                all_fee = ArithUtil.add(Double.valueOf(all_fee), Double.valueOf(child.amount));
            }
            tvw_count_pay.setText(ArithUtil.formate2(all_fee));
            tvw_count.setText(ArithUtil.formate2(all_fee));
        }
        // Runs even for null. In that case fee_all_list ends up empty while the totals keep their
        // last value.
        getFeeList(feeLists);
    }

    @Override
    public void initheart(String heart) {
        tvw_title.setText(heart);
    }

    @Override
    public void hideLayout() {
        rlt_head_house.setVisibility(View.GONE);
        content.setVisibility(View.GONE);

    }


    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_right_btn:
                iPayPropertyPresenter.showFilter(v);
                break;
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ivw_all_select:
                // Current state read from the tag: true means all bills were selected, so the tap
                // clears them; false selects them all.
                boolean isCheck = (boolean) v.getTag(R.id.id_second);
                iPayPropertyPresenter.select_change_img(isCheck, ivw_all_select);
                if (isCheck) {
                    iPayPropertyPresenter.cancel_all();
                } else {
                    iPayPropertyPresenter.select_all();
                }
                break;
            case R.id.btn_confirm:
                comfirmOrder();
                break;
            case R.id.ll_select:
                iPayPropertyPresenter.showTypeDialog();
                break;
            case R.id.ivw_arrow:
                initImg();
                break;
        }
    }

    private void comfirmOrder() {
        // Uses the last total, so a selection that sums to 0 is refused like an empty one.
        if (all_fee > 0) {
            iPayPropertyPresenter.confirm(fee_all_list);
        } else {
            ToastUtil.show(PayPropertyActivity.this, "请选择账单");
        }
    }

    private void initImg() {
        // Flag true collapses content and false expands it; the flag then flips.
        if (flag) {
            //收
            content.setVisibility(View.GONE);
            ivw_arrow.setImageResource(R.drawable.ico_list_arrow_gray_off);
        } else {
            //展开
            content.setVisibility(View.VISIBLE);
            ivw_arrow.setImageResource(R.drawable.ico_list_arrow_gray_on);
        }
        flag = !flag;
    }
    public void getFeeList(List<PayPropertyBean.ObjectList.FeeList> mList) {
        fee_all_list.clear();
        if(mList!=null) {
            for (PayPropertyBean.ObjectList.FeeList child : mList) {
                HouseFeeObjListBean houseFeeObjListBean = new HouseFeeObjListBean();
                // Copies isFine into type, amount into fee, objectName into feeName and id into
                // objectId.
                houseFeeObjListBean.type = child.isFine;
                houseFeeObjListBean.fee = child.amount;
                houseFeeObjListBean.feeName = child.objectName;
                houseFeeObjListBean.objectId = child.id;
                fee_all_list.add(houseFeeObjListBean);
            }
        }
    }

}
