/*
 * Third and last level of the repair-item picker: it draws the children passed in the "child"
 * extra and treats every row as a final choice, whatever isParent reports. A tap either hands the
 * item to the presenter's addMaintainItem for record itemId when type is "0", or stores it under
 * "sp_maintainId", broadcasts CHOOSE_REPAIR_DATA_ACTION with its id and name, and closes.
 * initRepairItem draws a List<RepairItem> with a form-type suffix on each name and selects the
 * same way. back() finishes all three picker levels.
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
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IRepairItemListView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.RepairItem;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.RepairItemBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.RepairItemListPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IRepairItemListPresenter;

import java.util.List;

/**
 * description:维修项次级选择
 **/

@Head(R.layout.activity_head)
@Layout(R.layout.activity_repair_item)
public class RepairItemThirdActivity extends BaseActivity implements IRepairItemListView {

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

    IRepairItemListPresenter iRepairItemListPresenter;
    String type;     //0：新增维护项目那过来     1：跳过来的
    /**
     * Record a tapped item is added to in the type "0" flow; it is null unless forwarded by the
     * level above.
     */
    String itemId;
    String id = "";
    String tittle = "";
    String formType;
    /**
     * Children from the level above; initChildItem iterates it, so the "child" extra is required.
     */
    List<RepairItem.ItemList> lists;

    @Override
    public void initView() {
        id_head_bg.setBackgroundResource(R.color.main_bg);
        // Relies on initPresenterComple having created the presenter before this runs.
        iRepairItemListPresenter.initXrfreshView(xrefresh);
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
            itemId = bundle.getString("itemId");
            id = bundle.getString("id");
            tittle = bundle.getString("tittle");
            formType = bundle.getString("formType");
            // Unchecked cast; the elements are RepairItem.ItemList.
            lists = (List<RepairItem.ItemList>) bundle.getSerializable("child");
        }
        tvw_title.setText(tittle);
        tvw_title.setTextColor(Color.parseColor("#FFFFFF"));

        iRepairItemListPresenter = new RepairItemListPresenter(this);

        RepairItemBean bean = new RepairItemBean();
        bean.setFormType(formType);
        bean.setItemType("1");
        bean.setId(id);
        // Rows come straight from the passed list, with no request.
        initChildItem();
    }

    /**
     * Clears the container and adds one row per child in order; every row selects, and none opens
     * a further level.
     */
    public void initChildItem() {
        LayoutInflater inflater = LayoutInflater.from(this);
        ll_repair_item.removeAllViews();
        for (int i = 0; i < lists.size(); i++) {
            View itemZu = inflater.inflate(R.layout.repair_item_list, null);
            TextView itemName = (TextView) itemZu.findViewById(R.id.tv_name);
            ImageView more = (ImageView) itemZu.findViewById(R.id.more);

            RepairItem.ItemList bean = lists.get(i);
            // The arrow still follows isParent, but the listener below ignores it and always
            // selects.
            if(bean.isParent()){
                more.setVisibility(View.VISIBLE);
            }else {
                more.setVisibility(View.GONE);
            }
            itemName.setText(bean.getName());
            itemZu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type "0" adds the item to record itemId through the presenter and leaves the
                    // screen open; any other type, including null, takes the store-and-broadcast
                    // path.
                    if ("0".equals(type)) {
                        iRepairItemListPresenter.addMaintainItem(itemId, bean.getId());
                    } else {
                        // This path stores the choice, sends CHOOSE_REPAIR_DATA_ACTION and closes.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_maintainId", new Gson().toJson(bean));
                        Intent intent = new Intent();
                        intent.setAction("CHOOSE_REPAIR_DATA_ACTION");
                        intent.putExtra("itemId", bean.getId());
                        intent.putExtra("itemName", bean.getName());
                        sendBroadcast(intent);
                        back();
                    }
                }
            });
            ll_repair_item.addView(itemZu);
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
            if(bean.isParent()){
                more.setVisibility(View.VISIBLE);
            }else {
                more.setVisibility(View.GONE);
            }
            // Form type 0 gives the home-repair suffix and 1 the common-area suffix. For any other
            // value, say 2, setText is never called and the row keeps the layout's default text.
            if(bean.getFormType()==0){
                itemName.setText(bean.getName()+"  入户维修");
            }else if(1==bean.getFormType()){
                itemName.setText(bean.getName()+"  公区维修");
            }
            itemZu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equals(type)) {
                        iRepairItemListPresenter.addMaintainItem(itemId, bean.getId());
                    } else {
                        // Like initChildItem, this path both stores the item and broadcasts its
                        // id and name.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_maintainId", new Gson().toJson(bean));
                        Intent intent = new Intent();
                        intent.setAction("CHOOSE_REPAIR_DATA_ACTION");
                        intent.putExtra("itemId", bean.getId());
                        intent.putExtra("itemName", bean.getName());
                        sendBroadcast(intent);
                        back();
                    }
                }
            });
            ll_repair_item.addView(itemZu);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the header arrow is wired here; finish() closes this level alone, without the
        // refresh broadcast.
        if (v.getId() == R.id.id_title_menu)
            this.finish();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void onRequestStart(boolean isDlg) {
        if (isDlg)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void back() {
        // The refresh broadcast goes out only for type "0", and it is sent before any screen is
        // finished.
        if ("0".equals(type)) {
            sendRefreshBroadCastReceiver();
        }
        // Finishes the first, second and third levels in that order, by class through
        // ActivityTask, so a pick returns past the whole picker.
        ActivityTask.getInstance().finishActivity(RepairItemActivity.class);
        ActivityTask.getInstance().finishActivity(RepairItemListActivity.class);
        ActivityTask.getInstance().finishActivity(RepairItemThirdActivity.class);
    }

    @Override
    public void sendRefreshBroadCastReceiver() {
        Intent intent = new Intent();
        intent.setAction("refresh_workerDetail");
        sendBroadcast(intent);
    }
}
