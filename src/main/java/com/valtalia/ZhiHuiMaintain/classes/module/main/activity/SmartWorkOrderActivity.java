/*
 * Shows a two-column grid of patrol and work-order menu entries handed in by the launching screen,
 * opens the matching screen when an entry is tapped, and puts pending-count badges on some of the
 * entries. On each onResume, loadMenu reads the entry list from the intent extras. convert lays
 * the names out in rows of two, and addChildNode inflates one row view per pair, wires each cell
 * through setListenerAndIcon and then asks the presenter for counts. The presenter answers through
 * the ISmartWorkOrderView callbacks: setNum leads to updateReceiveOrderNum, and
 * onRequestStart/onRequestEnd show and hide a progress dialog. communityId is shared state: it is
 * seeded in initPresenterComple, replaced when the community switch screen returns, and sent with
 * each count request.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.BadgeView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ISmartWorkOrderView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.IndexMenu;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WorkReportNumBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.SmartWorkOrderPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.ISmartWorkPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseAuditActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseProblemActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseRecodeActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseTaskActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.FaqiCheckActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.OfflineUploadActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.SwitchCommunityActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.WorkingStandradActivity;

import java.util.ArrayList;

/**
 * 智慧工单
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_smart_work_order)
public class SmartWorkOrderActivity extends BaseActivity implements ISmartWorkOrderView {
    /**
     * Taps on this back icon reach onClick under R.id.id_title_menu, which finishes the activity.
     */
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;// 返回
    @Id(R.id.id_title)
    private TextView id_title;// 标题
    /**
     * Disabled in onClick while the submit-info request runs, so repeated taps do not send
     * duplicate requests; only showErrorMsg turns it back on.
     */
    @Click
    @Id(R.id.id_over)
    private TextView id_over;
    @Id(R.id.ll_content)
    LinearLayout ll_content;
    /**
     * Set in onResume just before loadMenu, and addChildNode inflates every row with it, so the
     * grid cannot be built before the first onResume.
     */
    LayoutInflater inflater;
    @Click
    @Id(R.id.btn_duty)
    private Button btn_duty;
    /**
     * Request code passed with the location permission request; onRequestPermissionsResult only
     * forwards to super and does not branch on it.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    /**
     * Stays null until initPresenterComple finds a community with a non-empty id or the switch
     * screen returns one; it is sent as-is with both count requests in addChildNode.
     */
    private String communityId;
    private CommunitysBean community;// 社区信息
    /**
     * Created in initPresenterComple and called by addChildNode, onClick and the count refresh, so
     * it must exist before the first loadMenu.
     */
    ISmartWorkPresenter iSmartWorkOrderPresenter;

    /**
     * 逻辑代码初始化完成
     */
    @Override
    public void initPresenterComple() {
        // A bean that is null or has an empty id leaves communityId unset rather than storing an
        // empty value.
        CommunitysBean communityBean = getCommunityBean();
        if (communityBean != null&&!StringUtil.isEmpty(communityBean.getId())){
            communityId = communityBean.getId();
        }
        iSmartWorkOrderPresenter = new SmartWorkOrderPresenter(this,this);
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        id_title.setText("智慧工单");
    }

    /**
     * 加载目录
     */
    public void loadMenu(){
        // With no extras, or an empty list under the key, nothing is rebuilt or requested, and
        // whatever rows ll_content already holds stay as they are.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null) {
            // The list is read back with an unchecked cast, so the launching screen must store an
            // ArrayList of ChildNodes under this exact key.
            @SuppressWarnings("unchecked")
            ArrayList<IndexMenu.ChildNode.ChildNodes> list = (ArrayList<IndexMenu.ChildNode.ChildNodes>) bundle
                    .getSerializable("maintenance_home_entry_workOrder");
            if (list!=null && list.size()>0){
                addChildNode(ll_content,list);
            }
        }
    }

    /**
     * Clearing first matters because onResume calls this path every time the screen comes back;
     * without it rows would be appended again each time. For example, 5 entries give 3 rows, and
     * the second cell of the last row is hidden.
     */
    public void addChildNode(LinearLayout ll_content, ArrayList<IndexMenu.ChildNode.ChildNodes> list) {
        ll_content.removeAllViews();
        // The row layout has exactly two cells (ll1/ll2), and the j branches below handle only
        // indexes 0 and 1, so a larger col would leave extra names unshown.
        int col = 2;
        final String[][] result = convert(col,list);

        // Row i, column j corresponds to list index i*col+j. For example, row 1, column 1 maps to
        // entry 3, which is how the click handler finds the right node.
        for (int i = 0; i < result.length; i++) {
            //获取模块View
            View fragment_devicemanage_dsync_item = inflater.inflate(
                    R.layout.fragment_devicemanage_dsync_item, null);

            LinearLayout ll1 = (LinearLayout) fragment_devicemanage_dsync_item.findViewById(R.id.ll1);
            LinearLayout ll2 = (LinearLayout) fragment_devicemanage_dsync_item.findViewById(R.id.ll2);
            TextView tv1 = (TextView) fragment_devicemanage_dsync_item.findViewById(R.id.tv1);
            ImageView iv1 = (ImageView) fragment_devicemanage_dsync_item.findViewById(R.id.iv1);
            TextView tv2 = (TextView) fragment_devicemanage_dsync_item.findViewById(R.id.tv2);
            ImageView iv2 = (ImageView) fragment_devicemanage_dsync_item.findViewById(R.id.iv2);
            RelativeLayout rl_badge_view = (RelativeLayout) fragment_devicemanage_dsync_item.findViewById(R.id.rl_badge_view);
            RelativeLayout rl_badge_view1 = (RelativeLayout) fragment_devicemanage_dsync_item.findViewById(R.id.rl_badge_view1);

            for (int j = 0; j < result[i].length; j++) {
                if (j == 0) {
                    // Padding cells hold "" from convert and become INVISIBLE rather than GONE, so
                    // they still take up their half of the row width. An entry whose own name is
                    // empty is hidden the same way.
                    if (!StringUtil.isEmpty(result[i][j])){
                        tv1.setText(result[i][j]);
                        ll1.setVisibility(View.VISIBLE);
                        // Only visible cells get a tag and a listener, so updateReceiveOrderNum
                        // skips padding cells because their tag is null.
                        setListenerAndIcon(ll1,tv1,iv1, list.get(i*col+j));
                    }else {
                        ll1.setVisibility(View.INVISIBLE);
                    }
                } else if (j==1){
                    if (!StringUtil.isEmpty(result[i][j])){
                        tv2.setText(result[i][j]);
                        ll2.setVisibility(View.VISIBLE);
                        setListenerAndIcon(ll2,tv2,iv2, list.get(i*col+j));
                    }else {
                        ll2.setVisibility(View.INVISIBLE);
                    }
                }
            }
            ll_content.addView(fragment_devicemanage_dsync_item);
        }

        // The counts are requested only after every row is attached, because setNum locates badge
        // targets by walking ll_content's current children.
        iSmartWorkOrderPresenter.workFormIndex(communityId);//请求待接单任务数目
        iSmartWorkOrderPresenter.problemListSum(communityId);
    }

    /**
     * Sets the label and icon (with R.drawable.defualt as the placeholder) and tags the cell with
     * node.getCode(). The tag is what updateReceiveOrderNum later matches to decide which badge
     * count belongs to the cell.
     */
    public void setListenerAndIcon(LinearLayout ll, TextView tv, ImageView iv, final IndexMenu.ChildNode.ChildNodes node){
        tv.setText(node.getName());
        PicassoHelper.load(SmartWorkOrderActivity.this,node.getIcon(),iv,R.drawable.defualt);
        ll.setTag(node.getCode());
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The node's code decides the destination screen; a code matching none of these
                // branches makes the tap do nothing.
                if ("maintenance_home_entry_patrol_start_cruise".equals(node.getCode())){
                    getToActivity(FaqiCheckActivity.class, null);// 发起巡检
                } else if ("maintenance_home_entry_patrol_my_task".equals(node.getCode())){
                    bundle.putString("workType","1");
                    getToActivity(CruiseTaskActivity.class, bundle);// 我的巡检任务
                } else if ("maintenance_home_entry_patrol_offline_upload".equals(node.getCode())){
                    getToActivity(OfflineUploadActivity.class,null);// 离线上传
                } else if ("maintenance_home_entry_patrol_cruise_record".equals(node.getCode())){
                    getToActivity(CruiseRecodeActivity.class,null);// 巡检记录
                } else if ("maintenance_home_entry_patrol_cruise_audit".equals(node.getCode())){
                    bundle.putString("workType", "1");
                    getToActivity(CruiseAuditActivity.class, bundle);// 巡检审核
                } else if ("maintenance_home_entry_patrol_item_standard".equals(node.getCode())){
                    getToActivity(WorkingStandradActivity.class, null);// 巡检项标准
                } else if ("maintenance_home_entry_patrol_cruise_question".equals(node.getCode())){
                    bundle.putString("workType", "1");
                    getToActivity(CruiseProblemActivity.class, null);// 巡检问题
                }else if ("maintenance_home_entry_patrol_community_switch".equals(node.getCode())){  // 巡查切换小区
                    // Request code 100 is opened for a result, and onActivityResult only accepts
                    // that code together with result code 100.
                    Intent intent = new Intent(SmartWorkOrderActivity.this,SwitchCommunityActivity.class);
                    startActivityForResult(intent,100);
                } else if ("maintenance_home_entry_workorder_my_order".equals(node.getCode())) {
                    bundle.putString("workType", "1");
                    getToActivity(MineWorkOrderActivity.class, bundle);// 我的工单
                } else if ("maintenance_home_entry_workorder_work_pool".equals(node.getCode())) {
                    getToActivity(WorkOrderPoolActivity.class, null);// 工单池
                } else if ("maintenance_home_entry_workorder_report".equals(node.getCode())) {
                    // 工单上报
                } else if ("maintenance_home_entry_workorder_question".equals(node.getCode())) {
                    getToActivity(ProblemFollowActivity.class, null);// 问题跟进
                } else if ("maintenance_home_entry_workorder_order_check".equals(node.getCode())) {
                    getToActivity(WorkCheckActivity.class, null);// 工单核查
                }else if ("maintenance_home_entry_workorder_community_switch".equals(node.getCode())){// 工单切换小区
                    Intent intent = new Intent(SmartWorkOrderActivity.this,SwitchCommunityActivity.class);
                    startActivityForResult(intent,100);
                }
            }
        });
    }

    /**
     * Builds a rows-by-col name grid with ceil(size/col) rows and fills it row by row; trailing
     * cells past the end of the list get "". For example, 5 entries with col 2 give 5/2 = 2 rows,
     * plus 1 for the remainder, so 3 rows, with names[2][1] = "". An empty list gives zero rows,
     * and col must be positive or the division throws ArithmeticException.
     */
    public String[][] convert(int col,ArrayList<IndexMenu.ChildNode.ChildNodes> list) {
        //计算二维数组行数
        int m = list.size() / col;
        if (list.size() % col != 0) {
            m += 1;
        }
        //定义二维字符串数组 names[行][列];
        String[][] names = new String[m][col];
        //将一维数组元素添加到二维数组中
        int index = -1;
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < col; j++) {
                // index starts at -1 and is incremented before use, so the first cell reads entry
                // 0 and the cells follow list order without gaps.
                index++;
                //最后一行
                if (index >= list.size()) {
                    names[i][j] = "";
                } else {
                    names[i][j] = list.get(index).getName();
                }
            }
        }
        return names;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.id_over:
                // The button is disabled before the request so a second tap cannot fire while the
                // first is pending.
                id_over.setEnabled(false);
                iSmartWorkOrderPresenter.getSubmitInfo();
                break;
            case R.id.btn_duty:
                // When a location permission is missing, this tap only requests it and does not
                // open sign-in, so the user must tap again after granting.
                if (!hasPersimmions()) {
                    getPersimmions();
                }else {
                    Bundle bundle = new Bundle();
                    // A missing or "0" sign flag means an on-duty check-in is due (type "0"); any
                    // other value means an off-duty check-in (type "1"). The button text is
                    // updated to match before the sign-in screen opens.
                    String sp_sign = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences,
                            "sp_sign");
                    if (StringUtil.isEmpty(sp_sign) || "0".equals(sp_sign)) {
                        btn_duty.setText("上班打卡");
                        bundle.putString("type", "0");
                        getToActivity(SigninActivity.class, bundle);
                    } else {
                        btn_duty.setText("下班打卡");
                        bundle.putString("type","1");
                        getToActivity(SigninActivity.class, bundle);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 100 and data must be present; a cancelled switch screen leaves the
        // current community unchanged.
        if (requestCode == 100 && resultCode == 100 && data != null){
            Bundle bundle = data.getExtras();
            if (bundle!=null){
                community = (CommunitysBean) bundle.getSerializable("bean");
                communityId = community.getId();
                // The chosen community is kept as JSON under sp_zhujiang_community.
                // onActivityResult runs before onResume, so the reload that follows sends the new
                // communityId with its count requests.
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,"sp_zhujiang_community",new Gson().toJson(community));
            }
        }
    }

    @Override
    public void onRequestStart() {
        // Shown for each presenter request and dismissed in onRequestEnd.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true,"请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String msg) {
        // Re-enables the submit control disabled in onClick, so the user can retry after a failed
        // request.
        id_over.setEnabled(true);
        ToastUtil.show(this, msg);
    }

    @Override
    public void setNum(WorkReportNumBean workReportNumBean) {
        // Counts arrive asynchronously, after addChildNode has built the rows.
        updateReceiveOrderNum(workReportNumBean);
    }


    /**
     * 更新工单待处理数目
     * @param workReportNumBean
     */
    private void updateReceiveOrderNum(WorkReportNumBean workReportNumBean){
        // Scans every row and checks each cell's tag against four codes. The report entry takes
        // GDZB, the question entry takes WTGJ, order-check takes GDHC and my-order takes WDGD. A
        // left cell uses rl_badge_view/grab_order_bv1 and a right cell uses
        // rl_badge_view1/grab_order_bv2. An empty count hides the badge container instead of
        // showing a blank badge.
        if (ll_content != null){
            for (int i=0;i<ll_content.getChildCount();i++){
                // Every child of ll_content is a row inflated by addChildNode, so both cells are
                // present in every row.
                LinearLayout ll1 = (LinearLayout) ll_content.getChildAt(i).findViewById(R.id.ll1);
                LinearLayout ll2 = (LinearLayout) ll_content.getChildAt(i).findViewById(R.id.ll2);

                //工单上报
                if (ll1.getTag() != null && "maintenance_home_entry_workorder_report".equals(ll1.getTag().toString())){
                    RelativeLayout rl_badge_view = (RelativeLayout) ll1.findViewById(R.id.rl_badge_view);
                    BadgeView badgeView = (BadgeView) ll1.findViewById(R.id.grab_order_bv1);
                    // Without a badge view in the cell, its container's visibility is left
                    // untouched.
                    if (badgeView != null){
                        if (!StringUtil.isEmptys(workReportNumBean.getGDZB())){
                            badgeView.setText(""+workReportNumBean.getGDZB());
                            rl_badge_view.setVisibility(View.VISIBLE);
                        }else {
                            rl_badge_view.setVisibility(View.GONE);
                        }
                    }
                }
                if (ll2.getTag() != null && "maintenance_home_entry_workorder_report".equals(ll2.getTag().toString())){
                    RelativeLayout rl_badge_view = (RelativeLayout) ll2.findViewById(R.id.rl_badge_view1);
                    BadgeView badgeView = (BadgeView) ll2.findViewById(R.id.grab_order_bv2);
                    if (badgeView != null){
                        if (!StringUtil.isEmptys(workReportNumBean.getGDZB())){
                            badgeView.setText(""+workReportNumBean.getGDZB());
                            rl_badge_view.setVisibility(View.VISIBLE);
                        }else {
                            rl_badge_view.setVisibility(View.GONE);
                        }
                    }
                }

                //问题跟进
                if (ll1.getTag() != null && "maintenance_home_entry_workorder_question".equals(ll1.getTag().toString())){
                    RelativeLayout rl_badge_view = (RelativeLayout) ll1.findViewById(R.id.rl_badge_view);
                    BadgeView badgeView = (BadgeView) ll1.findViewById(R.id.grab_order_bv1);
                    if (badgeView != null){
                        if (!StringUtil.isEmptys(workReportNumBean.getWTGJ())){
                            badgeView.setText(""+workReportNumBean.getWTGJ());
                            rl_badge_view.setVisibility(View.VISIBLE);
                        }else {
                            rl_badge_view.setVisibility(View.GONE);
                        }
                    }
                }
                if (ll2.getTag() != null && "maintenance_home_entry_workorder_question".equals(ll2.getTag().toString())){
                    RelativeLayout rl_badge_view = (RelativeLayout) ll2.findViewById(R.id.rl_badge_view1);
                    BadgeView badgeView = (BadgeView) ll2.findViewById(R.id.grab_order_bv2);
                    if (badgeView != null){
                        if (!StringUtil.isEmptys(workReportNumBean.getWTGJ())){
                            badgeView.setText(""+workReportNumBean.getWTGJ());
                            rl_badge_view.setVisibility(View.VISIBLE);
                        }else {
                            rl_badge_view.setVisibility(View.GONE);
                        }
                    }
                }

                //工单核查
                if (ll1.getTag() != null && "maintenance_home_entry_workorder_order_check".equals(ll1.getTag().toString())){
                    RelativeLayout rl_badge_view = (RelativeLayout) ll1.findViewById(R.id.rl_badge_view);
                    BadgeView badgeView = (BadgeView) ll1.findViewById(R.id.grab_order_bv1);
                    if (badgeView != null){
                        if (!StringUtil.isEmptys(workReportNumBean.getGDHC())){
                            badgeView.setText(""+workReportNumBean.getGDHC());
                            rl_badge_view.setVisibility(View.VISIBLE);
                        }else {
                            rl_badge_view.setVisibility(View.GONE);
                        }
                    }
                }
                if (ll2.getTag() != null && "maintenance_home_entry_workorder_order_check".equals(ll2.getTag().toString())){
                    RelativeLayout rl_badge_view = (RelativeLayout) ll2.findViewById(R.id.rl_badge_view1);
                    BadgeView badgeView = (BadgeView) ll2.findViewById(R.id.grab_order_bv2);
                    if (badgeView != null){
                        if (!StringUtil.isEmptys(workReportNumBean.getGDHC())){
                            badgeView.setText(""+workReportNumBean.getGDHC());
                            rl_badge_view.setVisibility(View.VISIBLE);
                        }else {
                            rl_badge_view.setVisibility(View.GONE);
                        }
                    }
                }

                //我的工单
                if (ll1.getTag() != null && "maintenance_home_entry_workorder_my_order".equals(ll1.getTag().toString())){
                    RelativeLayout rl_badge_view = (RelativeLayout) ll1.findViewById(R.id.rl_badge_view);
                    BadgeView badgeView = (BadgeView) ll1.findViewById(R.id.grab_order_bv1);
                    if (badgeView != null){
                        if (!StringUtil.isEmptys(workReportNumBean.getWDGD())){
                            badgeView.setText(""+workReportNumBean.getWDGD());
                            rl_badge_view.setVisibility(View.VISIBLE);
                        }else {
                            rl_badge_view.setVisibility(View.GONE);
                        }
                    }
                }
                if (ll2.getTag() != null && "maintenance_home_entry_workorder_my_order".equals(ll2.getTag().toString())){
                    RelativeLayout rl_badge_view = (RelativeLayout) ll2.findViewById(R.id.rl_badge_view1);
                    BadgeView badgeView = (BadgeView) ll2.findViewById(R.id.grab_order_bv2);
                    if (badgeView != null){
                        if (!StringUtil.isEmptys(workReportNumBean.getWDGD())){
                            badgeView.setText(""+workReportNumBean.getWDGD());
                            rl_badge_view.setVisibility(View.VISIBLE);
                        }else {
                            rl_badge_view.setVisibility(View.GONE);
                        }
                    }
                }

            }
        }
    }

    /**
     * Below Android M, location permissions are granted at install time, so the method returns
     * true. From M onward, both fine and coarse location must be granted.
     */
    @Override
    public boolean hasPersimmions() {
        // 6.0以上的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 1.权限是否已经授权
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                return false;
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                return false;
            }

        }
        return true;
    }

    @Override
    public void getPersimmions() {
        // Only the permissions still missing are requested, and no request is made when nothing is
        // missing, so tapping again after granting goes straight to sign-in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();

            // 精确定位权限
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            // 粗略定位权限
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            // 申请权限
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The inflater is fetched again before loadMenu rebuilds the grid, so every return to this
        // screen redraws the menu and refreshes the badge counts.
        inflater = LayoutInflater.from(this);//获取Inflater实例
        loadMenu();
    }
}
