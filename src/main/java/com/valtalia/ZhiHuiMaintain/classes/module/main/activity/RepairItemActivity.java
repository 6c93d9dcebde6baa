/*
 * Lets the user pick a repair item from a top-level list and draws each entry as a row in
 * ll_repair_item. The list comes from the JSON cached under "sp_maintain_item" when entered
 * offline, and is otherwise requested through the presenter. Rows with children open
 * RepairItemListActivity and pass those children on. Leaf rows either go to the presenter's
 * addMaintainItem for record itemId when type is "0", or are saved under "sp_maintainId",
 * broadcast as CHOOSE_REPAIR_DATA_ACTION and closed. The extras read in initPresenterComple are
 * kept in fields that the click handlers and back() read later.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IRepairItemView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.RepairItem;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.RepairItemBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.RepairItemPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IRepairItemPresenter;

import java.io.Serializable;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_repair_item)
public class RepairItemActivity extends BaseActivity implements IRepairItemView {

    @Id(R.id.id_head_bg)
    private LinearLayout id_head_bg;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.ll_repair_item)
    private LinearLayout ll_repair_item;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    IRepairItemPresenter iRepairItemPresenter;
    private String type;     //0：新增维护项目那过来     1：跳过来的
    /**
     * Maintenance record that a leaf is added to when type is "0"; it is forwarded to the next
     * level only in that case.
     */
    private String itemId;

    private String isUnderline;   //是否是线下入口
    private String formType;      //0是入户   1是公区

    private String itemType;     //0是大项  1是详细项

    @Override
    public void initView() {
        id_head_bg.setBackgroundResource(R.color.main_bg);
        // Fixed title for the first level; deeper levels show the tapped parent's name instead.
        tvw_title.setText("选择维修项目");
        tvw_title.setTextColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = this.getIntent().getExtras();
        // Without extras every field stays null; a null type fails the "0" checks, so leaf taps
        // take the store-and-broadcast path.
        if (bundle != null) {
            type = bundle.getString("type");
            itemId = bundle.getString("itemId");
            formType = bundle.getString("formType");
            itemType = bundle.getString("itemType");
            isUnderline = bundle.getString("isUnderline");
        }

        iRepairItemPresenter = new RepairItemPresenter(this);

        iRepairItemPresenter.initXrfreshView(xrefresh);

        // The request body is this bean as JSON with only formType and itemType set, since Gson
        // leaves out null fields by default.
        RepairItemBean bean = new RepairItemBean();
        bean.setFormType(formType);
        bean.setItemType(itemType);

        // The cache is read only for the offline entry; with isUnderline empty the list is always
        // requested.
        if (!StringUtil.isEmpty(isUnderline)) {
            // 优先使用本地缓存的维修项目，没有缓存时再请求
            String json = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_maintain_item");
            if (!StringUtil.isEmpty(json)) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // RepairItem objects instead of maps.
                List<RepairItem> lists = new Gson().fromJson(json, new TypeToken<List<RepairItem>>() {
                }.getType());
                initRepairItem(lists);
            } else {
                iRepairItemPresenter.getRepairItemList(new Gson().toJson(bean));
            }
        } else {
            iRepairItemPresenter.getRepairItemList(new Gson().toJson(bean));
        }
    }

    @Override
    public void initRepairItem(List<RepairItem> list) {
        LayoutInflater inflater = LayoutInflater.from(this);
        ll_repair_item.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View itemZu = inflater.inflate(R.layout.repair_item_list, null);
            TextView itemName = (TextView) itemZu.findViewById(R.id.tv_name);
            ImageView more = (ImageView) itemZu.findViewById(R.id.more);

            RepairItem bean = list.get(i);
            // The arrow marks rows that drill down instead of selecting.
            if(bean.isParent()){
                more.setVisibility(View.VISIBLE);
            }else {
                more.setVisibility(View.GONE);
            }
            itemName.setText(bean.getName());
            itemZu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.isParent()) {
                        Bundle bundle = new Bundle();
                        // Key names must match what RepairItemListActivity reads, including the
                        // spelling "tittle"; without type "0" the next level gets no type and so
                        // stores and broadcasts its pick.
                        bundle.putString("tittle", bean.getName());
                        bundle.putString("id", bean.getId());
                        bundle.putString("formType", formType);
                        if ("0".equals(type)) {
                            bundle.putString("type", "0");
                            bundle.putString("itemId", itemId);
                        }
                        bundle.putString("isUnderline", isUnderline);
                        // Children travel in the extras as Serializable, so the next level draws
                        // them without a request.
                        bundle.putSerializable("child",((Serializable) bean.getChildren()));
                        getToActivity(RepairItemListActivity.class, bundle);
                    } else {
                        if ("0".equals(type)) {
                            // Adding goes through the presenter; this branch does not close the
                            // screen itself.
                            iRepairItemPresenter.addMaintainItem(itemId, bean.getId());
                        } else {
                            // The full item is stored as JSON before the broadcast, so receivers
                            // can use the stored copy or just the id and name extras.
                            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_maintainId", new Gson().toJson(bean));
                            Intent intent = new Intent();
                            intent.setAction("CHOOSE_REPAIR_DATA_ACTION");
                            intent.putExtra("itemId", bean.getId());
                            intent.putExtra("itemName", bean.getName());
                            sendBroadcast(intent);
                            back();
                        }
                    }
                }
            });
            ll_repair_item.addView(itemZu);
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void onRequestStart(boolean isDlg) {
        // The dialog appears only when the presenter asks for it, while onRequestEnd cancels it
        // unconditionally.
        if (isDlg)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void back() {
        // refresh_workerDetail goes out only when type is "0"; the store-and-broadcast path, which
        // calls back() with any other type, skips it.
        if ("0".equals(type)) {
            sendRefreshBroadCastReceiver();
        }
        // Finishes by class through ActivityTask, the same way the deeper levels close this screen
        // as part of their back().
        ActivityTask.getInstance().finishActivity(RepairItemActivity.class);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_title_menu)
            this.finish();
    }

    @Override
    public void sendRefreshBroadCastReceiver() {
        Intent intent = new Intent();
        intent.setAction("refresh_workerDetail");
        sendBroadcast(intent);
    }
}
