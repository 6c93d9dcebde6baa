/*
 * Second level of the repair-item picker: it draws the children passed in the "child" extra, so it
 * needs no request, and each row either drills down or selects. Rows with children open
 * RepairItemThirdActivity with their own children. Leaf rows go to the presenter's addMaintainItem
 * for record itemId when type is "0", or are saved under "sp_maintainId", broadcast as
 * CHOOSE_REPAIR_DATA_ACTION and closed. initRepairItem draws a List<RepairItem> the same way but
 * passes no children down, and its store path does not broadcast. back() closes this screen and
 * the first level together.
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

import java.io.Serializable;
import java.util.List;

/**
 * description:维修项次级选择
 **/

@Head(R.layout.activity_head)
@Layout(R.layout.activity_repair_item)
public class RepairItemListActivity extends BaseActivity implements IRepairItemListView {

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
     * Record a leaf is added to in the type "0" flow; it is present only when the first level
     * forwarded it.
     */
    String itemId;
    /**
     * Id of the tapped parent; it starts empty but takes the extra's value, which is null if the
     * key is absent.
     */
    String id = "";
    String tittle = "";
    /**
     * Passed through unchanged to the third level.
     */
    String formType;
    /**
     * Children of the parent tapped one level up; initChildItem iterates it, so the "child" extra
     * must be present.
     */
    List<RepairItem.ItemList> lists;

    @Override
    public void initView() {
        id_head_bg.setBackgroundResource(R.color.main_bg);
        // Uses the presenter that initPresenterComple creates, so that method must run before this
        // one.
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
            // Elements are cast as RepairItem.ItemList, the child type, not RepairItem.
            lists = (List<RepairItem.ItemList>) bundle.getSerializable("child");
        }
        // The title is the tapped parent's name, sent under the key "tittle".
        tvw_title.setText(tittle);
        tvw_title.setTextColor(Color.parseColor("#FFFFFF"));

        iRepairItemListPresenter = new RepairItemListPresenter(this);

        RepairItemBean bean = new RepairItemBean();
        bean.setFormType(formType);
        bean.setItemType("1");
        bean.setId(id);
        // Rows come from the passed children right away; nothing is requested here.
        initChildItem();
    }

    /**
     * Clears ll_repair_item and adds one row per child in order, each with a listener bound to
     * that child; calling it again replaces the rows.
     */
    public void initChildItem() {
        LayoutInflater inflater = LayoutInflater.from(this);
        ll_repair_item.removeAllViews();
        for (int i = 0; i < lists.size(); i++) {
            View itemZu = inflater.inflate(R.layout.repair_item_list, null);
            TextView itemName = (TextView) itemZu.findViewById(R.id.tv_name);
            ImageView more = (ImageView) itemZu.findViewById(R.id.more);

            RepairItem.ItemList bean = lists.get(i);
            // The arrow appears only on children that have children of their own.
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
                        bundle.putString("id", bean.getId());
                        bundle.putString("tittle", bean.getName());
                        bundle.putString("formType", formType);
                        // type and itemId go one level deeper only in the type "0" flow; otherwise
                        // the third level also stores and broadcasts.
                        if ("0".equals(type)) {
                            bundle.putString("type", "0");
                            bundle.putString("itemId", itemId);
                        }
                        // The grandchildren are handed down as the third level's "child" extra.
                        bundle.putSerializable("child",((Serializable) bean.getChildren()));
                        getToActivity(RepairItemThirdActivity.class, bundle);
                    } else {
                        if ("0".equals(type)) {
                            iRepairItemListPresenter.addMaintainItem(itemId, bean.getId());
                        } else {
                            // Stores the child's JSON and then broadcasts its id and name; back()
                            // then closes both picker levels.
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
            itemName.setText(bean.getName());
            itemZu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.isParent()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getId());
                        bundle.putString("tittle", bean.getName());
                        bundle.putString("formType", formType);
                        if ("0".equals(type)) {
                            bundle.putString("type", "0");
                            bundle.putString("itemId", itemId);
                        }
                        // Only id, title and formType are sent, plus type and itemId for type "0".
                        getToActivity(RepairItemThirdActivity.class, bundle);
                    } else {
                        if ("0".equals(type)) {
                            iRepairItemListPresenter.addMaintainItem(itemId, bean.getId());
                        } else {
                            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_maintainId", new Gson().toJson(bean));
                            back();
                        }

                    }
                }
            });
            ll_repair_item.addView(itemZu);
        }
    }

    @Override
    public void onClick(View v) {
        // The header back arrow closes just this level with finish(), leaving the first level
        // open.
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
        if ("0".equals(type)) {
            sendRefreshBroadCastReceiver();
        }
        // Closes the first level before this one, so a completed pick leaves the whole picker in
        // one step.
        ActivityTask.getInstance().finishActivity(RepairItemActivity.class);
        ActivityTask.getInstance().finishActivity(RepairItemListActivity.class);
    }

    @Override
    public void sendRefreshBroadCastReceiver() {
        Intent intent = new Intent();
        intent.setAction("refresh_workerDetail");
        sendBroadcast(intent);
    }
}
