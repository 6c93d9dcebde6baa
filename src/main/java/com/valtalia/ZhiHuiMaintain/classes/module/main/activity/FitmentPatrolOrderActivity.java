/*
 * Builds a menu from the node list passed as a serialized extra, one inflated row per node showing
 * its name and icon. Tapping a row passes either the node's codeName or its code to open,
 * depending on AppConfig.isNewVersion. open then starts the task list or the problem list,
 * depending on how that code ends.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.IndexMenu;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseProblemActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseTaskActivity;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;

import java.util.ArrayList;

/**
 * 装修巡查: the sub-menu the server gives under maintenance_home_entry_fitment_patrol. Its entries
 * open the patrol screens for work type "5" (decoration patrol), chosen by the end of the entry
 * code as in the patrol menu: "_my_task" the task list, "_question" the problems. The audit list
 * (CruiseAuditActivity) knows no decoration work type, so any other entry shows 暂未开放.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_fitment_patrol_order)
public class FitmentPatrolOrderActivity extends BaseActivity {

    /**
     * Sent as "workType" to every screen opened from here.
     */
    private static final String WORK_TYPE = "5";

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.ll_content)
    private LinearLayout ll_content;
    @Id(R.id.tv_empty)
    private TextView tv_empty;

    @Override
    public void initPresenterComple() {
    }

    @Override
    public void initView() {
        id_title.setText("装修巡查");
        ArrayList<IndexMenu.ChildNode.ChildNodes> nodes = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Only the ArrayList type is checked at runtime; the element type is not.
            nodes = (ArrayList<IndexMenu.ChildNode.ChildNodes>) bundle.getSerializable("maintenance_home_entry_fitment_patrol");
        }
        // Missing extras or an empty list show the empty text and add no rows.
        if (nodes == null || nodes.isEmpty()) {
            tv_empty.setVisibility(View.VISIBLE);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final IndexMenu.ChildNode.ChildNodes node : nodes) {
            // The row is inflated against the container without attaching it, so it gets the
            // container's layout params; addView attaches it below.
            View row = inflater.inflate(R.layout.item_fitment_patrol_menu, ll_content, false);
            ImageView iv_icon = (ImageView) row.findViewById(R.id.iv_icon);
            TextView tv_name = (TextView) row.findViewById(R.id.tv_name);
            tv_name.setText(node.getName());
            // R.drawable.defualt is the fallback image passed for the icon.
            PicassoHelper.load(this, node.getIcon(), iv_icon, R.drawable.defualt);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read on each tap, not when the rows are built.
                    open(AppConfig.isNewVersion ? node.getCodeName() : node.getCode());
                }
            });
            ll_content.addView(row);
        }
    }

    private void open(String code) {
        Bundle bundle = new Bundle();
        bundle.putString("workType", WORK_TYPE);
        // A node with no code gets the same toast as an unknown entry.
        if (code == null) {
            ToastUtil.show(this, "暂未开放");
        } else if (code.endsWith("_my_task")) {
            getToActivity(CruiseTaskActivity.class, bundle);
        } else if (code.endsWith("_question")) {
            getToActivity(CruiseProblemActivity.class, bundle);
        } else {
            ToastUtil.show(this, "暂未开放");
        }
    }

    @Override
    public void onLick(View v) {
        if (v.getId() == R.id.id_title_menu) {
            finish();
        }
    }
}
