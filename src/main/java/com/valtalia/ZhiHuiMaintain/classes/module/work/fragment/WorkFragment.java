/*
 * Builds the work tab: a title bar, then a menu of sections, each holding a two-column grid of
 * entries that open other screens, with a badge on the pending-order entry. On each onResume the
 * fragment asks the presenter for the pending-form count and for the role's navigation privileges,
 * and the results arrive through loadMenu and updateBadgeView. loadMenu takes the first menu's
 * children as sections. addChildNode lays out each section's entries in rows of two, using the
 * grid that convert builds. Each entry gets a click listener that maps a code string to a target
 * activity and its extras, reading the code from getCode or from getCodeName depending on
 * AppConfig.isNewVersion. The presenter set in initPresenterComple and the inflater set in
 * initView are shared state that the later calls rely on.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseFragment;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.DialogUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.BadgeView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.AuditReleaseBarListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ChargeRecordActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ContactActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ManageListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ManageOrderListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ManagerOrderListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyRepairActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyWorkOrderActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ReleaseBarListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ScreeningRoomActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.IndexMenu;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.UserInfoMsgBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.AllOrderActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CheckMaterialOrderActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseTaskActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.H5Activity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.MaintainItemAuditActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.MaintainTaskActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.OppointRecodeActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.SignInRecodeActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.WaitAllotOrderActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.fragment.iView.IWorkView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.WorkFragmentPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IWorkFragmentPresenter;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The overridden callbacks below receive requests, results and clicks, while the menu entries
 * carry their own listeners installed in addChildNode.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.fragment_work)
public class WorkFragment extends BaseFragment implements IWorkView{

    @Id(R.id.id_title)
    private TextView id_title;


    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    /**
     * Holds one inflated view per menu section; loadMenu clears and refills it, and
     * updateWatingOrderNum walks its direct children to find the badge.
     */
    @Id(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * Set in initView and used by loadMenu and addChildNode, so menu building must happen after
     * initView.
     */
    LayoutInflater inflater;

    private List<IndexMenu.ChildNode.ChildNodes> child;

    /**
     * Created in initPresenterComple; onResume and onClick use it without a null check, so that
     * method must run before the fragment resumes or receives clicks.
     */
    IWorkFragmentPresenter iWorkFragmentPresenter;

    @Override
    public void initPresenterComple() {
        // This fragment is passed as the IWorkView, which is the object the presenter holds for
        // calls such as loadMenu and updateBadgeView.
        iWorkFragmentPresenter = new WorkFragmentPresenter(getActivity(), this);
    }

    @Override
    public void initView() {
        id_title.setText("工作");
        // Hides the title-bar menu icon; nothing in this class gives it a click handler.
        id_title_menu.setVisibility(View.GONE);
        // Uses the hosting activity, so getActivity must be non-null when initView runs.
        inflater =  LayoutInflater.from(getActivity());
    }

    @Override
    public void onResume(){
        super.onResume();
        // Both requests go out on every resume, so the count and the menu refresh each time the
        // tab returns. loadMenu rebuilds every row with its badge hidden, so if the menu lands
        // after the count, the badge stays hidden until the next count update.
        iWorkFragmentPresenter.getWorkerHandingFormCount();
        // The role id may be an empty string when there is no role; it is still sent, paired with
        // the fixed scope key APP_NAV.
        iWorkFragmentPresenter.getRoleTypePrivileges(getRoleId(), "APP_NAV");
    }

    /**
     * Returns the current role bean's id, or an empty string when the bean is null or its id is
     * empty. For example, a bean with id "12" gives "12", and no bean gives "".
     */
    public String getRoleId() {
        String roleId = "";
        UserInfoMsgBean.RoleVos mRoleVosBean = getRoleVosBean();
        if (mRoleVosBean != null) {
            if (!StringUtil.isEmpty(mRoleVosBean.getId()))
                return roleId = mRoleVosBean.getId();
            else
                return roleId;
        } else {
            return roleId;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that reach this override go straight to the presenter with the clicked view; the
        // grid entries bypass it because each has its own listener.
        iWorkFragmentPresenter.onclick(v);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(getActivity(), message);
    }

    @Override
    public void onRequestStart(boolean isLoading) {
        // Only a true flag opens the progress dialog, while onRequestEnd cancels every time, so a
        // quiet request still ends with a cancel call.
        if (isLoading) {
            AlertDialogUtil.showProgressDlg(getActivity(),
                    R.drawable.frame_loading, true, "请稍后...", isLoading);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(getActivity());
    }

    @Override
    public void updateBadgeView(String data) {
        // Expects a JSON object string with an integer waitHandleFormCount. For example,
        // {"waitHandleFormCount":3} shows the badge with 3. Empty data or a missing key leaves the
        // badge as it was, and a JSONException is swallowed, which also leaves it unchanged.
        try {
            if (!StringUtil.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("waitHandleFormCount")) {
                    // org.json getInt also accepts a numeric string; a non-numeric value throws
                    // and lands in the empty catch.
                    int count = jsonObject.getInt("waitHandleFormCount");
                    if (count > 0) {
                        updateWatingOrderNum(count, View.VISIBLE);
                    } else {
                        // A zero or negative count still passes through so that a badge shown
                        // earlier is hidden; its text is still updated to that count.
                        updateWatingOrderNum(count, View.GONE);
                    }
                }
            }
        } catch (JSONException e) {
        }
    }


    /**
     * Cached so repeated taps reuse one dialog; cancelClickListener closes it and clears this
     * field, so the next showMessage builds a fresh one.
     */
    private Dialog dialog;
    @Override
    public void showMessage() {
        // Built lazily on the first call, with its confirm button wired to cancelClickListener.
        if(dialog == null)
            dialog = DialogUtil.showForceUpdateCustomDialog(getActivity(),"温馨提示","正在建设中",
                    "确定", cancelClickListener);
        showDialog(dialog);
    }

    /**
     * The parameter shadows the field of the same name. It shows the given dialog only when it
     * exists and is not already showing, so a double tap does not call show twice.
     */
    public void showDialog(Dialog dialog){
        if(dialog!=null&&!dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * Initialized as an instance field at construction, so it is already non-null when showMessage
     * passes it to DialogUtil, even though it appears later in the source.
     */
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(dialog!=null&&dialog.isShowing()) {
                // Cancelling and nulling together make showMessage create a new dialog next time
                // rather than reshow the cancelled one.
                dialog.cancel();
                dialog = null;
            }
        }
    };

    @Override
    public void loadMenu(ArrayList<IndexMenu> menus) {
        // Only the first IndexMenu is used, and its children are the sections. If the list or that
        // first entry's children are null or empty, the current rows and their visibility are left
        // untouched.
        if(menus!=null&&menus.size()>0){
            ArrayList<IndexMenu.ChildNode> nodes = menus.get(0).getChildren();
            if(nodes!=null&&nodes.size()>0){
                ll_content.setVisibility(View.VISIBLE);
                // Clearing first keeps repeated loads, which come once per onResume, from stacking
                // duplicate sections.
                ll_content.removeAllViews();
                for(int i=0;i<nodes.size();i++){
                    // Inflated without a parent; the view is attached by the addView at the end of
                    // this iteration.
                    View view = inflater.inflate(R.layout.fragment_work_dsync_item,null);
                    LinearLayout ll_child = (LinearLayout) view.findViewById(R.id.ll_child_content);
                    TextView tv = (TextView) view.findViewById(R.id.tv);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv);
                    tv.setText(nodes.get(i).getName());
                    // The section header shows the node's name and icon, with R.drawable.defualt
                    // passed as the fallback image argument.
                    PicassoHelper.load(getActivity(), nodes.get(i).getIcon(), iv, R.drawable.defualt);
                    // This local list shadows the field of the same name. A section with no
                    // children gets only its header and an empty grid.
                    List<IndexMenu.ChildNode.ChildNodes> child = nodes.get(i).getChildren();
                    if(child!=null&&child.size()>0){
                        addChildNode(ll_child,child);
                    }
                    ll_content.addView(view);
                }
            }
        }
    }

    /**
     * Fills one section's grid. convert(2, child) turns the names into rows of two, and each row
     * inflates a view with a left cell ll1 and a right cell ll2. Cell (i, j) maps back to list
     * index i*2+j, so the 2 passed to convert must match the 2 used for pos2.
     */
    public void addChildNode(LinearLayout ll_child,List<IndexMenu.ChildNode.ChildNodes> child){
        ll_child.removeAllViews();
        String[][] result = convert(2, child);
        for(int i=0;i<result.length;i++){
            final int pos = i;
            View view = inflater.inflate(R.layout.fragment_work_child_item,null);
            LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);
            LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.ll2);
            TextView tv1 = (TextView) view.findViewById(R.id.tv1);
            ImageView iv1 = (ImageView) view.findViewById(R.id.iv1);
            BadgeView badgeView1 = (BadgeView) view.findViewById(R.id.badgeView1);
            TextView tv2 = (TextView) view.findViewById(R.id.tv2);
            ImageView iv2 = (ImageView) view.findViewById(R.id.iv2);
            BadgeView badgeView2 = (BadgeView) view.findViewById(R.id.badgeView2);
            // Badges start hidden on every rebuilt row; only updateWatingOrderNum turns the
            // pending-order badge back on.
            badgeView1.setVisibility(View.GONE);
            badgeView2.setVisibility(View.GONE);
            // result[0].length is the column count, 2. result has at least one row because
            // loadMenu calls this only with a non-empty child list.
            for(int j = 0;j<result[0].length;j++) {
                // Worked example with 5 children: row 2, column 0 gives index 4, the last child.
                // Row 2, column 1 would give index 5, but that cell's name is the "" padding, so
                // child.get is never reached for it.
                final int pos2 = pos*2+j;
                if(j==0){
                    // An empty name, whether it is padding from convert or a child whose name is
                    // empty, makes the cell INVISIBLE. The cell keeps its space, so the columns
                    // stay aligned.
                    if(!StringUtil.isEmpty(result[i][j])) {
                        tv1.setText(result[i][j]);
                        ll1.setVisibility(View.VISIBLE);
                        // The flag chooses the key: the older branch tags and dispatches by
                        // getCode, the newer by getCodeName. A new menu entry needs a matching
                        // case in both listener methods.
                        if (!AppConfig.isNewVersion) {
                            setListenerAndIcon(ll1, tv1, iv1, child.get(pos2));
                        } else {
                            setListenerAndIcons(ll1, tv1, iv1, child.get(pos2));
                        }
                    }else{
                        // INVISIBLE rather than GONE keeps the right cell in the second column.
                        ll1.setVisibility(View.INVISIBLE);
                    }
                }else if(j==1){
                    if(!StringUtil.isEmpty(result[i][j])) {
                        tv2.setText(result[i][j]);
                        ll2.setVisibility(View.VISIBLE);
                        if (!AppConfig.isNewVersion) {
                            setListenerAndIcon(ll2, tv2, iv2, child.get(pos2));
                        } else {
                            setListenerAndIcons(ll2, tv2, iv2, child.get(pos2));
                        }
                    }else{
                        // Same rule for the right cell: a padded last row with an odd child count
                        // ends here.
                        ll2.setVisibility(View.INVISIBLE);
                    }
                }
            }
            ll_child.addView(view);
        }
    }

    /**
     * Writes the node's name onto the label again (the same value convert read), loads its icon,
     * and tags the cell with getCode so updateWatingOrderNum can find the pending-order entry. It
     * then installs a listener that compares that code against a fixed list. Section codes of the
     * form maintenance_job_section_* return without action, and a code not in the list does
     * nothing.
     */
    public void setListenerAndIcon(LinearLayout ll, TextView tv, ImageView iv, final IndexMenu.ChildNode.ChildNodes node){
        tv.setText(node.getName());
        PicassoHelper.load(getActivity(), node.getIcon(), iv, R.drawable.defualt);
        ll.setTag(node.getCode());
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch opens one activity through getToActivity with extras under keys such
                // as state, workType, type, status, titleName and url. Branches that pass null
                // send no extras.
                if ("maintenance_job_section_repairOrder".equals(node.getCode()))
                    return;
                else if ("maintenance_job_row_order_entry_handling".equals(node.getCode())) {//我的工单待办
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 1);
                    getToActivity(MyWorkOrderActivity.class, bundle);
                } else if ("maintenance_job_row_order_entry_finish".equals(node.getCode())) {//我的工单已办
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 3);
                    getToActivity(MyWorkOrderActivity.class, bundle);
                } else if ("maintenance_job_section_equipmentInspection".equals(node.getCode())) {
                    return;
                } else if ("maintenance_job_row_inspection_entry_handling".equals(node.getCode())) {//设备巡检待办
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 0);
                    bundle.putString("workType", "2");
                    getToActivity(CruiseTaskActivity.class, bundle);
                } else if ("maintenance_job_row_inspection_entry_finish".equals(node.getCode())) {//设备巡检已办
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 4);
                    bundle.putString("workType", "2");
                    getToActivity(CruiseTaskActivity.class, bundle);
                } else if ("maintenance_job_section_equipmentMaintain".equals(node.getCode())) {
                    return;
                } else if ("maintenance_job_row_maintain_entry_handling".equals(node.getCode())) {//设备保养待办
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 0);
                    bundle.putString("workType", "3");
                    getToActivity(CruiseTaskActivity.class, bundle);
                } else if ("maintenance_job_row_maintain_entry_finish".equals(node.getCode())) {//设备保养已办
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 4);
                    bundle.putString("workType", "3");
                    getToActivity(CruiseTaskActivity.class, bundle);
                } else if ("maintenance_job_section_equipmentRepair".equals(node.getCode())) {
                    return;
                } else if ("maintenance_job_row_repair_entry_handling".equals(node.getCode())) {//设备维修待办
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 0);
                    getToActivity(MaintainTaskActivity.class, bundle);
                } else if ("maintenance_job_row_repair_entry_finish".equals(node.getCode())) {//设备维修已办
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 1);
                    getToActivity(MaintainTaskActivity.class, bundle);
                } else if ("maintenance_job_section_patrol".equals(node.getCode())) {
                    return;
                } else if ("maintenance_job_row_patrol_entry_handling".equals(node.getCode())) {//设备巡查待办
                    // Unlike the other pending entries that open CruiseTaskActivity with state 0,
                    // patrol pending sends state 1.
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 1);
                    bundle.putString("workType", "1");
                    getToActivity(CruiseTaskActivity.class, bundle);
                } else if ("maintenance_job_row_patrol_entry_finish".equals(node.getCode())) {//设备巡查已办
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 4);
                    bundle.putString("workType", "1");
                    getToActivity(CruiseTaskActivity.class, bundle);
                } else if ("maintenance_job_section_approval".equals(node.getCode())) {
                    return;
                } else if ("maintenance_job_row_approval_entry_handling".equals(node.getCode())) {//工单分配待办
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "0");
                    getToActivity(WaitAllotOrderActivity.class, bundle);
                } else if ("maintenance_job_row_approval_entry_finish".equals(node.getCode())) {//工单分配已办
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "1");
                    getToActivity(WaitAllotOrderActivity.class, bundle);
                } else if ("maintenance_job_row_approval_entry_close".equals(node.getCode())) {//工单关闭
                    Bundle bundle = new Bundle();
                    bundle.putString("status", "7");
                    getToActivity(ManageOrderListActivity.class, bundle);
                }else if ("maintenance_job_row_approval_entry_AuditMaterial".equals(node.getCode())) {
                    getToActivity(CheckMaterialOrderActivity.class, null);
                } else if ("maintenance_job_row_approval_entry_all".equals(node.getCode())) {
                    getToActivity(AllOrderActivity.class, null);
                } else if ("maintenance_job_section_bespeak".equals(node.getCode())) {
                    return;
                } else if ("maintenance_job_row_club_entry_handling".equals(node.getCode())) {//预约单待办
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 0);
                    getToActivity(OppointRecodeActivity.class, bundle);
                } else if ("maintenance_job_row_club_entry_finish".equals(node.getCode())) {//预约单已办
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 1);
                    getToActivity(OppointRecodeActivity.class, bundle);
                } else if ("maintenance_job_section_performance".equals(node.getCode())) {
                    return;
                } else if ("maintenance_job_row_performance_task".equals(node.getCode())) {//绩效任务
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "绩效任务");
                    // These two H5 pages build their address by appending a hash path to
                    // AppConfig.baseH5URL, while the commission and report pages below append a
                    // static file path to AppConfig.baseURL.
                    bundle.putString("url", AppConfig.baseH5URL + "/#/appView/task");
                    getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_job_row_performance_me".equals(node.getCode())) {///我的绩效
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "我的绩效");
                    bundle.putString("url", AppConfig.baseH5URL + "/#/appView/myself");
                    getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_job_row_other_entry_myRepair".equals(node.getCode())) {//我要报修
                    getToActivity(MyRepairActivity.class, null);
                } else if ("maintenance_job_row_other_entry_owerRepair".equals(node.getCode())) {//业主报修
                    getToActivity(ManagerOrderListActivity.class, null);
                } else if ("maintenance_job_row_other_entry_commission".equals(node.getCode())) {///我的佣金
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "我的佣金");
                    bundle.putString("url", AppConfig.baseURL + "/static/h5/asset/commission.html");
                    getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_job_row_other_entry_myPerformance".equals(node.getCode())) {///我的业绩
                    // These two entries open no screen; they show the shared notice dialog from
                    // showMessage().
                    showMessage();
                } else if ("maintenance_job_row_other_entry_material".equals(node.getCode())) {///库房管理
                    showMessage();
                } else if ("maintenance_job_row_other_entry_contact".equals(node.getCode())) {//通讯录
                    getToActivity(ContactActivity.class, null);
                } else if ("maintenance_job_row_other_entry_building".equals(node.getCode())) {//管理楼栋列表
                    getToActivity(ManageListActivity.class, null);
                } else if ("maintenance_job_row_other_entry_signRecord".equals(node.getCode())) {//签到记录
                    getToActivity(SignInRecodeActivity.class, null);
                } else if ("maintenance_job_row_auditItem_entry_handling".equals(node.getCode())) {//维修项审核待办
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 0);
                    getToActivity(MaintainItemAuditActivity.class, bundle);
                } else if ("maintenance_job_row_auditItem_entry_finish".equals(node.getCode())) {//维修项审核已办
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 1);
                    getToActivity(MaintainItemAuditActivity.class, bundle);
                } else if ("maintenance_job_row_report_entry_complaint".equals(node.getCode())) {///投诉报表
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "投诉报表");
                    bundle.putString("url", AppConfig.baseURL + "/static/h5/operation/complaint.html");
                    getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_job_row_report_entry_maintain".equals(node.getCode())) {///报修报表
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "报修报表");
                    bundle.putString("url", AppConfig.baseURL + "/static/h5/operation/maintain.html");
                    getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_job_row_pay_entry_pay".equals(node.getCode())) {///缴费
                    getToActivity(ScreeningRoomActivity.class, null);
                } else if ("maintenance_job_row_pay_entry_select".equals(node.getCode())) {///缴费记录
                    getToActivity(ChargeRecordActivity.class, null);
                } else if ("maintenance_job_row_other_entry_barList".equals(node.getCode())) {///圈子列表
                    getToActivity(ReleaseBarListActivity.class, null);
                } else if ("maintenance_job_row_other_entry_baraudit".equals(node.getCode())) {///圈子审核列表
                    getToActivity(AuditReleaseBarListActivity.class, null);
                }else if ("maintenance_job_row_quality_patrol_entry_handling".equals(node.getCode())){//品质巡查待办
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 0);
                    bundle.putString("workType", "6");
                    getToActivity(CruiseTaskActivity.class, bundle);
                }else if ("maintenance_job_row_quality_patrol_entry_finish".equals(node.getCode())){
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 4);
                    bundle.putString("workType", "6");
                    getToActivity(CruiseTaskActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Same mapping as setListenerAndIcon, but the tag and every comparison use getCodeName;
     * addChildNode calls this one when AppConfig.isNewVersion is true. Keep the two chains in
     * step, because a code present in only one is ignored under the other setting.
     */
    public void setListenerAndIcons(LinearLayout ll, TextView tv, ImageView iv, final IndexMenu.ChildNode.ChildNodes node){
        tv.setText(node.getName());
        PicassoHelper.load(getActivity(), node.getIcon(), iv, R.drawable.defualt);
        // updateWatingOrderNum matches this tag, so under the new setting getCodeName must hold
        // the pending-order code for the badge to appear.
        ll.setTag(node.getCodeName());
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Section header codes do nothing when tapped; only row entries navigate.
                if("maintenance_job_section_repairOrder".equals(node.getCodeName()))
                    return;
                else if("maintenance_job_row_order_entry_handling".equals(node.getCodeName())){//我的工单待办
                    Bundle bundle = new Bundle();
                    bundle.putInt("state",1);
                    getToActivity(MyWorkOrderActivity.class,bundle);
                }else if("maintenance_job_row_order_entry_finish".equals(node.getCodeName())){//我的工单已办
                    Bundle bundle = new Bundle();
                    bundle.putInt("state",3);
                    getToActivity(MyWorkOrderActivity.class,bundle);
                }else if("maintenance_job_section_equipmentInspection".equals(node.getCodeName())){
                    return;
                }else if("maintenance_job_row_inspection_entry_handling".equals(node.getCodeName())){//设备巡检待办
                    Bundle bundle = new Bundle();
                    bundle.putInt("state",0);
                    bundle.putString("workType","2");
                    getToActivity(CruiseTaskActivity.class,bundle);
                }else if("maintenance_job_row_inspection_entry_finish".equals(node.getCodeName())){//设备巡检已办
                    Bundle bundle = new Bundle();
                    bundle.putInt("state",4);
                    bundle.putString("workType","2");
                    getToActivity(CruiseTaskActivity.class,bundle);
                }else if("maintenance_job_section_equipmentMaintain".equals(node.getCodeName())){
                    return;
                }else if("maintenance_job_row_maintain_entry_handling".equals(node.getCodeName())){//设备保养待办
                    Bundle bundle = new Bundle();
                    bundle.putInt("state",0);
                    bundle.putString("workType","3");
                    getToActivity(CruiseTaskActivity.class,bundle);
                }else if("maintenance_job_row_maintain_entry_finish".equals(node.getCodeName())){//设备保养已办
                    Bundle bundle = new Bundle();
                    bundle.putInt("state",4);
                    bundle.putString("workType","3");
                    getToActivity(CruiseTaskActivity.class,bundle);
                }else if("maintenance_job_section_equipmentRepair".equals(node.getCodeName())){
                    return;
                }else if("maintenance_job_row_repair_entry_handling".equals(node.getCodeName())){//设备维修待办
                    Bundle bundle = new Bundle();
                    bundle.putInt("state",0);
                    getToActivity(MaintainTaskActivity.class,bundle);
                }else if("maintenance_job_row_repair_entry_finish".equals(node.getCodeName())){//设备维修已办
                    Bundle bundle = new Bundle();
                    bundle.putInt("state",1);
                    getToActivity(MaintainTaskActivity.class,bundle);
                }else if("maintenance_job_section_patrol".equals(node.getCodeName())){
                    return;
                }else if("maintenance_job_row_patrol_entry_handling".equals(node.getCodeName())){//设备巡查待办
                    Bundle bundle = new Bundle();
                    bundle.putInt("state",1);
                    bundle.putString("workType","1");
                    getToActivity(CruiseTaskActivity.class,bundle);
                }else if("maintenance_job_row_patrol_entry_finish".equals(node.getCodeName())){//设备巡查已办
                    Bundle bundle = new Bundle();
                    bundle.putInt("state",4);
                    bundle.putString("workType","1");
                    getToActivity(CruiseTaskActivity.class,bundle);
                }else if("maintenance_job_section_approval".equals(node.getCodeName())){
                    return;
                }else if("maintenance_job_row_approval_entry_handling".equals(node.getCodeName())){//工单分配待办
                    Bundle bundle = new Bundle();
                    bundle.putString("type","0");
                    getToActivity(WaitAllotOrderActivity.class,bundle);
                }else if("maintenance_job_row_approval_entry_finish".equals(node.getCodeName())){//工单分配已办
                    Bundle bundle = new Bundle();
                    bundle.putString("type","1");
                    getToActivity(WaitAllotOrderActivity.class,bundle);
                }else if("maintenance_job_row_approval_entry_close".equals(node.getCodeName())){//工单关闭
                    Bundle bundle = new Bundle();
                    bundle.putString("status","7");
                    getToActivity(ManageOrderListActivity.class,bundle);
                }else if("maintenance_job_row_approval_entry_AuditMaterial".equals(node.getCodeName())){
                    getToActivity(CheckMaterialOrderActivity.class, null);
                }else if("maintenance_job_row_approval_entry_all".equals(node.getCodeName())){
                    getToActivity(AllOrderActivity.class, null);
                }else if("maintenance_job_section_bespeak".equals(node.getCodeName())){
                    return;
                }else if("maintenance_job_row_club_entry_handling".equals(node.getCodeName())){//预约单待办
                    Bundle bundle = new Bundle();
                    bundle.putInt("state",0);
                    getToActivity(OppointRecodeActivity.class,bundle);
                }else if("maintenance_job_row_club_entry_finish".equals(node.getCodeName())){//预约单已办
                    Bundle bundle = new Bundle();
                    bundle.putInt("state",1);
                    getToActivity(OppointRecodeActivity.class,bundle);
                }else if("maintenance_job_section_performance".equals(node.getCodeName())){
                    return;
                }else if("maintenance_job_row_performance_task".equals(node.getCodeName())){//绩效任务
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "绩效任务");
                    // The path appended here must match the one in the getCode chain, since both
                    // settings open the same page.
                    bundle.putString("url", AppConfig.baseH5URL +"/#/appView/task");
                    getToActivity(H5Activity.class, bundle);
                }else if("maintenance_job_row_performance_me".equals(node.getCodeName())){///我的绩效
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "我的绩效");
                    bundle.putString("url", AppConfig.baseH5URL +"/#/appView/myself");
                    getToActivity(H5Activity.class, bundle);
                }else if("maintenance_job_row_other_entry_myRepair".equals(node.getCodeName())){//我要报修
                    getToActivity(MyRepairActivity.class,null);
                }else if("maintenance_job_row_other_entry_owerRepair".equals(node.getCodeName())){//业主报修
                    getToActivity(ManagerOrderListActivity.class, null);
                }else if("maintenance_job_row_other_entry_commission".equals(node.getCodeName())){///我的佣金
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "我的佣金");
                    bundle.putString("url", AppConfig.baseURL +"/static/h5/asset/commission.html");
                    getToActivity(H5Activity.class, bundle);
                }else if("maintenance_job_row_other_entry_myPerformance".equals(node.getCodeName())){///我的业绩
                    showMessage();
                }else if("maintenance_job_row_other_entry_material".equals(node.getCodeName())){///库房管理
                    showMessage();
                }else if("maintenance_job_row_other_entry_contact".equals(node.getCodeName())){//通讯录
                    getToActivity(ContactActivity.class,null);
                }else if("maintenance_job_row_other_entry_building".equals(node.getCodeName())){//管理楼栋列表
                    getToActivity(ManageListActivity.class,null);
                }else if("maintenance_job_row_other_entry_signRecord".equals(node.getCodeName())){//签到记录
                    getToActivity(SignInRecodeActivity.class,null);
                }else if("maintenance_job_row_auditItem_entry_handling".equals(node.getCodeName())){//维修项审核待办
                    Bundle bundle = new Bundle();
                    bundle.putInt("state",0);
                    getToActivity(MaintainItemAuditActivity.class,bundle);
                }else if("maintenance_job_row_auditItem_entry_finish".equals(node.getCodeName())){//维修项审核已办
                    Bundle bundle = new Bundle();
                    bundle.putInt("state",1);
                    getToActivity(MaintainItemAuditActivity.class,bundle);
                }else if("maintenance_job_row_report_entry_complaint".equals(node.getCodeName())){///投诉报表
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "投诉报表");
                    bundle.putString("url", AppConfig.baseURL +"/static/h5/operation/complaint.html");
                    getToActivity(H5Activity.class, bundle);
                }else if("maintenance_job_row_report_entry_maintain".equals(node.getCodeName())){///报修报表
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "报修报表");
                    bundle.putString("url", AppConfig.baseURL +"/static/h5/operation/maintain.html");
                    getToActivity(H5Activity.class, bundle);
                }else if("maintenance_job_row_pay_entry_pay".equals(node.getCodeName())){///缴费
                    getToActivity(ScreeningRoomActivity.class,null);
                }else if("maintenance_job_row_pay_entry_select".equals(node.getCodeName())){///缴费记录
                    getToActivity(ChargeRecordActivity.class, null);
                }else if("maintenance_job_row_other_entry_barList".equals(node.getCodeName())){///圈子列表
                    getToActivity(ReleaseBarListActivity.class, null);
                }else if("maintenance_job_row_other_entry_baraudit".equals(node.getCodeName())){///圈子审核列表
                    getToActivity(AuditReleaseBarListActivity.class,null);
                }else if("maintenance_job_row_quality_patrol_entry_handling".equals(node.getCodeName())){//品质巡查待办
                    Bundle bundle = new Bundle();
                    bundle.putInt("state",0);
                    bundle.putString("workType","6");
                    getToActivity(CruiseTaskActivity.class,bundle);
                }else if("maintenance_job_row_quality_patrol_entry_finish".equals(node.getCodeName())){
                    Bundle bundle = new Bundle();
                    bundle.putInt("state",4);
                    bundle.putString("workType","6");
                    getToActivity(CruiseTaskActivity.class,bundle);
                }
            }
        });
    }

    /**
     * Lays the names out in a grid with m columns. The row count is size / m plus one when there
     * is a remainder, which is the ceiling, and cells past the end get "". Example: 5 names with m
     * = 2 give 5/2 = 2, plus 1 for remainder 1, so 3 rows, and arr[2][1] is "". An empty list
     * gives a 0-row array, and m must be positive or the division throws.
     */
    public String[][] convert(int m,List<IndexMenu.ChildNode.ChildNodes> child){
        int row = 0;
        int col = m;
        String[][] arr;
        row = child.size()/col;
        if(child.size() % col != 0){
            row++;
        }

        arr = new String[row][col];

        // k starts at -1 and is incremented before use, so it walks indices 0, 1, 2 in row-major
        // order, which matches pos*2+j in addChildNode.
        int k=-1;
        for(int i=0;i<row;i++){
            for(int j=0;j<col;j++){
                k++;
                if(k>=child.size()){
                    arr[i][j]="";
                }else{
                    // Stores only the name; addChildNode looks the node up again by index when it
                    // installs the listener.
                    arr[i][j]=child.get(k).getName();
                }
            }
        }
        return arr;
    }

    /**
     * 更新待办数量提示
     */
    private void updateWatingOrderNum(int count, int visibility) {
        // Walks the section views in ll_content. findViewById returns the first view with id ll1
        // in each section's subtree, so only that one cell per section is checked against the
        // pending-order code. The null checks cover sections whose grid is empty.
        if (ll_content != null) {
            for (int i = 0; i < ll_content.getChildCount(); i++) {
                View childView = ll_content.getChildAt(i);
                LinearLayout ll1 = (LinearLayout) childView.findViewById(R.id.ll1);
                // The tag comes from getCode or getCodeName depending on AppConfig.isNewVersion,
                // and a cell that was never set up has a null tag and is skipped.
                if(ll1!=null&&ll1.getTag()!=null&&"maintenance_job_row_order_entry_handling".equals(ll1.getTag().toString())){
                    // The badge is looked up inside the matched left cell, so the entry must sit
                    // in that cell for its badge to be found.
                    BadgeView badgeView = (BadgeView) ll1.findViewById(R.id.badgeView1);
                    if (badgeView != null) {
                        // Concatenating with "" turns the int into its decimal text, so 3 becomes
                        // "3".
                        badgeView.setText("" + count);
                        badgeView.setVisibility(visibility);
                    }
                    // Stops at the first match, so at most one badge is updated per call.
                    break;
                }
            }
        }
    }
}
