/*
 * Shows a menu screen built from a serializable list of child menu nodes passed in the launching
 * intent's extras, laid out two cells per row. initView sets the title from the "workType" extra
 * and calls loadMenu, which reads the list and passes it to addChildNode. addChildNode uses
 * convert to arrange the node names into a grid with two columns, inflates one row view per grid
 * row and wires each filled cell to a click handler. The handler is chosen by
 * AppConfig.isNewVersion: setListenerAndIcon matches on getCode and setListenerAndIcons on
 * getCodeName, and both map a node to the next screen and its extras. The sync button disables
 * itself on click and asks the presenter for submit info, and showErrorMsg re-enables it.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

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
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.IndexMenu;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IDeviceManageView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.DeviceManagePresneter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IDeviceManagePresneter;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * 设施设备管理
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_device_manage)
public class DeviceManageActivity extends BaseActivity implements IDeviceManageView {

    /**
     * Created in initPresenterComple and used only by the sync button branch of onClick.
     */
    private IDeviceManagePresneter iDeviceManagePresneter;

    @Id(R.id.ll_content)
    LinearLayout ll_content;

    @Click
    @Id(R.id.id_over)
    private TextView id_over;

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    LayoutInflater inflater;

    /**
     * Replaced by the "workType" extra when extras exist, and becomes null if that key is missing.
     * Here it is only used to pick the title.
     */
    private String workType = "-1";

    @Override
    public void initView() {
        id_over.setText("同步");
        id_over.setVisibility(View.GONE);

        // Must be assigned before loadMenu runs, because addChildNode inflates every row with this
        // inflater.
        inflater = LayoutInflater.from(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            workType = bundle.getString("workType");
            // Only the exact value "6" gives the quality patrol title. Any other value, including
            // null or empty, gives the device management title. With no extras at all, the title
            // is never set here.
            if (!StringUtil.isEmpty(workType) && workType.equals("6")) {
                id_title.setText("品质巡查");
            } else {
                id_title.setText("设施设备管理");
            }
        }
        loadMenu();
    }

    @Override
    public void initPresenterComple() {
        iDeviceManagePresneter = new DeviceManagePresneter(this, this);
    }

    /**
     * 加载菜单
     */
    public void loadMenu() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Unchecked cast of the list stored under this key. A null or empty list returns
            // early, so ll_content keeps whatever it already held.
            ArrayList<IndexMenu.ChildNode.ChildNodes> loans = (ArrayList<IndexMenu.ChildNode.ChildNodes>) bundle.getSerializable("maintenance_home_entry_equipment");
            if (loans == null || loans.size() <= 0) return;
            addChildNode(ll_content, loans);
        }
    }

    /**
     * 添加菜单父类
     *
     * @param items
     */
    public void addChildNode(LinearLayout linearLayout, ArrayList<IndexMenu.ChildNode.ChildNodes> items) {
        // Clears earlier rows so a repeat call replaces the menu instead of appending a second
        // copy.
        linearLayout.removeAllViews();
        //创建一个2列的二维数组
        String[][] detailmenu = convert(2, items);
        for (int i = 0; i < detailmenu.length; i++) {
            View view = inflater.inflate(R.layout.fragment_devicemanage_dsync_item, null);
            LinearLayout ll_1 = (LinearLayout) view.findViewById(R.id.ll1);
            LinearLayout ll_2 = (LinearLayout) view.findViewById(R.id.ll2);
            TextView tv_1 = (TextView) view.findViewById(R.id.tv1);
            ImageView iv_1 = (ImageView) view.findViewById(R.id.iv1);
            TextView tv_2 = (TextView) view.findViewById(R.id.tv2);
            ImageView iv_2 = (ImageView) view.findViewById(R.id.iv2);
            // Column 0 fills the left cell (ll_1) and column 1 fills the right cell (ll_2) of the
            // inflated row.
            for (int j = 0; j < detailmenu[i].length; j++) {
                if (j == 0) {
                    // An empty name marks a padding cell, or a node whose name is empty. Such a
                    // cell is made INVISIBLE rather than GONE, so it keeps its space and the left
                    // cell stays in its column.
                    if (!StringUtil.isEmpty(detailmenu[i][j])) {
                        tv_1.setText(detailmenu[i][j]);
                        ll_1.setVisibility(View.VISIBLE);
                        if (!AppConfig.isNewVersion) {
                            // i * 2 + j maps a grid cell back to its list index, which only holds
                            // because convert was called with 2 columns. For example, row 2,
                            // column 0 gives item 4. A non-empty name means the cell came from a
                            // real item, so the index is in range.
                            setListenerAndIcon(ll_1, tv_1, iv_1, items.get(i * 2 + j));
                        } else {
                            setListenerAndIcons(ll_1, tv_1, iv_1, items.get(i * 2 + j));
                        }
                    } else {
                        ll_1.setVisibility(View.INVISIBLE);
                    }
                } else if (j == 1) {
                    if (!StringUtil.isEmpty(detailmenu[i][j])) {
                        tv_2.setText(detailmenu[i][j]);
                        ll_2.setVisibility(View.VISIBLE);
                        if (!AppConfig.isNewVersion) {
                            setListenerAndIcon(ll_2, tv_2, iv_2, items.get(i * 2 + j));
                        } else {
                            setListenerAndIcons(ll_2, tv_2, iv_2, items.get(i * 2 + j));
                        }
                    } else {
                        ll_2.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // Each row view is appended in order, so the menu reads left to right, then top to
            // bottom, matching the list order.
            linearLayout.addView(view);
        }


    }

    /**
     * 设置图标和点击事件
     */
    public void setListenerAndIcon(LinearLayout ll, TextView tv, ImageView icon, final IndexMenu.ChildNode.ChildNodes node) {
        // Overwrites the text set by addChildNode with the same node name. The icon falls back to
        // the default drawable.
        tv.setText(node.getName());
        PicassoHelper.load(this, node.getIcon(), icon, R.drawable.defualt);
        // Stores the node code on the cell; nothing in this class reads the tag back.
        ll.setTag(node.getCode());
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The equipment file entry requires a non-empty token. Without one, it shows a
                // toast and does not navigate. With one, it opens H5Activity with the page URL and
                // the current community id from getCid.
                if ("maintenance_home_entry_equipment_file".equals(node.getCode())) {
                    if (StringUtil.isEmpty(getToken())) {
                        ToastUtil.show(DeviceManageActivity.this, "请先登录");
                        return;
                    }
                    bundle.putString("titleName", "设备档案");
                    bundle.putString("url", AppConfig.baseH5URL + "/#/equipmentAppView/equipmentClassList?communityId=" + getCid());
                    bundle.putBoolean("isNotNeedLogin", false);
                    DeviceManageActivity.this.getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_home_entry_equipment_inspection_task".equals(node.getCode())) {//巡检任务
                    bundle.putString("workType", "2");
                    DeviceManageActivity.this.getToActivity(CruiseTaskActivity.class, bundle);
                } else if ("maintenance_home_entry_equipment_run_task".equals(node.getCode())) {//运行任务
                    bundle.putString("workType", "5");
                    DeviceManageActivity.this.getToActivity(CruiseTaskActivity.class, bundle);
                } else if ("maintenance_home_entry_equipment_maintain_task".equals(node.getCode())) {//维保任务
                    bundle.putString("workType", "3");
                    DeviceManageActivity.this.getToActivity(CruiseTaskActivity.class, bundle);
                } else if ("maintenance_home_entry_equipment_repair_task".equals(node.getCode())) {//设备报警
                    bundle.putString("workType", "4");
                    DeviceManageActivity.this.getToActivity(CruiseTaskActivity.class, bundle);
                } else if ("maintenance_home_entry_equipment_check_task".equals(node.getCode())) {//巡检验收
                    bundle.putString("workType", "2");
                    DeviceManageActivity.this.getToActivity(CruiseAuditActivity.class, bundle);
                } else if ("maintenance_home_entry_equipment_maintain_check_task".equals(node.getCode())) {//维保验收任务
                    bundle.putString("workType", "3");
                    DeviceManageActivity.this.getToActivity(CruiseAuditActivity.class, bundle);
                } else if ("maintenance_home_entry_equipment_repair_check_task".equals(node.getCode())) {//维修任务验收
                    bundle.putString("workType", "4");
                    DeviceManageActivity.this.getToActivity(CruiseAuditActivity.class, bundle);
                }
                // 品质巡查
                else if ("maintenance_home_entry_quality_patrol_my_task".equals(node.getCode())) {
                    // Only the quality patrol "my task" entry also passes state 0. A code matching
                    // no branch leaves the click with no effect.
                    bundle.putInt("state", 0);
                    bundle.putString("workType", "6");
                    DeviceManageActivity.this.getToActivity(CruiseTaskActivity.class, bundle);
                } else if ("maintenance_home_entry_quality_patrol_check_task".equals(node.getCode())) {
                    bundle.putString("workType", "6");
                    DeviceManageActivity.this.getToActivity(CruiseAuditActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Same mapping as setListenerAndIcon, but matched on getCodeName, which is also used as the
     * tag. Any change to the routes must be made in both methods.
     */
    public void setListenerAndIcons(LinearLayout ll, TextView tv, ImageView icon, final IndexMenu.ChildNode.ChildNodes node) {
        tv.setText(node.getName());
        PicassoHelper.load(this, node.getIcon(), icon, R.drawable.defualt);
        ll.setTag(node.getCodeName());
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                if ("maintenance_home_entry_equipment_file".equals(node.getCodeName())) {
                    if (StringUtil.isEmpty(getToken())) {
                        ToastUtil.show(DeviceManageActivity.this, "请先登录");
                        return;
                    }
                    bundle.putString("titleName", "设备档案");
                    bundle.putString("url", AppConfig.baseH5URL + "/#/equipmentAppView/equipmentClassList?communityId=" + getCid());
                    bundle.putBoolean("isNotNeedLogin", false);
                    DeviceManageActivity.this.getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_home_entry_equipment_inspection_task".equals(node.getCodeName())) {//巡检任务
                    bundle.putString("workType", "2");
                    DeviceManageActivity.this.getToActivity(CruiseTaskActivity.class, bundle);
                } else if ("maintenance_home_entry_equipment_run_task".equals(node.getCodeName())) {//运行任务
                    bundle.putString("workType", "5");
                    DeviceManageActivity.this.getToActivity(CruiseTaskActivity.class, bundle);
                } else if ("maintenance_home_entry_equipment_maintain_task".equals(node.getCodeName())) {//维保任务
                    bundle.putString("workType", "3");
                    DeviceManageActivity.this.getToActivity(CruiseTaskActivity.class, bundle);
                } else if ("maintenance_home_entry_equipment_repair_task".equals(node.getCodeName())) {//设备报警
                    bundle.putString("workType", "4");
                    DeviceManageActivity.this.getToActivity(CruiseTaskActivity.class, bundle);
                } else if ("maintenance_home_entry_equipment_check_task".equals(node.getCodeName())) {//巡检验收
                    bundle.putString("workType", "2");
                    DeviceManageActivity.this.getToActivity(CruiseAuditActivity.class, bundle);
                } else if ("maintenance_home_entry_equipment_maintain_check_task".equals(node.getCodeName())) {//维保验收任务
                    bundle.putString("workType", "3");
                    DeviceManageActivity.this.getToActivity(CruiseAuditActivity.class, bundle);
                } else if ("maintenance_home_entry_equipment_repair_check_task".equals(node.getCodeName())) {//维修任务验收
                    bundle.putString("workType", "4");
                    DeviceManageActivity.this.getToActivity(CruiseAuditActivity.class, bundle);
                } else if ("maintenance_home_entry_quality_patrol_my_task".equals(node.getCodeName())) {
                    bundle.putInt("state", 0);
                    bundle.putString("workType", "6");
                    DeviceManageActivity.this.getToActivity(CruiseTaskActivity.class, bundle);
                } else if ("maintenance_home_entry_quality_patrol_check_task".equals(node.getCodeName())) {
                    bundle.putString("workType", "6");
                    DeviceManageActivity.this.getToActivity(CruiseAuditActivity.class, bundle);
                }
            }
        });
    }

    /**
     * 菜单平均分
     *
     * @param i               每行个数
     * @param detaillistmenus
     * @return
     */
    public String[][] convert(int i, ArrayList<IndexMenu.ChildNode.ChildNodes> detaillistmenus) {

        //平均分 6.5 -> 7
        int row = detaillistmenus.size() / i;
        // Ceiling division gives the row count. For example, 5 items with i = 2 gives 5 / 2 = 2,
        // and the remainder of 1 raises it to 3. An i of 0 throws ArithmeticException, and an
        // empty list gives zero rows.
        if ((detaillistmenus.size() % i) != 0) {
            row = row + 1;
        }

        // Dimensions passed to Array.newInstance, producing a String array of row by i.
        int[] ints = {row, i};

        //创建2维数组，row行i列
        String[][] detailmenu = (String[][]) Array.newInstance(String.class, ints);
        // Starts at -1 and is incremented before each use, so the first cell reads item 0 and
        // cells are filled row by row.
        int z = -1;
        for (int j = 0; j < row; j++)//行
        {
            for (int y = 0; y < i; y++)//列
            {
                z++;
                if (z >= detaillistmenus.size()) {
                    // Cells past the end of the list get "", which addChildNode treats as empty
                    // and hides.
                    detailmenu[j][y] = "";
                } else {
                    detailmenu[j][y] = detaillistmenus.get(z).getName();
                }
            }
        }

        return detailmenu;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                // The title menu icon acts as back and closes the screen.
                finish();
                break;
            case R.id.id_over:
                // Disabled before the request to block repeat submissions. Only showErrorMsg
                // re-enables it in this class.
                id_over.setEnabled(false);
                iDeviceManagePresneter.getSubmitInfo();
                break;
        }
    }

    @Override
    public void onRequestStart() {
        // Progress dialog shown while the presenter's request runs; onRequestEnd cancels it.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String message) {
        // Re-enables the sync button after a failed request so the user can retry.
        id_over.setEnabled(true);
        ToastUtil.show(this, message);
    }

    @Override
    public String getCid() {
        // Returns "" when there is no community bean or its id is empty, so the equipment file URL
        // then ends with an empty communityId.
        String cid = "";
        CommunitysBean bean = getCommunityBean();
        if (bean != null && !StringUtil.isEmpty(bean.getId())) {
            cid = bean.getId();
        }
        return cid;
    }
}
