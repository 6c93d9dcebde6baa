/*
 * Shows one of two work-order lists, chosen by the "type" extra: "0" for orders awaiting
 * assignment and "1" for orders awaiting acceptance. Each onResume asks WaitAllotOrderPresenter
 * for page 1 of the matching list. The presenter answers through updateData, which replaces the
 * cached rows, or through loadData, which appends a further page. Both feed initData, which clears
 * the content layout and re-inflates one card per order, with a type title, an urgency badge,
 * repair photos and a tap that opens the order detail screen.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyWordOrderDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WorkerFormBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.handle.ShowRepairImgHandle;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IWaitAllotOrderView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.WaitAllotOrderPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IWaitAllotOrderPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:待分配工单列表   待验收工单列表
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_wait_allot_order)
public class WaitAllotOrderActivity extends BaseActivity implements IWaitAllotOrderView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    /**
     * Created in initPresenterComple; initView already calls it, so that method has to run first.
     */
    IWaitAllotOrderPresenter iWaitAllotOrderPresenter;
    private ShowRepairImgHandle showRepairImgHandle;// 报修图片
    private List<WorkerFormBean> data_list;
    /**
     * Starts empty, so with no extras onResume requests neither list.
     */
    private String type="";//0 是待分配工单   1是待验收工单

    @Override
    public void initView() {
        showRepairImgHandle = new ShowRepairImgHandle(this);
        Bundle bundle=new Bundle();
        bundle=getIntent().getExtras();
        if(bundle!=null){
            type=bundle.getString("type");
            // Any type other than "0" gets the acceptance title, although onResume only requests
            // data for "0" and "1".
            if(type.equals("0")){
                id_title.setText("待分配工单");
            }else{
                id_title.setText("待验收工单");
            }
        }
        iWaitAllotOrderPresenter.initXrfreshView(xrefresh);
        // Created here, ahead of the onResume requests that fill it through updateData and
        // loadData.
        data_list = new ArrayList<>();
    }

    @Override
    public void initPresenterComple() {
        iWaitAllotOrderPresenter = new WaitAllotOrderPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so returning from the detail screen reloads
        // page 1 of the list.
        if(!StringUtil.isEmpty(type)&&type.equals("0")){
            iWaitAllotOrderPresenter.getWaitAllotOrder(1);
        }
        if(!StringUtil.isEmpty(type)&&type.equals("1")){
            iWaitAllotOrderPresenter.getWaitCkeckOrder(1);
        }
    }

    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart(boolean show) {
        if (show)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void updateData(List<WorkerFormBean> data) {
        // This replaces rather than appends: a null or empty result clears the list, and initData
        // then shows the no-data label.
        data_list.clear();
        if (data != null && data.size() > 0) {
            data_list.addAll(data);
        }
        initData(data_list);
    }

    @Override
    public void loadData(List<WorkerFormBean> data) {
        // Appends a further page to the rows already held; initData then rebuilds every card, not
        // only the new ones.
        data_list.addAll(data);
        initData(data_list);
    }

    private void initNodata(List<WorkerFormBean> data_list) {
        if (data_list != null && data_list.size() > 0) {
            no_data.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        } else {
            no_data.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    private void initData(List<WorkerFormBean> data_list) {
        // Clearing first keeps repeated calls from stacking duplicate cards.
        content.removeAllViews();
        initNodata(data_list);
        for (int i = 0; i < data_list.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.activity_work_order_item, null);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            TextView tittle = (TextView) view.findViewById(R.id.tittle);
            TextView time = (TextView) view.findViewById(R.id.time);
            TextView status = (TextView) view.findViewById(R.id.status);//急件
            TextView problem = (TextView) view.findViewById(R.id.problem);//问题类型
            TextView zy_tv = (TextView) view.findViewById(R.id.zy_tv);
            View split_view = view.findViewById(R.id.split_view);
            TextView contentText = (TextView) view.findViewById(R.id.content);
            TextView address = (TextView) view.findViewById(R.id.address);
            LinearLayout llt_repair_img = (LinearLayout) view.findViewById(R.id.llt_repair_img);//报修图片
            final WorkerFormBean workerFormBean = data_list.get(i);
            // formType "1" titles the card as a public-area repair and "0" as an in-home repair;
            // any other value leaves the layout's default title.
            if ("1".equals(workerFormBean.getFormType())) {
                tittle.setText("公区维修");
            } else if ("0".equals(workerFormBean.getFormType())) {
                tittle.setText("入户维修");
            }
            time.setText(workerFormBean.getReportTime());
            time.setText(workerFormBean.getReportTime());
            status.setText(workerFormBean.getEmergencyLevel());
            // The special-matter flag outranks urgency: a gMOpenDay of "true" or "1" replaces the
            // urgency text with 专项事宜. Otherwise 普通 or 非紧急 get the plain badge, 紧急 or 特急 get the
            // yellow one, and any other level, including null, hides the badge.
            if (!StringUtil.isEmpty(workerFormBean.getgMOpenDay()) && (workerFormBean.getgMOpenDay().equals("true") || workerFormBean.getgMOpenDay().equals("1"))) {
                status.setBackgroundResource(R.drawable.bg_yiban);
                status.setText("专项事宜");
            } else if ("普通".equals(workerFormBean.getEmergencyLevel()) || "非紧急".equals(workerFormBean.getEmergencyLevel())) {
                status.setBackgroundResource(R.drawable.bg_yiban);
            } else if ("紧急".equals(workerFormBean.getEmergencyLevel()) || "特急".equals(workerFormBean.getEmergencyLevel())) {
                status.setBackgroundResource(R.drawable.repaid_yellow);
            } else {
                status.setVisibility(View.GONE);
            }
            problem.setText(workerFormBean.getMaintainItem());
            contentText.setText(workerFormBean.getContentText());
            address.setText(workerFormBean.getAddress());
            List<WorkerFormBean.ImageAttachment> imageAttachment = workerFormBean.getImageAttachment();
            // The photo paths are copied into an array, so each thumbnail from initShowImg gets
            // its own path, its index and the full set of paths.
            if (imageAttachment != null && imageAttachment.size() > 0) {
                List<String> list = new ArrayList<>();
                for (WorkerFormBean.ImageAttachment imgS : imageAttachment
                        ) {
                    list.add(imgS.filePath);
                }
                String[] f = new String[list.size()];
                for (int j = 0; j < list.size(); j++) {
                    f[j] = list.get(j);
                }
                for (int s = 0; s < f.length; s++) {
                    llt_repair_img.addView(showRepairImgHandle.initShowImg(f[s], f, s));
                }
                llt_repair_img.setVisibility(View.VISIBLE);
            } else {
                llt_repair_img.setVisibility(View.GONE);
            }
            // The divider is hidden only under the last card; with three orders, i = 2 hides it
            // while i = 0 and i = 1 show it.
            if (i == data_list.size() - 1) {
                split_view.setVisibility(View.GONE);
            } else {
                split_view.setVisibility(View.VISIBLE);
            }
            // The listener captures this card's final bean and opens the detail screen with its id
            // and the int type 2.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle b = new Bundle();
                    b.putString("id", workerFormBean.getId());
                    b.putInt("type", 2);
                    getToActivity(MyWordOrderDetailActivity.class, b);
                }
            });
            content.addView(view);
        }
    }
}
