/*
 * Builds the club menu screen from a list of menu nodes passed in the launching intent under the
 * key "maintenance_home_entry_club". initView must set the inflater before it calls loadMenu.
 * loadMenu hands the list to addChildNode. addChildNode uses convert to lay the names out as a
 * two-column grid and inflates one row view per grid row. setListenerAndIcon fills each visible
 * cell with the node's icon and a click handler that opens a screen chosen by the node's code.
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
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.IndexMenu;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IHchView;

import java.util.ArrayList;

/**
 * 会所
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_hch)
public class HchActivity extends BaseActivity implements IHchView {

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    /**
     * Container that receives one inflated row per pair of menu nodes; addChildNode clears it
     * before refilling.
     */
    @Id(R.id.ll_content)
    LinearLayout ll_content;
    /**
     * Set in initView; addChildNode dereferences it, so loadMenu must not run before initView.
     */
    LayoutInflater inflater;


    @Override
    public void initPresenterComple() {

    }

    @Override
    public void initView() {
        id_title.setText("会所");
        inflater = LayoutInflater.from(this);
        loadMenu();
    }

    /**
     * Does nothing when the intent has no extras or the list is missing or empty, which leaves
     * ll_content as the layout defines it.
     */
    public void loadMenu() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ArrayList<IndexMenu.ChildNode.ChildNodes> TEs = (ArrayList<IndexMenu.ChildNode.ChildNodes>) bundle.getSerializable("maintenance_home_entry_club");
            if (TEs != null && TEs.size() > 0) {
                addChildNode(ll_content, TEs);
            }
        }

    }

    /**
     * With five nodes, convert gives three rows; the last row is {name5, ""}, so its second cell
     * is hidden.
     */
    public void addChildNode(LinearLayout ll_content, ArrayList<IndexMenu.ChildNode.ChildNodes> indexList) {
        ll_content.removeAllViews();
        // The column count passed here must stay 2, because the index j * 2 + i below maps a grid
        // cell back to its node on that assumption.
        String[][] nums = convert(2, indexList);
        for (int j = 0; j < nums.length; j++) {
            View view = inflater.inflate(R.layout.fragment_devicemanage_dsync_item, null);
            LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);
            LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.ll2);

            TextView tv1 = (TextView) view.findViewById(R.id.tv1);
            ImageView iv1 = (ImageView) view.findViewById(R.id.iv1);

            TextView tv2 = (TextView) view.findViewById(R.id.tv2);
            ImageView iv2 = (ImageView) view.findViewById(R.id.iv2);
            for (int i = 0; i < nums[j].length; i++) {
                switch (i) {
                    case 0:
                        // Padding cells hold "", so they are hidden. A real node whose name is
                        // empty is hidden the same way.
                        if (!StringUtil.isEmpty(nums[j][i])) {
                            tv1.setText(nums[j][i]);
                            ll1.setVisibility(View.VISIBLE);
                            setListenerAndIcon(ll1, tv1, iv1, indexList.get(j * 2 + i));
                        } else {
                            // INVISIBLE rather than GONE keeps the cell's space, so a lone item in
                            // the last row keeps its column width instead of stretching.
                            ll1.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 1:
                        if (!StringUtil.isEmpty(nums[j][i])) {
                            tv2.setText(nums[j][i]);
                            ll2.setVisibility(View.VISIBLE);
                            setListenerAndIcon(ll2, tv2, iv2, indexList.get(j * 2 + i));
                        } else {
                            ll2.setVisibility(View.INVISIBLE);
                        }
                        break;
                }
            }
            ll_content.addView(view);
        }
    }

    /**
     * Overwrites the text that addChildNode already set with the node's name, and stores the code
     * as the view's tag. Codes other than the four matched in the click handler give a cell that
     * does nothing when tapped.
     */
    public void setListenerAndIcon(LinearLayout ll, TextView tv1, ImageView iv1, final IndexMenu.ChildNode.ChildNodes node) {
        tv1.setText(node.getName());
        // Falls back to R.drawable.defualt as the placeholder image for the icon.
        PicassoHelper.load(this, node.getIcon(), iv1, R.drawable.defualt);
        ll.setTag(node.getCode());
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if ("maintenance_home_entry_club_bespeak_check".equals(node.getCode())) {
                    //预约记录
                    getToActivity(OppointRecodeActivity.class, null);
                } else if ("maintenance_home_entry_club_bespeak_time_set".equals(node.getCode())) {
                    //预约时间设置
                    getToActivity(OppointTimeActivity.class, null);
                } else if ("maintenance_home_entry_club_health_file".equals(node.getCode())) {
                    //健康档案
                    getToActivity(HealthRecordActivity.class, null);
                } else if ("maintenance_home_entry_club_apply_check".equals(node.getCode())) {
                    //会员申请审核
                    getToActivity(ClubExamineActivity.class, null);
                }

            }
        });
    }

    /**
     * Row count is the ceiling of size / col. For example, 3 items with col 2 gives 3 / 2 = 1 plus
     * 1 for the remainder, so 2 rows. The running index j fills cells row by row, and cells past
     * the end of the list get "". An empty list yields zero rows.
     */
    public String[][] convert(int col, ArrayList<IndexMenu.ChildNode.ChildNodes> indexList) {
        String[][] nums = null;
        int row = indexList.size() / col;
        if (indexList.size() % col != 0) {
            row = row + 1;
        }
        nums = new String[row][col];
        int j = -1;
        for (int r = 0; r < row; r++) {
            for (int c = 0; c < col; c++) {
                j++;
                if (j >= indexList.size()) {
                    nums[r][c] = "";
                } else {
                    nums[r][c] = indexList.get(j).getName();
                }
            }
        }
        return nums;
    }

    @Override
    public void onClick(View v) {
        // Only the title-bar menu icon is handled here, and it closes the screen.
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
