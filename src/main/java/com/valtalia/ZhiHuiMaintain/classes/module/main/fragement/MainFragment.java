/*
 * Builds and drives a staff home screen: a header with name, department and avatar, a pending-task
 * list, a grid of menu shortcuts and an unread badge. The presenter is created in
 * initPresenterComple, and every data load goes through it. Results come back through the view
 * callbacks (addBacklog, loadMenu or loadMenus, initNews, updateData, updateBadgeView), which
 * rebuild views and end the pull-to-refresh. onResume and a pull both call requestData, so the
 * screen reloads each time it returns to the foreground. Clicks on backlog rows and menu cells are
 * dispatched by string codes to other screens, passing Bundle extras or H5 URLs built from the
 * cached user, community and company ids.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.fragement;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseFragment;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.DialogUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.FileUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImageUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.NetWrokUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.BadgeView;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.CircleImageView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.AddRepairActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ChargeRecordActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ComplainRecodeDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ComplaintRecodeActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ContactActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.CruiseTaskActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.CruiseTaskItemActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ExecuteWorkActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.FitmentPatrolOrderActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyWordOrderDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.OpenDoorActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ProblemDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.QualityPatrolActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ScanActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ScreeningRoomActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.SigninActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.SmartWorkOrderActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.WorkOrderListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.X5Activity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IMainFragementView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.BacklogBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.IndexMenu;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.InspectionBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.PageBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.RepairItemBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.UserInfoMsgBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.MainFragmentPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IMainFragementPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.PersonInfo;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CheckMaterialOrderDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseManageActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseProblemDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseTaskCodeActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceMainTainDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceManageActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.H5Activity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.HchActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.MaintainItemAuditActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.RepairTaskDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.RunTaskDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.SwitchCommunityActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.XJCheckItemListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.XjTaskDetailActivity;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;
import com.valtalia.ZhiHuiMaintain.greendao.gen.InspectionBeanDao;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.utils.SharePreferenceManager;
import jiguang.chat.utils.ThreadUtil;

@Layout(R.layout.fragment_first_page)
public class MainFragment extends BaseFragment implements IMainFragementView {
    //请求录音等权限
    static final String[] VOICE = {
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Clock-in label. onResume and onLick set its text from the stored sp_sign value, and
     * updateData sets it from the server's online flag, so whichever runs last wins.
     */
    @Id(R.id.tv_sign)
    private TextView tv_sign;
    /**
     * Header unread badge. initNews shows it with the count capped at "99+" and hides it when
     * there is no news.
     */
    @Id(R.id.badgeView)
    private BadgeView badgeView;
    /**
     * Avatar view. initData loads it from the cached user bean, and updateData reloads it from the
     * server's person info.
     */
    @Click
    @Id(R.id.headImage)
    private CircleImageView headImage;
    /**
     * Department text. initData fills it only when both the full name and the department are
     * non-empty; updateData overwrites it unconditionally.
     */
    @Id(R.id.department)
    private TextView department;
    @Click
    @Id(R.id.name)
    private TextView name;
    /**
     * Always shows the fixed switch-project text set in initView. A click opens the community
     * switcher with request code 100.
     */
    @Click
    @Id(R.id.projectName)
    private TextView projectName;
    /**
     * The scan and message icons have no case in onLick's switch, so their clicks are handled only
     * by the presenter's onClick that onLick always calls.
     */
    @Click
    @Id(R.id.ivw_scan)
    private ImageView ivw_scan;
    @Click
    @Id(R.id.ivw_msg)
    private ImageView ivw_msg;
    /**
     * Clock-in entry. When it is clicked, onLick requires both location permissions before opening
     * the sign-in screen.
     */
    @Click
    @Id(R.id.work_sign_in)
    private LinearLayout work_sign_in;
    /**
     * Container of menu rows. Each child is one inflated four-cell row, rebuilt by loadMenu or
     * loadMenus and searched by updateReceiveOrderNum for the receive-order cell.
     */
    @Id(R.id.ll_content)
    private LinearLayout ll_content;
    /**
     * Pull-to-refresh wrapper. Each data callback calls finishRefresh so the spinner stops even
     * when a section comes back empty.
     */
    @Id(R.id.refreshLayout)
    private SmartRefreshLayout refreshLayout;
    /**
     * Backlog header view. onLick has no case for it, so its click goes only to the presenter.
     */
    @Click
    @Id(R.id.ll_backlog)
    private LinearLayout work_order_list;
    /**
     * Holds the backlog rows. addBacklog clears it and adds at most five rows each time.
     */
    @Click
    @Id(R.id.ll_backlog_item)
    private LinearLayout ll_backlog_item;
    /**
     * Logged-in user id, set in initPresenterComple only when the cached user bean has a non-empty
     * id. It is concatenated into H5 query strings for the inspection and service-supervision
     * pages.
     */
    private String userId;
    private IMainFragementPresenter iMainFragementPresenter;
    /**
     * Request code for the location request made by getPersimmions(); the camera-related set in
     * getPersimmions(String[]) uses 1004 instead.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    private String permissionInfo;
    private UserInfoBean userInfoBean;
    /**
     * Assigned in initView and used by loadMenu and loadMenus, so those callbacks rely on initView
     * having run first.
     */
    private LayoutInflater inflater;

    /**
     * Copied from the last PersonInfo passed to updateData, together with closingTimeLine below.
     */
    private boolean isOnline = false;
    private long closingTimeLine;
    public String tg;

    /**
     * Sign-out confirmation dialog. showMessage() builds it lazily, and both button listeners set
     * it back to null after closing it, so the next call builds a fresh one.
     */
    private Dialog dialog = null;
    private String mEmployeeId;
    /**
     * Starts as an empty string rather than null, so URLs built before a community is known carry
     * an empty communityId. Each menu click re-reads it from the cached community bean.
     */
    private String mCommunityId = "";
    private String mWorkType;
    /**
     * Refreshed only by setListenerAndIcon's click handler. It is URL-encoded into the
     * customer-profile link, with null treated as empty.
     */
    private String communityName;

    /**
     * 初始化presenter完毕
     */
    @Override
    public void initPresenterComple() {
        // The presenter is created before anything else because every later request and click
        // forward goes through it; other callbacks assume this method has already run.
        iMainFragementPresenter = new MainFragmentPresenter(getActivity(), this);
        // Each cached id is copied only when present and non-empty, so a value set earlier
        // survives if the bean lacks one.
        UserInfoMsgBean.EmployeeVo employeeVoBean = getEmployeeVoBean();
        if (employeeVoBean != null && !StringUtil.isEmpty(employeeVoBean.getId())) {
            mEmployeeId = employeeVoBean.getId();
        }

        UserInfoMsgBean.UserVo userBean = getUserBean();
        if (userBean != null) {
            if (!StringUtil.isEmpty(userBean.getId())) {
                userId = userBean.getId();
            }
        }

        // Community id and name are taken together, and only when the id is non-empty; a bean with
        // a name but no id leaves both fields unchanged.
        CommunitysBean communityBean = getCommunityBean();
        if (communityBean != null) {
            if (!StringUtil.isEmpty(communityBean.getId())) {
                mCommunityId = communityBean.getId();
                communityName =communityBean.getName();
            }
        }

        if (isRepairWorker()) {
            work_sign_in.setVisibility(View.GONE);
        } else {
            work_sign_in.setVisibility(View.GONE);
        }

        // Passes whether the app may currently post notifications; getPermis shows the prompt to
        // open settings only when this is false.
        getPermis(NotificationManagerCompat.from(getActivity()).areNotificationsEnabled());
    }

    /**
     * 初始化界面
     */
    @Override
    public void initView() {
        // Sets up the inflater, user info and refresh header, all of which later callbacks depend
        // on.
        projectName.setText("切换项目");
        inflater = LayoutInflater.from(getActivity());
        // userInfoBean gates the repair and receive-order shortcuts. When it is null, those cells
        // show a login prompt instead of opening a screen.
        userInfoBean = loadUserInfo();
        //下拉刷新头部
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
       //下拉刷新回调
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull reloads every section through requestData. The spinner stops when the
                // callbacks call finishRefresh, not here.
                requestData();
            }
        });
    }

    /**
     * No listeners are attached here; menu and backlog listeners are set as their views are built.
     */
    @Override
    public void setOnclickListener() {

    }

    /**
     * 绑定数据
     */
    @Override
    public void initData() {
        // Refills the header from the locally cached employee and user beans. Because onResume
        // calls it, the header shows cached data before any network result arrives.
        UserInfoMsgBean.EmployeeVo employeeVoBean = getEmployeeVoBean();
        if (employeeVoBean != null) {
            if (!StringUtil.isEmpty(employeeVoBean.getFullName()) && !StringUtil.isEmpty(employeeVoBean.getDepartment())) {
                department.setText(employeeVoBean.getDepartment());
            }
            if (!StringUtil.isEmpty(employeeVoBean.getFullName())) {
                name.setText(employeeVoBean.getFullName());
            }
        }

        UserInfoMsgBean.UserVo userBean = getUserBean();
        if (userBean != null) {
            if (!StringUtil.isEmpty(userBean.getAvatarSrc())) {
                // PicassoHelper.imgPath turns the stored avatar path into a loadable image
                // address; an empty path skips loading and keeps the current image.
                ImageUtil.loadImage(PicassoHelper.imgPath(userBean.getAvatarSrc()), headImage);
            }
        }

    }

    @Override
    public void scanQRCode() {
        // Request code 101 identifies the scan result when this screen is returned to.
        Intent mIntent = new Intent(getActivity(), ScanActivity.class);
        startActivityForResult(mIntent, 101);
    }
    //刷新数据
    @Override
    public void onResume() {
        // Runs initData and then requestData on every resume, so returning from any screen opened
        // here reloads the header, backlog, menu and badges.
        super.onResume();
        initData();
        requestData();
        // sp_sign holds the stored clock state. An empty value or "0" selects the clock-in
        // wording; any other value selects the clock-out wording. updateData may overwrite the
        // label later from the server's online flag.
        String signState = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_sign");
        if (StringUtil.isEmpty(signState) || "0".equals(signState)) {
            tv_sign.setText("上班打卡");
        } else {
            tv_sign.setText("下班打卡");
        }
    }

    /**
     * Fires every home-page request; results arrive asynchronously through the view callbacks. The
     * order is backlog page, user-info save, menu, news badge, community list and repair items,
     * and none of them waits for another.
     */
    public void requestData() {

        UserInfoMsgBean.UserVo userBean = getUserBean();
        // Asks for page "1" with page size "5", which matches the five-row cap in addBacklog.
        iMainFragementPresenter.getBacklogList(getTaskData("1", "5"));

        // The user info is saved only when a cached user with a non-empty id exists.
        if (userBean != null) {
            if (!StringUtil.isEmpty(userBean.getId())) {
                iMainFragementPresenter.saveUserInfo(userBean.getId());
            }
        }

        // Online, the menu is fetched for the current role under the APP_SHORTCUT category.
        // Offline, the last cached menu JSON for this user, stored under sp_index_menu plus the
        // user id, is parsed and drawn with loadMenu. With no cache, the grid keeps whatever it
        // showed before.
        if (NetWrokUtil.isNetworkAvailable(getActivity())) {
            iMainFragementPresenter.getRoleTypePrivileges(getRoleId(), "APP_SHORTCUT");
        } else {
            String menu = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_index_menu" + getCurrentUserId());
            if (!StringUtil.isEmpty(menu)) {
                // The TypeToken captures the generic ArrayList<IndexMenu> type so Gson builds
                // IndexMenu elements instead of generic maps.
                Type type = new TypeToken<ArrayList<IndexMenu>>() {
                }.getType();
                ArrayList<IndexMenu> indextMenuBeans = new Gson().fromJson(menu, type);
                loadMenu(indextMenuBeans);
            }
        }
        // Result reaches initNews, which updates both the header badge and the launcher icon
        // badge.
        iMainFragementPresenter.hasNews();
        String companyId = getCompanyId();
        // The community list is requested only when a company id is cached.
        if (!StringUtil.isEmpty(companyId)) {
            iMainFragementPresenter.communityList(companyId);
        }

        // The repair item list uses the fixed filter built by getRepairData.
        String taskData = getRepairData();
        iMainFragementPresenter.getRepairItemList(taskData);
    }

    /**
     * Builds the repair-item request body: a RepairItemBean with form type and item type both set
     * to "1", serialised by Gson.
     */
    public String getRepairData(){
        RepairItemBean bean = new RepairItemBean();
        bean.setFormType("1");
        bean.setItemType("1");
        return new Gson().toJson(bean);
    }
    /**
     * Returns the cached role id, or an empty string when there is no role bean or its id is
     * empty, so callers get a non-null value.
     */
    @Override
    public String getRoleId() {
        UserInfoMsgBean.RoleVos roleBean = getRoleVosBean();
        if (roleBean != null) {
            if (!StringUtil.isEmpty(roleBean.getId())) {
                return roleBean.getId();
            }
        }
        return "";
    }


    /**
     * Serialises the page number and page size strings into a PageBean JSON body; requestData
     * passes ("1", "5").
     */
    @Override
    public String getTaskData(String pageNum, String pageSize) {
        PageBean pageBean = new PageBean();
        pageBean.setPageNum(pageNum);
        pageBean.setPageSize(pageSize);
        return new Gson().toJson(pageBean);
    }

    /**
     * Reads assets/menu.json line by line into one string with the line breaks dropped, which JSON
     * tolerates. On an IOException the error is printed and whatever was read so far is returned,
     * possibly an empty string.
     */
    private String getMenuJson() {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = getActivity().getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open("menu.json")));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    /**
     * Shows the header badge when isNews is true. A count above 99 displays as "99+" (150 shows
     * "99+", 7 shows "7"). The raw count also goes to setBadgeNum for the launcher icon. When
     * isNews is false, the icon badge is reset to 0 and the header badge hidden.
     */
    @Override
    public void initNews(boolean isNews, int size) {
        if (isNews) {
            badgeView.setVisibility(View.VISIBLE);
            String _size=""+size;
            badgeView.setText(size > 99 ? "99+" : _size);
            setBadgeNum(size);
        } else {
            setBadgeNum(0);
            badgeView.setVisibility(View.GONE);
        }
    }

    /**
     * Delegates to the base class's getUserId, which also supplies the key for the offline menu
     * cache in requestData.
     */
    @Override
    public String getCurrentUserId() {
        return getUserId();
    }

    /**
     * Rebuilds the backlog list from scratch: it clears the old rows, inflates one row per item up
     * to five, then ends the pull-to-refresh, also when rows is null or empty.
     */
    @Override
    public void addBacklog(List<BacklogBean.Rows> rows) {
        // A local inflater is used here, so this callback does not depend on the field set in
        // initView.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        ll_backlog_item.removeAllViews();
        if (rows != null && rows.size() > 0) {
            for (int i = 0; i < rows.size(); i++) {
                // Caps the list at five rows; eight rows from the server show only the first five.
                if (i >= 5) {
                    break;
                }
                View item_inspection = inflater.inflate(R.layout.activity_backlog_main_item, null);
                ImageView iv = (ImageView) item_inspection.findViewById(R.id.image);
                TextView tvTitle = (TextView) item_inspection.findViewById(R.id.tv_tittle);
                TextView tvTime = (TextView) item_inspection.findViewById(R.id.repair_time);
                TextView status = (TextView) item_inspection.findViewById(R.id.status);
                BacklogBean.Rows bean = rows.get(i);

                // The special-matter tag is shown only when extra.gMOpenDay is "true" or "1". A
                // missing extra, an empty flag or any other value hides the tag.
                if (bean.getExtra()!=null&&!StringUtil.isEmpty(bean.getExtra().getgMOpenDay())
                        &&(bean.getExtra().getgMOpenDay().equals("true")||bean.getExtra().getgMOpenDay().equals("1"))){
                    status.setVisibility(View.VISIBLE);
                    status.setText("专项事宜");
                }else {
                    status.setVisibility(View.GONE);
                }

                // Title and created date are shown as received, with no formatting.
                tvTitle.setText(bean.getName());
                tvTime.setText(bean.getCreatedDate());

                // Each row's click routes on the item's objectType, a server-side class name, and
                // for some types also on businessType. Types that match no branch do nothing. bean
                // is a fresh local in each iteration, so every listener opens its own item.
                item_inspection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ("com.cyberway.property.patrol.problem.model.PatrolProblem".equals(bean.getObjectType())) {
                            //巡查
                            Bundle bdl = new Bundle();
                            // Patrol problems open the detail screen with status 0.
                            bdl.putString("id", bean.getBusinessId());
                            bdl.putInt("status", 0);
                            getToActivity(CruiseProblemDetailActivity.class, bdl);
                        } else if ("com.cyberway.property.patrol.task.model.PatrolTask".equals(bean.getObjectType())) {
                            // A check-pending patrol task opens the task-code screen in audit
                            // mode; any other businessType opens it with integer state 10. Both
                            // launches mark the screen as opened from the backlog.
                            if ("PATROL_CHECK_PENDING".equals(bean.getBusinessType())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", bean.getBusinessId());
                                bundle.putString("type", "audit");
                                bundle.putBoolean("backlog", true);
                                getToActivity(CruiseTaskCodeActivity.class, bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", bean.getBusinessId());
                                bundle.putInt("state", 10);
                                bundle.putBoolean("backlog", true);
                                getToActivity(CruiseTaskCodeActivity.class, bundle);
                            }
                        } else if ("com.cyberway.property.eam.maintain.inspectionform.model.InspectionForm".equals(bean.getObjectType())) {
                            //巡检
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getBusinessId());
                            bundle.putBoolean("backlog", true);
                            // Inspection forms open the inspection task detail with only the id
                            // and the backlog flag.
                            getToActivity(XjTaskDetailActivity.class, bundle);

                        } else if ("com.cyberway.property.eam.maintain.runform.model.RunForm".equals(bean.getObjectType())) {
                            //运维
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getBusinessId());
                            bundle.putInt("state", 10);
                            // Run forms pass integer state 10 and no backlog flag.
                            getToActivity(RunTaskDetailActivity.class, bundle);
                        } else if ("com.cyberway.property.eam.maintain.maintainform.model.MaintainForm".equals(bean.getObjectType())) {
                            //保养任务
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getBusinessId());
                            // Spot-check maintenance forms get type "1" and plain ones "0". Any
                            // other businessType sends no type extra at all.
                            if ("EAM_MAINTAINFORM_SPOTCHECK".equals(bean.getBusinessType())) {
                                bundle.putString("type", "1");
                            } else if ("EAM_MAINTAINFORM".equals(bean.getBusinessType())) {
                                bundle.putString("type", "0");
                            }
                            getToActivity(DeviceMainTainDetailActivity.class, bundle);
                        } else if ("com.cyberway.property.maintain.form.model.MaintainForm".equals(bean.getObjectType())) {
                            //代办事项进工单
                            Bundle bundle = new Bundle();
                            // Material audits open the material-check screen with type "0". A
                            // businessType containing addWorkerAudit opens the work-order detail
                            // keyed by addWorkerId, and everything else opens it by id. Both
                            // detail launches use type 2.
                            if ("materialAudit".equals(bean.getBusinessType())) {
                                bundle.putString("type", "0");
                                bundle.putString("id", bean.getBusinessId());
                                getToActivity(CheckMaterialOrderDetailActivity.class, bundle);
                            } else if (!StringUtil.isEmpty(bean.getBusinessType()) && bean.getBusinessType().contains("addWorkerAudit")) {
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("addWorkerId", bean.getBusinessId());
                                bundle1.putInt("type", 2);
                                getToActivity(MyWordOrderDetailActivity.class, bundle1);
                            } else {
                                bundle.putString("id", bean.getBusinessId());
                                bundle.putInt("type", 2);
                                getToActivity(MyWordOrderDetailActivity.class, bundle);
                            }
                        } else if ("com.cyberway.property.maintain.form.model.AddWorker".equals(bean.getObjectType())) {
                            //代办事项进追加工人
                            Bundle bundle = new Bundle();
                            if ("materialAudit".equals(bean.getBusinessType())) {
                                bundle.putString("type", "0");
                                bundle.putString("id", bean.getBusinessId());
                                getToActivity(CheckMaterialOrderDetailActivity.class, bundle);
                            } else {
                                bundle.putString("addWorkerId", bean.getBusinessId());
                                bundle.putInt("type", 2);
                                getToActivity(MyWordOrderDetailActivity.class, bundle);
                            }
                        } else if ("addWorkerAudit".equals(bean.getObjectType())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("addWorkerId", bean.getBusinessId());
                            bundle.putInt("type", 2);
                            getToActivity(MyWordOrderDetailActivity.class, bundle);
                        } else if ("com.cyberway.property.eam.maintain.spotCheckForm.model.SpotCheckForm".equals(bean.getObjectType())) {
                            //点检任务
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getBusinessId());
                            // Spot-check forms open the check item list with only the id.
                            getToActivity(XJCheckItemListActivity.class, bundle);
                        } else if ("com.cyberway.property.eam.maintain.repair.model.RepairForm".equals(bean.getObjectType())) {
                            //检修任务
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getBusinessId());
                            // Same type mapping as maintenance forms: spot-check gives "1", plain
                            // gives "0", and anything else leaves type unset.
                            if ("EAM_REPAIRFORM_SPOTCHECK".equals(bean.getBusinessType())) {
                                bundle.putString("type", "1");
                            } else if ("EAM_REPAIRFORM".equals(bean.getBusinessType())) {
                                bundle.putString("type", "0");
                            }
                            getToActivity(RepairTaskDetailActivity.class, bundle);
                        } else if ("com.cyberway.property.performance.model.PerformanceExamResult".equals(bean.getObjectType())) {
                            //绩效推送
                            Bundle bundle = new Bundle();
                            // A businessType containing PERFORMANCE_RESULT_SELF opens the user's
                            // own results page; any other value opens the task page. Both are H5
                            // pages under baseH5URL, with the title passed as a separate extra.
                            if (!StringUtil.isEmpty(bean.getBusinessType()) && bean.getBusinessType().contains("PERFORMANCE_RESULT_SELF")) {
                                bundle.putString("titleName", "我的绩效");
                                bundle.putString("url", AppConfig.baseH5URL + "/#/appView/myself");
                            } else {
                                bundle.putString("titleName", "绩效任务");
                                bundle.putString("url", AppConfig.baseH5URL + "/#/appView/task");
                            }
                            getToActivity(H5Activity.class, bundle);
                        } else if ("com.cyberway.property.maintain.model.MaintainForm".equals(bean.getObjectType())) {
                            Bundle bundle = new Bundle();
                            if (!StringUtil.isEmpty(bean.getBusinessType())&&bean.getBusinessType().contains("addWorkerAudit")) {
                                bundle.putString("addWorkerId", bean.getBusinessId());
                                bundle.putInt("type", 2);
                                bundle.putString("handType", "addWorkerAudit");
                                getToActivity(MyWordOrderDetailActivity.class, bundle);
                            } else if ("addWorker".equals(bean.getBusinessType())) {
                                // addWorker passes the form id and, only when the extra carries a
                                // non-empty one, the add-worker id.
                                BacklogBean.Rows.Extra extra = bean.getExtra();
                                bundle.putString("id", bean.getBusinessId());
                                bundle.putString("handType", "addWorker");
                                if (extra != null && !StringUtil.isEmpty(extra.getAddWorkerId())) {
                                    bundle.putString("addWorkerId", extra.getAddWorkerId());
                                }
                                bundle.putInt("type", 2);
                                getToActivity(MyWordOrderDetailActivity.class, bundle);
                            } else if ("addMaintainItem".equals(bean.getBusinessType())) {
                                // addMaintainItem opens the audit list with state 0 and no item
                                // id.
                                bundle.putInt("state", 0);
                                getToActivity(MaintainItemAuditActivity.class, bundle);
                            } else if ("maintain".equals(bean.getBusinessType())) {
                                bundle.putString("id", bean.getBusinessId());
                                bundle.putInt("type", 2);
                                bundle.putString("handType", "maintain");
                                getToActivity(MyWordOrderDetailActivity.class, bundle);
                            } else if ("sign".equals(bean.getBusinessType())) {
                                bundle.putString("id", bean.getBusinessId());
                                bundle.putInt("type", 2);
                                bundle.putString("handType", "sign");
                                getToActivity(MyWordOrderDetailActivity.class, bundle);

                            } else if ("materialAudit".equals(bean.getBusinessType())) {
                                bundle.putString("type", "0");
                                bundle.putString("id", bean.getBusinessId());
                                getToActivity(CheckMaterialOrderDetailActivity.class, bundle);
                            } else {
                                // Any other businessType opens the work-order detail by id with
                                // type 2 and no handType.
                                bundle.putString("id", bean.getBusinessId());
                                bundle.putInt("type", 2);
                                getToActivity(MyWordOrderDetailActivity.class, bundle);
                            }

                        } else if ("com.cyberway.property.patrol.model.PatrolTask".equals(bean.getObjectType())) {
                            // PATROL_TASK first looks for a locally stored copy through
                            // isExitData. PATROL_CHECK_PENDING opens the task in check mode, with
                            // state passed as the string "10". Other businessTypes do nothing.
                            if ("PATROL_TASK".equals(bean.getBusinessType())) {
                                isExitData(bean.getBusinessId());
                            } else if ("PATROL_CHECK_PENDING".equals(bean.getBusinessType())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", bean.getBusinessId());
                                bundle.putString("state", "10");
                                bundle.putBoolean("backlog", true);
                                bundle.putString("type", "check");
                                getToActivity(CruiseTaskActivity.class, bundle);
                            }
                        } else if ("com.cyberway.property.patrol.model.Problem".equals(bean.getObjectType())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("prblemId", bean.getBusinessId());
                            bundle.putString("cruiseStatus", "10");
                            // A problem whose display name equals that fixed decoration-patrol
                            // label also gets workType "5"; the key here is prblemId, as spelled.
                            if ("装修巡查问题".equals(bean.getName())) {
                                bundle.putString("workType", "5");
                            }
                            getToActivity(CruiseTaskItemActivity.class, bundle);
                        } else if ("com.cyberway.property.workform.model.Problem".equals(bean.getObjectType())) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("problemId", bean.getBusinessId());
                            getToActivity(ProblemDetailActivity.class, mBundle);
                        } else if ("com.cyberway.property.workform.model.Workform".equals(bean.getObjectType())) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("workId", bean.getBusinessId());
                            // Workforms pass the item's status through so the execute screen knows
                            // the inspection state.
                            mBundle.putString("inspectStatus", bean.getStatus());
                            getToActivity(ExecuteWorkActivity.class, mBundle);
                        } else if ("com.cyberway.property.customer.model.supervise.Complaint".equals(bean.getObjectType())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getBusinessId());
                            getToActivity(ComplainRecodeDetailActivity.class, bundle);
                        } else if ("com.cyberway.property.customer.model.supervise.Supervision".equals(bean.getObjectType())) {
                            Bundle bundle = new Bundle();
                            // Supervision details open as an H5 page with the business id and
                            // company id in the query string and the page header hidden.
                            bundle.putString("url", AppConfig.baseH5 + "/staffH5/#/property/pages/serviceSupervision/detail?id=" + bean.getBusinessId() + "&companyId=" + getCompanyId());
                            bundle.putString("isHideHead", "true");
                            getToActivity(H5Activity.class, bundle);
                        } else if ("com.cyberway.property.patrol.model.quality.PatrolQualityTask".equals(bean.getObjectType())) {
                            Bundle bundle = new Bundle();
                            // Quality patrol tasks pass isToken "2" and customUpload=1 in the URL.
                            bundle.putString("url", AppConfig.baseH5 + "/staffH5/#/property/pages/quality/index?taskId=" + bean.getBusinessId() + "&customUpload=1");
                            bundle.putString("isHideHead", "true");
                            bundle.putString("isToken", "2");
                            getToActivity(H5Activity.class, bundle);
                        } else if ("com.cyberway.property.patrol.model.quality.PatrolQualityTask".equals(bean.getObjectType())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", AppConfig.baseH5 + "/staffH5/#/property/pages/quality/index?taskId=" + bean.getBusinessId() + "&customUpload=1");
                            bundle.putString("isHideHead", "true");
                            bundle.putString("isToken", "2");
                            getToActivity(H5Activity.class, bundle);
                        } else if ("com.cyberway.property.maintain.model.MaintainSubscribeForm".equals(bean.getObjectType())) {
                            Bundle bundle = new Bundle();
                            // Subscribe forms and quality problems put the stored token in the URL
                            // query itself rather than in an extra.
                            bundle.putString("url", AppConfig.baseH5 + "/staffH5/#/property/pages/appointment/myAppointmentDetail?id=" + bean.getBusinessId() + "&Token=" + SharedPrefrenceUtil.getToken());
                            bundle.putString("isHideHead", "true");
                            getToActivity(H5Activity.class, bundle);
                        } else if ("com.cyberway.property.patrol.model.quality.PatrolQualityProblem".equals(bean.getObjectType())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", AppConfig.baseH5 + "/staffH5/#/property/pages/quality/patrolProblem/detail?problemId=" + bean.getBusinessId() + "&Token=" + SharedPrefrenceUtil.getToken());
                            bundle.putString("isHideHead", "true");
                            getToActivity(H5Activity.class, bundle);
                        }
                    }
                });
                // Rows are added in the order the server returned them.
                ll_backlog_item.addView(item_inspection);
            }
        }
        // Ends the refresh spinner on every call, including null and empty results.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Handles the clock-in and switch-project clicks locally, then forwards every clicked view,
     * including those two, to the presenter and ends any refresh.
     */
    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.work_sign_in://打卡
                // Without both location permissions it only requests them, so the user has to tap
                // again after granting before the sign-in screen opens.
                if (!hasPersimmions()) {
                    getPersimmions();
                } else {
                    Bundle mBundle = new Bundle();
                    // An empty value or "0" in sp_sign means not yet clocked in, so SigninActivity
                    // gets type "0"; any other value sends type "1". The label is set to match
                    // before the screen opens.
                    String signState = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_sign");
                    if (StringUtil.isEmpty(signState) || "0".equals(signState)) {
                        tv_sign.setText("上班打卡");
                        mBundle.putString("type", "0");
                        getToActivity(SigninActivity.class, mBundle);
                    } else {
                        tv_sign.setText("下班打卡");
                        mBundle.putString("type", "1");
                        getToActivity(SigninActivity.class, mBundle);
                    }
                }
                break;
            case R.id.projectName:
                // Request code 100 identifies the community-switch result.
                Intent mIntent = new Intent(getActivity(), SwitchCommunityActivity.class);
                startActivityForResult(mIntent, 100);
                break;
            default:
                break;
        }
        // Runs for every click after the local switch, so presenter handling is added to, not
        // replaced by, the cases above.
        iMainFragementPresenter.onClick(v);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Builds the offline-id string from the stored inspection and cruise id strings, both keyed by
     * community id plus user id, then asks the presenter for all cruise tasks with the given
     * status.
     */
    public void getAllunlIneData(String cruiseStatus) {
        String inspection_list = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_inspection_id" + getCid() + getUserId());
        String cruise = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_cruise_id" + getCid() + getUserId());
        // The two stored strings are joined directly, with no separator added between them.
        inspection_list = inspection_list + cruise;
        iMainFragementPresenter.getCruiseAllTaskList(getCid(), cruiseStatus, inspection_list, getUserId());
    }

    /**
     * Looks up a locally stored inspection by id through greenDAO. If the first match has workType
     * "1" or "2", the task screen opens in offline mode with the saved bean. Otherwise, and when
     * nothing matches, getToExcuteTask opens it online with state "10".
     */
    public void isExitData(String id) {
        Bundle bundle = new Bundle();
        // The query runs synchronously on the thread that handled the click.
        List<InspectionBean> list = MApplication.getInstance().getDaoSession().getInspectionBeanDao().queryBuilder().where(InspectionBeanDao.Properties.Id.eq(id)).list();
        if (list != null && list.size() > 0) {
            InspectionBean inspectionBean = list.get(0);
            if (inspectionBean != null && ("1".equals(inspectionBean.getWorkType()) || "2".equals(inspectionBean.getWorkType()))) {
                bundle.putString("id", inspectionBean.getId());
                // The whole saved bean travels as a Serializable extra, and isUnderline true marks
                // offline mode.
                bundle.putSerializable("InspectionBean", inspectionBean);
                bundle.putBoolean("isUnderline", true);
                bundle.putString("isHide", "0");
                bundle.putString("mWorkType", inspectionBean.getWorkType());
                getToActivity(CruiseTaskActivity.class, bundle);
            } else {
                //去详情判断巡查状态
                getToExcuteTask(id);
            }
        } else {
            //去详情判断巡查状态
            getToExcuteTask(id);
        }
    }

    /**
     * Like isExitData but matches both id and the given workType, so any match opens offline with
     * the caller's workType. No match falls back to the online screen.
     */
    @Override
    public void isExitDatas(String businessId, String workType) {
        Bundle bundle = new Bundle();
        List<InspectionBean> list = MApplication.getInstance().getDaoSession().getInspectionBeanDao().queryBuilder().where(InspectionBeanDao.Properties.Id.eq(businessId)
                , InspectionBeanDao.Properties.WorkType.eq(workType)).list();
        if (list != null && list.size() > 0) {
            InspectionBean inspectionBean = list.get(0);
            if (inspectionBean != null) {
                bundle.putString("id", inspectionBean.getId());
                bundle.putSerializable("InspectionBean", inspectionBean);
                bundle.putBoolean("isUnderline", true);
                bundle.putString("isHide", "0");
                bundle.putString("mWorkType", workType);
                getToActivity(CruiseTaskActivity.class, bundle);
            }
        } else {
            //去详情判断巡查状态
            getToExcuteTask(businessId);
        }
    }

    /**
     * Shows the message as a toast on the hosting activity.
     */
    @Override
    public void showMessage(String message) {
        ToastUtil.show(getActivity(), message);
    }

    /**
     * Shows a modal loading dialog while a presenter request runs; onRequestEnd dismisses it, so
     * the two calls must be paired or the dialog stays on screen.
     */
    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(getActivity(), R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(getActivity());
    }

    /**
     * Applies the server's person info: it caches it as JSON under sp_personInfo, updates
     * department and avatar, sends a non-empty avatar to the chat account, and sets the clock
     * label from the online flag. Any exception is caught and ignored, so a failure partway leaves
     * the earlier steps applied.
     */
    @Override
    public void updateData(PersonInfo data) {
        if (data != null) {
            try {
                closingTimeLine = data.getClosingTimeLine();
                isOnline = data.isOnline();
                // Written before the view updates, so the cache is refreshed even if a later step
                // throws.
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_personInfo", new Gson().toJson(data));
                department.setText(data.getDeptName());
                // The avatar load runs even for an empty path; only the chat avatar upload below
                // is skipped in that case.
                ImageUtil.loadImage(PicassoHelper.imgPath(data.getUserPic()), headImage);
                if (!StringUtil.isEmpty(data.getUserPic())) {
                    updateJGAvatar(data.getUserPic());
                }

                // Online means already clocked in, so the label offers clocking out.
                if (data.isOnline()) {
                    tv_sign.setText("下班打卡");
                } else {
                    tv_sign.setText("上班打卡");
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Off the main thread, downloads the avatar to a local file with FileUtils, then uploads it as
     * the chat user's avatar with JMessageClient. Only result code 0 records the local path as the
     * cached avatar; any other code or an IOException leaves the cache unchanged.
     */
    private void updateJGAvatar(final String path) {
        ThreadUtil.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String filename = FileUtils.urlToFile(PicassoHelper.imgPath(path), "userPic");
                    // An empty filename means no local file was produced, so no upload is
                    // attempted.
                    if (!StringUtil.isEmpty(filename)) {
                        JMessageClient.updateUserAvatar(new File(filename), new BasicCallback() {
                            @Override
                            public void gotResult(int i, String s) {
                                if (i == 0) {
                                    SharePreferenceManager.setCachedAvatarPath(filename);
                                }
                            }
                        });

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Returns true below API 23, where permissions are granted at install. From 23 on, both fine
     * and coarse location must be granted, checked in that order.
     */
    @Override
    public boolean hasPersimmions() {
        if (Build.VERSION.SDK_INT >= 23) {//运行时权限
            if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Collects only the location permissions not yet granted and requests them in one call under
     * code 127. Nothing happens below API 23 or when both are already held.
     */
    @Override
    public void getPersimmions() {
        if (Build.VERSION.SDK_INT >= 23) {//运行时权限
            ArrayList<String> permissions = new ArrayList<>();
            if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * The result is only passed to the superclass. Nothing here reacts to a grant, so the click
     * that triggered the request has to be repeated.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows the sign-out confirmation. The dialog is built on first use and reused while the field
     * holds it; the cancel and OK listeners close it and clear the field.
     */
    @Override
    public void showMessage() {
        if (dialog == null) {
            // The listener fields declared below are set by their initialisers when the fragment
            // is constructed, so they are already assigned by the time this runs.
            dialog = DialogUtil.showNoramlUpdateCustomDialog(getActivity(), "温馨提示", "当前为上班打卡时间，是否确定签退", "取消", "确定", cancelClickListener, OkClickListener);
        }
        showDialog(dialog);
    }

    public void showDialog(Dialog dialog) {
        // Skips a null dialog and one that is already visible, so repeated calls do not show it
        // twice.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Acts only while the dialog is showing. It cancels the dialog and drops the reference so
     * showMessage() builds a new one next time.
     */
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    };
    /**
     * Confirming opens SigninActivity with type "1" for clocking out, then closes the dialog and
     * clears the field.
     */
    View.OnClickListener OkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                Bundle mBundle = new Bundle();
                mBundle.putString("type", "1");
                getToActivity(SigninActivity.class, mBundle);
                dialog.cancel();
                dialog = null;
            }
        }
    };

    /**
     * Draws the shortcut grid from the first IndexMenu's children, identifying each one by
     * getCode. convert lays the names out four per row, and each row inflates one four-cell
     * layout. The refresh always ends first, and the handling-form count is always requested last,
     * whatever the data.
     */
    @Override
    public void loadMenu(ArrayList<IndexMenu> bean) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }

        if (bean != null && bean.size() > 0) {
            // Only the first top-level menu entry is used; its children become the cells.
            ArrayList<IndexMenu.ChildNode> childNodes = bean.get(0).getChildren();
            if (childNodes != null && childNodes.size() > 0) {
                ll_content.setVisibility(View.VISIBLE);
                // Old rows are removed before rebuilding, so repeated loads do not stack duplicate
                // rows.
                ll_content.removeAllViews();
                // Six children give two rows, [a,b,c,d] and [e,f,"",""].
                String[][] result = convert(childNodes);

                for (int i = 0; i < result.length; i++) {
                    View item_inspection = inflater.inflate(R.layout.item_dsync_fragment_first_page, null);
                    LinearLayout ll1 = (LinearLayout) item_inspection.findViewById(R.id.ll1);
                    LinearLayout ll2 = (LinearLayout) item_inspection.findViewById(R.id.ll2);
                    LinearLayout ll3 = (LinearLayout) item_inspection.findViewById(R.id.ll3);
                    LinearLayout ll4 = (LinearLayout) item_inspection.findViewById(R.id.ll4);

                    TextView tv1 = (TextView) item_inspection.findViewById(R.id.tv1);
                    ImageView iv1 = (ImageView) item_inspection.findViewById(R.id.iv1);
                    TextView tv2 = (TextView) item_inspection.findViewById(R.id.tv2);
                    ImageView iv2 = (ImageView) item_inspection.findViewById(R.id.iv2);
                    TextView tv3 = (TextView) item_inspection.findViewById(R.id.tv3);
                    ImageView iv3 = (ImageView) item_inspection.findViewById(R.id.iv3);
                    TextView tv4 = (TextView) item_inspection.findViewById(R.id.tv4);
                    ImageView iv4 = (ImageView) item_inspection.findViewById(R.id.iv4);
                    BadgeView bv2 = (BadgeView) item_inspection.findViewById(R.id.grab_order_bv2);
                    //首页抢单的标记
                    BadgeView bv1 = (BadgeView) item_inspection.findViewById(R.id.grab_order_bv1);
                    BadgeView bv3 = (BadgeView) item_inspection.findViewById(R.id.grab_order_bv3);
                    BadgeView bv4 = (BadgeView) item_inspection.findViewById(R.id.grab_order_bv4);
                    // result[i] always has four entries, so j runs from 0 to 3 and picks the
                    // matching cell views.
                    for (int j = 0; j < result[i].length; j++) {
                        if (j == 0) {
                            if (!StringUtil.isEmpty(result[i][j])) {
                                tv1.setText(result[i][j]);
                                ll1.setVisibility(View.VISIBLE);
                                // Cell (i, j) maps back to child index i*4+j; row 1, column 2 is
                                // child 6.
                                setListenerAndIcon(ll1, iv1, childNodes.get(i * 4 + j));
                                // Badges start hidden here; updateBadgeView shows the
                                // receive-order count later.
                                if (childNodes.get(i * 4 + j).getCode().equals("maintenance_home_entry_receiveOrder")) {
                                    bv1.setVisibility(View.GONE);
                                } else {
                                    bv1.setVisibility(View.GONE);
                                }
                            } else {
                                // INVISIBLE rather than GONE keeps the empty cell's space, so a
                                // short last row stays aligned with the columns above.
                                ll1.setVisibility(View.INVISIBLE);
                            }
                        } else if (j == 1) {
                            if (!StringUtil.isEmpty(result[i][j])) {
                                tv2.setText(result[i][j]);
                                ll2.setVisibility(View.VISIBLE);
                                setListenerAndIcon(ll2, iv2, childNodes.get(i * 4 + j));
                                if (childNodes.get(i * 4 + j).getCode().equals("maintenance_home_entry_receiveOrder")) {
                                    bv2.setVisibility(View.GONE);
                                } else {
                                    bv2.setVisibility(View.GONE);
                                }
                            } else {
                                ll2.setVisibility(View.INVISIBLE);
                            }
                        } else if (j == 2) {
                            if (!StringUtil.isEmpty(result[i][j])) {
                                tv3.setText(result[i][j]);
                                ll3.setVisibility(View.VISIBLE);
                                setListenerAndIcon(ll3, iv3, childNodes.get(i * 4 + j));
                                if (childNodes.get(i * 4 + j).getCode().equals("maintenance_home_entry_receiveOrder")) {
                                    bv3.setVisibility(View.GONE);
                                } else {
                                    bv3.setVisibility(View.GONE);
                                }
                            } else {
                                ll3.setVisibility(View.INVISIBLE);
                            }
                        } else if (j == 3) {
                            if (!StringUtil.isEmpty(result[i][j])) {
                                tv4.setText(result[i][j]);
                                ll4.setVisibility(View.VISIBLE);
                                setListenerAndIcon(ll4, iv4, childNodes.get(i * 4 + j));
                                if (childNodes.get(i * 4 + j).getCode().equals("maintenance_home_entry_receiveOrder")) {
                                    bv4.setVisibility(View.GONE);
                                } else {
                                    bv4.setVisibility(View.GONE);
                                }
                            } else {
                                ll4.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    // Rows are appended in order, so their position in ll_content follows menu
                    // order.
                    ll_content.addView(item_inspection);
                }
            }
        }

        // Requested after the grid exists, because updateReceiveOrderNum finds the receive-order
        // cell by the tags set while binding.
        iMainFragementPresenter.getWorkerHandingFormCount();
    }

    /**
     * Same grid build as loadMenu, but each child is identified by getCodeName and its clicks are
     * bound through setListenerAndIcons.
     */
    @Override
    public void loadMenus(ArrayList<IndexMenu> bean) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }

        if (bean != null && bean.size() > 0) {
            ArrayList<IndexMenu.ChildNode> childNodes = bean.get(0).getChildren();
            if (childNodes != null && childNodes.size() > 0) {
                ll_content.setVisibility(View.VISIBLE);
                ll_content.removeAllViews();
                String[][] result = convert(childNodes);

                for (int i = 0; i < result.length; i++) {
                    View item_inspection = inflater.inflate(R.layout.item_dsync_fragment_first_page, null);
                    LinearLayout ll1 = (LinearLayout) item_inspection.findViewById(R.id.ll1);
                    LinearLayout ll2 = (LinearLayout) item_inspection.findViewById(R.id.ll2);
                    LinearLayout ll3 = (LinearLayout) item_inspection.findViewById(R.id.ll3);
                    LinearLayout ll4 = (LinearLayout) item_inspection.findViewById(R.id.ll4);

                    TextView tv1 = (TextView) item_inspection.findViewById(R.id.tv1);
                    ImageView iv1 = (ImageView) item_inspection.findViewById(R.id.iv1);
                    TextView tv2 = (TextView) item_inspection.findViewById(R.id.tv2);
                    ImageView iv2 = (ImageView) item_inspection.findViewById(R.id.iv2);
                    TextView tv3 = (TextView) item_inspection.findViewById(R.id.tv3);
                    ImageView iv3 = (ImageView) item_inspection.findViewById(R.id.iv3);
                    TextView tv4 = (TextView) item_inspection.findViewById(R.id.tv4);
                    ImageView iv4 = (ImageView) item_inspection.findViewById(R.id.iv4);
                    BadgeView bv2 = (BadgeView) item_inspection.findViewById(R.id.grab_order_bv2);
                    //首页抢单的标记
                    BadgeView bv1 = (BadgeView) item_inspection.findViewById(R.id.grab_order_bv1);
                    BadgeView bv3 = (BadgeView) item_inspection.findViewById(R.id.grab_order_bv3);
                    BadgeView bv4 = (BadgeView) item_inspection.findViewById(R.id.grab_order_bv4);
                    for (int j = 0; j < result[i].length; j++) {
                        if (j == 0) {
                            if (!StringUtil.isEmpty(result[i][j])) {
                                tv1.setText(result[i][j]);
                                ll1.setVisibility(View.VISIBLE);
                                setListenerAndIcons(ll1, iv1, childNodes.get(i * 4 + j));
                                // The receive-order comparison here uses getCodeName, while the
                                // cell's tag still comes from getCode.
                                if (childNodes.get(i * 4 + j).getCodeName().equals("maintenance_home_entry_receiveOrder")) {
                                    bv1.setVisibility(View.GONE);
                                } else {
                                    bv1.setVisibility(View.GONE);
                                }
                            } else {
                                ll1.setVisibility(View.INVISIBLE);
                            }
                        } else if (j == 1) {
                            if (!StringUtil.isEmpty(result[i][j])) {
                                tv2.setText(result[i][j]);
                                ll2.setVisibility(View.VISIBLE);
                                setListenerAndIcons(ll2, iv2, childNodes.get(i * 4 + j));
                                if (childNodes.get(i * 4 + j).getCodeName().equals("maintenance_home_entry_receiveOrder")) {
                                    bv2.setVisibility(View.GONE);
                                } else {
                                    bv2.setVisibility(View.GONE);
                                }
                            } else {
                                ll2.setVisibility(View.INVISIBLE);
                            }
                        } else if (j == 2) {
                            if (!StringUtil.isEmpty(result[i][j])) {
                                tv3.setText(result[i][j]);
                                ll3.setVisibility(View.VISIBLE);
                                setListenerAndIcons(ll3, iv3, childNodes.get(i * 4 + j));
                                if (childNodes.get(i * 4 + j).getCodeName().equals("maintenance_home_entry_receiveOrder")) {
                                    bv3.setVisibility(View.GONE);
                                } else {
                                    bv3.setVisibility(View.GONE);
                                }
                            } else {
                                ll3.setVisibility(View.INVISIBLE);
                            }
                        } else if (j == 3) {
                            if (!StringUtil.isEmpty(result[i][j])) {
                                tv4.setText(result[i][j]);
                                ll4.setVisibility(View.VISIBLE);
                                setListenerAndIcons(ll4, iv4, childNodes.get(i * 4 + j));
                                if (childNodes.get(i * 4 + j).getCodeName().equals("maintenance_home_entry_receiveOrder")) {
                                    bv4.setVisibility(View.GONE);
                                } else {
                                    bv4.setVisibility(View.GONE);
                                }
                            } else {
                                ll4.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    ll_content.addView(item_inspection);
                }
            }
        }

        // As in loadMenu, the count request follows the rebuild, so the badge lookup can find the
        // new cells.
        iMainFragementPresenter.getWorkerHandingFormCount();
    }

    /**
     * Loads the cell icon with a default placeholder, tags the cell with its code for
     * updateReceiveOrderNum, and attaches a click handler that dispatches on that code. Codes not
     * listed below do nothing when clicked.
     */
    public void setListenerAndIcon(LinearLayout ll, ImageView iv, IndexMenu.ChildNode childNode) {
        PicassoHelper.load(getActivity(), childNode.getIcon(), iv, R.drawable.defualt);
        // The tag is how updateReceiveOrderNum later locates the receive-order cell without
        // keeping references to the views.
        ll.setTag(childNode.getCode());
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cached community is re-read on every click, so URLs use the project chosen
                // most recently, for example right after switching communities.
                CommunitysBean communityBean = getCommunityBean();
                if (communityBean != null) {
                    if (!StringUtil.isEmpty(communityBean.getId())) {
                        mCommunityId = communityBean.getId();
                        communityName = communityBean.getName();
                    }
                }
                // Repair and receive-order both require a loaded userInfoBean; otherwise only a
                // login prompt is shown.
                if ("maintenance_home_entry_repair".equals(childNode.getCode())) {
                    if (userInfoBean != null) {
                        getToActivity(AddRepairActivity.class, null);
                    } else {
                        showMessage("请登录");
                    }
                } else if ("maintenance_home_entry_call".equals(childNode.getCode())) {
                    getToActivity(ContactActivity.class, null);
                } else if ("maintenance_home_entry_survey".equals(childNode.getCode())) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("titleName", "问卷调查");
                    // The survey page is an H5 page under baseH5URL with the employee id in the
                    // query.
                    mBundle.putString("url", AppConfig.baseH5URL + "/#/surveyList?employeeId=" + mEmployeeId);
                    getToActivity(H5Activity.class, mBundle);
                } else if ("maintenance_home_entry_receiveOrder".equals(childNode.getCode())) {
                    if (userInfoBean != null) {
                        getToActivity(WorkOrderListActivity.class, null);
                    } else {
                        showMessage("请登录");
                    }
                } else if ("maintenance_home_entry_equipment".equals(childNode.getCode())) {
                    // Submenu children go to the next screen as a Serializable extra; the cast
                    // succeeds only when the list getChildren returns is serializable.
                    List<IndexMenu.ChildNode.ChildNodes> bean = childNode.getChildren();
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("maintenance_home_entry_equipment", (Serializable) bean);
                    getToActivity(DeviceManageActivity.class, mBundle);
                } else if ("maintenance_home_entry_patrol".equals(childNode.getCode())) {
                    List<IndexMenu.ChildNode.ChildNodes> bean = childNode.getChildren();
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("maintenance_home_entry_patrol", (Serializable) bean);
                    getToActivity(CruiseManageActivity.class, mBundle);
                } else if ("maintenance_home_entry_club".equals(childNode.getCode())) {
                    //会所管理
                    List<IndexMenu.ChildNode.ChildNodes> bean = childNode.getChildren();
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("maintenance_home_entry_club", (Serializable) bean);
                    getToActivity(HchActivity.class, mBundle);
                }else if ("property_fee_payment_services_app".equals(childNode.getCode())) {

                    List<IndexMenu.ChildNode.ChildNodes> bean = childNode.getChildren();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("type", "pay");
                    mBundle.putSerializable("property_fee_payment_services_app", (Serializable) bean);
                    // Payment and rent both open the room-screening screen and use the same extra
                    // key for their children; only the type extra, "pay" or "rent", differs.
                    getToActivity(ScreeningRoomActivity.class, mBundle);
                } else if ("maintenance_home_entry_select".equals(childNode.getCode())) {
                    //收款记录
                    List<IndexMenu.ChildNode.ChildNodes> bean = childNode.getChildren();
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("maintenance_home_entry_select", (Serializable) bean);
                    getToActivity(ChargeRecordActivity.class, mBundle);
                }else if ("maintenance_home_entry_deviceMonitor".equals(childNode.getCode())){

                }else if ("property_fee_rent_services_app".equals(childNode.getCode())) {
                    //筛选房间
                    List<IndexMenu.ChildNode.ChildNodes> bean = childNode.getChildren();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("type", "rent");
                    // Same key as the payment entry, with type "rent".
                    mBundle.putSerializable("property_fee_payment_services_app", (Serializable) bean);
                    getToActivity(ScreeningRoomActivity.class, mBundle);
                } else if ("maintenance_home_entry_complain".equals(childNode.getCode())) {
                    getToActivity(ComplaintRecodeActivity.class, null);
                } else if ("maintenance_home_entry_workOrder".equals(childNode.getCode())) {
                    List<IndexMenu.ChildNode.ChildNodes> bean = childNode.getChildren();
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("maintenance_home_entry_workOrder", (Serializable) bean);
                    getToActivity(SmartWorkOrderActivity.class, mBundle);
                } else if ("maintenance_home_entry_inspection".equals(childNode.getCode())) {
                    Bundle bundle = new Bundle();
                    // Inspection and tenant pages pass isToken "1" with the user, community and
                    // company ids in the query.
                    bundle.putString("url", AppConfig.baseH5 + "/h5/#/pages/inspection/inspectionList?userId=" + userId + "&communityId=" + mCommunityId + "&companyId=" + getCompanyId());
                    bundle.putString("isToken", "1");
                    getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_home_entry_tenant".equals(childNode.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.baseH5 + "/h5/#/pages/tenant/tenantList?communityId=" + mCommunityId + "&companyId=" + getCompanyId());
                    bundle.putString("isToken", "1");
                    getToActivity(H5Activity.class, bundle);

                } else if ("maintenance_home_entry_zhuangxiu".equals(childNode.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.baseH5 + "/staffH5/#/property/pages/accept/index?communityId=" + mCommunityId);
                    getToActivity(H5Activity.class, bundle);

                } else if ("maintenance_home_entry_zjLease".equals(childNode.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.baseH5 + "/zjStaffH5/#/");
                    bundle.putString("isHideHead", "true");
                    getToActivity(H5Activity.class, bundle);


                } else if ("maintenance_home_entry_service".equals(childNode.getCode())) {
                    //判断是否有摄像头权限
                    boolean hasPermiss = hasPersimmions(CAMERA);
                    // The service-supervision page needs storage, camera and audio permissions. If
                    // any is missing, only the missing ones are requested and the page does not
                    // open until a later tap.
                    if (!hasPermiss) {
                        getPersimmions(CAMERA);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", AppConfig.baseH5 + "/staffH5/#/property/pages/serviceSupervision/index" +
                                "?userId=" +
                                userId +
                                "&communityId=" +
                                mCommunityId +
                                "&companyId=" + getCompanyId());
                        bundle.putString("isHideHead", "true");
                        // This page and the new-house page open in X5Activity instead of
                        // H5Activity.
                        getToActivity(X5Activity.class, bundle);
                    }

                } else if ("maintenance_home_entry_quality_patrol".equals(childNode.getCode())) {
                    getToActivity(QualityPatrolActivity.class, null);
                } else if ("maintenance_home_entry_newHouse".equals(childNode.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.baseH5 + "/zjStaffH5/#/newHouse");
                    bundle.putString("isHideHead", "true");
                    getToActivity(X5Activity.class, bundle);
                } else if ("maintenance_home_entry_houseLegal".equals(childNode.getCode())) {
                    Bundle bundle = new Bundle();
                    // The stored token goes into the query string as Access-Token, with the
                    // community id after it.
                    bundle.putString("url", AppConfig.baseH5 + "/h5/#/pages/houseLegal/index?Access-Token=" + SharedPrefrenceUtil.getToken() + "&communityId=" + mCommunityId);
                    bundle.putString("isHideHead", "true");
                    getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_home_entry_callGuest".equals(childNode.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.baseH5 + "/zjStaffH5/#/callGuest?Access-Token=" + SharedPrefrenceUtil.getToken() + "&communityId=" + mCommunityId);
                    bundle.putString("isHideHead", "true");
                    getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_home_entry_doorControl".equals(childNode.getCode())) {
                    // Door control opens a native screen with no extras.
                    getToActivity(OpenDoorActivity.class, null);
                } else if ("maintenance_home_entry_customer".equals(childNode.getCode())) {
                    Bundle bundle = new Bundle();
                    String url = null;
                    try {
                        // The community name is URL-encoded as UTF-8 so spaces and non-ASCII text
                        // survive in the query; a null name becomes empty. Every Java platform
                        // supports UTF-8, so the catch branch, which would leave url null, is not
                        // reached in practice.
                        url = AppConfig.baseH5 + "/h5/#/pages/customerProfile/index?token="
                                + SharedPrefrenceUtil.getToken()
                                + "&communityId=" +
                                mCommunityId + "&communityName=" + URLEncoder.encode(communityName == null ? "" : communityName, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    bundle.putString("url", url);
                    bundle.putString("isHideHead", "true");
                    getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_home_entry_fitment_patrol".equals(childNode.getCode())) {
                    //我的装修巡检任务
                    List<IndexMenu.ChildNode.ChildNodes> bean = childNode.getChildren();
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("maintenance_home_entry_fitment_patrol", (Serializable) bean);
                    // Fitment patrol passes its submenu children under its own code as the key.
                    getToActivity(FitmentPatrolOrderActivity.class, mBundle);
                } else if ("maintenance_home_entry_appointment_my_task".equals(childNode.getCode())) {
                    //我的预约任务
                    Bundle bundle = new Bundle();
                    // Appointment, quality-question and parking pages all put the stored token and
                    // community id in the query and hide the page header.
                    bundle.putString("url", AppConfig.baseH5 + "/staffH5/#/property/pages/appointment/myAppointment" + "?Token=" +
                            SharedPrefrenceUtil.getToken() + "&communityId=" + mCommunityId);
                    bundle.putString("isHideHead", "true");
                    getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_home_entry_appointment".equals(childNode.getCode())) {
                    //预约任务
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.baseH5 + "/staffH5/#/property/pages/appointment/index" + "?Token=" +
                            SharedPrefrenceUtil.getToken() + "&communityId=" + mCommunityId);
                    bundle.putString("isHideHead", "true");
                    getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_home_entry_quality_question".equals(childNode.getCode())) {
                    //相验房问题
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.baseH5 + "/staffH5/#/property/pages/quality/patrolProblem/index" + "?Token=" +
                            SharedPrefrenceUtil.getToken() + "&communityId=" + mCommunityId);
                    bundle.putString("isHideHead", "true");
                    getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_home_entry_door_control".equals(childNode.getCode())) {
                    //道闸开门
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.baseH5 + "/staffH5/#/property/pages/parkinglot/openingGate/index" + "?Token=" +
                            SharedPrefrenceUtil.getToken() + "&communityId=" + mCommunityId);
                    bundle.putString("isHideHead", "true");
                    getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_home_entry_door_report".equals(childNode.getCode())) {
                    //道闸运营
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.baseH5 + "/staffH5/#/property/pages/parkinglot/operationsStatistics/index" + "?Token=" +
                            SharedPrefrenceUtil.getToken() + "&communityId=" + mCommunityId);
                    bundle.putString("isHideHead", "true");
                    getToActivity(H5Activity.class, bundle);
                }




            }
        });
    }

    /**
     * Variant of setListenerAndIcon for menus identified by getCodeName; the tag still comes from
     * getCode, so receive-order badges depend on that field. In this variant the survey URL uses
     * baseURL rather than baseH5URL, only the community id is refreshed on click, and the
     * quality-patrol and customer-profile codes have no branch.
     */
    public void setListenerAndIcons(LinearLayout ll, ImageView iv, IndexMenu.ChildNode childNode) {
        PicassoHelper.load(getActivity(), childNode.getIcon(), iv, R.drawable.defualt);
        ll.setTag(childNode.getCode());
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes only mCommunityId; communityName keeps whatever setListenerAndIcon
                // last stored.
                CommunitysBean communityBean = getCommunityBean();
                if (communityBean != null) {
                    if (!StringUtil.isEmpty(communityBean.getId())) {
                        mCommunityId = communityBean.getId();
                    }
                }
                if ("maintenance_home_entry_repair".equals(childNode.getCodeName())) {
                    if (userInfoBean != null) {
                        getToActivity(AddRepairActivity.class, null);
                    } else {
                        showMessage("请登录");
                    }
                } else if ("maintenance_home_entry_call".equals(childNode.getCodeName())) {
                    getToActivity(ContactActivity.class, null);
                } else if ("maintenance_home_entry_survey".equals(childNode.getCodeName())) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("titleName", "问卷调查");
                    // Built from baseURL here, unlike the baseH5URL link in setListenerAndIcon.
                    mBundle.putString("url", AppConfig.baseURL + "/#/surveyList?employeeId=" + mEmployeeId);
                    getToActivity(H5Activity.class, mBundle);
                } else if ("maintenance_home_entry_receiveOrder".equals(childNode.getCodeName())) {
                    if (userInfoBean != null) {
                        getToActivity(WorkOrderListActivity.class, null);
                    } else {
                        showMessage("请登录");
                    }
                } else if ("maintenance_home_entry_equipment".equals(childNode.getCodeName())) {
                    List<IndexMenu.ChildNode.ChildNodes> bean = childNode.getChildren();
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("maintenance_home_entry_equipment", (Serializable) bean);
                    getToActivity(DeviceManageActivity.class, mBundle);
                } else if ("maintenance_home_entry_patrol".equals(childNode.getCodeName())) {
                    List<IndexMenu.ChildNode.ChildNodes> bean = childNode.getChildren();
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("maintenance_home_entry_patrol", (Serializable) bean);
                    getToActivity(CruiseManageActivity.class, mBundle);
                } else if ("maintenance_home_entry_club".equals(childNode.getCodeName())) {
                    //会所管理
                    List<IndexMenu.ChildNode.ChildNodes> bean = childNode.getChildren();
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("maintenance_home_entry_club", (Serializable) bean);
                    getToActivity(HchActivity.class, mBundle);
                }else if ("property_fee_payment_services_app".equals(childNode.getCodeName())) {

                    List<IndexMenu.ChildNode.ChildNodes> bean = childNode.getChildren();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("type", "pay");
                    mBundle.putSerializable("property_fee_payment_services_app", (Serializable) bean);
                    getToActivity(ScreeningRoomActivity.class, mBundle);
                } else if ("maintenance_home_entry_select".equals(childNode.getCodeName())) {
                    //收款记录
                    List<IndexMenu.ChildNode.ChildNodes> bean = childNode.getChildren();
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("maintenance_home_entry_select", (Serializable) bean);
                    getToActivity(ChargeRecordActivity.class, mBundle);
                }else if ("maintenance_home_entry_deviceMonitor".equals(childNode.getCodeName())){

                }else if ("property_fee_rent_services_app".equals(childNode.getCodeName())) {
                    //筛选房间
                    List<IndexMenu.ChildNode.ChildNodes> bean = childNode.getChildren();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("type", "rent");
                    mBundle.putSerializable("property_fee_payment_services_app", (Serializable) bean);
                    getToActivity(ScreeningRoomActivity.class, mBundle);
                } else if ("maintenance_home_entry_complain".equals(childNode.getCodeName())) {
                    getToActivity(ComplaintRecodeActivity.class, null);
                } else if ("maintenance_home_entry_workOrder".equals(childNode.getCodeName())) {
                    List<IndexMenu.ChildNode.ChildNodes> bean = childNode.getChildren();
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("maintenance_home_entry_workOrder", (Serializable) bean);
                    getToActivity(SmartWorkOrderActivity.class, mBundle);
                } else if ("maintenance_home_entry_inspection".equals(childNode.getCodeName())) {
                    Bundle bundle = new Bundle();
                    // Same query layout as in setListenerAndIcon: user, community and company ids,
                    // with isToken "1".
                    bundle.putString("url", AppConfig.baseH5 + "/h5/#/pages/inspection/inspectionList?userId=" + userId + "&communityId=" + mCommunityId + "&companyId=" + getCompanyId());
                    bundle.putString("isToken", "1");
                    getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_home_entry_tenant".equals(childNode.getCodeName())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.baseH5 + "/h5/#/pages/tenant/tenantList?communityId=" + mCommunityId + "&companyId=" + getCompanyId());
                    bundle.putString("isToken", "1");
                    getToActivity(H5Activity.class, bundle);

                } else if ("maintenance_home_entry_zhuangxiu".equals(childNode.getCodeName())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.baseH5 + "/staffH5/#/property/pages/accept/index?communityId=" + mCommunityId);
                    getToActivity(H5Activity.class, bundle);

                } else if ("maintenance_home_entry_zjLease".equals(childNode.getCodeName())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.baseH5 + "/zjStaffH5/#/");
                    bundle.putString("isHideHead", "true");
                    getToActivity(H5Activity.class, bundle);


                } else if ("maintenance_home_entry_service".equals(childNode.getCodeName())) {
                    //判断是否有摄像头权限
                    boolean hasPermiss = hasPersimmions(CAMERA);
                    // As in setListenerAndIcon, the page opens only when all four permissions are
                    // already granted.
                    if (!hasPermiss) {
                        getPersimmions(CAMERA);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", AppConfig.baseH5 + "/staffH5/#/property/pages/serviceSupervision/index" +
                                "?userId=" +
                                userId +
                                "&communityId=" +
                                mCommunityId +
                                "&companyId=" + getCompanyId());
                        bundle.putString("isHideHead", "true");
                        getToActivity(X5Activity.class, bundle);
                    }

                } else if ("maintenance_home_entry_newHouse".equals(childNode.getCodeName())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.baseH5 + "/zjStaffH5/#/newHouse");
                    bundle.putString("isHideHead", "true");
                    getToActivity(X5Activity.class, bundle);
                } else if ("maintenance_home_entry_houseLegal".equals(childNode.getCodeName())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.baseH5 + "/h5/#/pages/houseLegal/index?Access-Token=" + SharedPrefrenceUtil.getToken() + "&communityId=" + mCommunityId);
                    bundle.putString("isHideHead", "true");
                    getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_home_entry_callGuest".equals(childNode.getCodeName())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.baseH5 + "/zjStaffH5/#/callGuest?Access-Token=" + SharedPrefrenceUtil.getToken() + "&communityId=" + mCommunityId);
                    bundle.putString("isHideHead", "true");
                    getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_home_entry_doorControl".equals(childNode.getCodeName())) {
                    // Door control opens the native screen; no customer-profile branch follows in
                    // this variant.
                    getToActivity(OpenDoorActivity.class, null);

                } else if ("maintenance_home_entry_fitment_patrol".equals(childNode.getCodeName())) {
                    //我的装修巡检任务
                    List<IndexMenu.ChildNode.ChildNodes> bean = childNode.getChildren();
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("maintenance_home_entry_fitment_patrol", (Serializable) bean);
                    getToActivity(FitmentPatrolOrderActivity.class, mBundle);
                } else if ("maintenance_home_entry_appointment_my_task".equals(childNode.getCodeName())) {
                    //我的预约任务
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.baseH5 + "/staffH5/#/property/pages/appointment/myAppointment" + "?Token=" +
                            SharedPrefrenceUtil.getToken() + "&communityId=" + mCommunityId);
                    bundle.putString("isHideHead", "true");
                    getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_home_entry_appointment".equals(childNode.getCodeName())) {
                    //预约任务
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.baseH5 + "/staffH5/#/property/pages/appointment/index" + "?Token=" +
                            SharedPrefrenceUtil.getToken() + "&communityId=" + mCommunityId);
                    bundle.putString("isHideHead", "true");
                    getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_home_entry_quality_question".equals(childNode.getCodeName())) {
                    //相验房问题
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.baseH5 + "/staffH5/#/property/pages/quality/patrolProblem/index" + "?Token=" +
                            SharedPrefrenceUtil.getToken() + "&communityId=" + mCommunityId);
                    bundle.putString("isHideHead", "true");
                    getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_home_entry_door_control".equals(childNode.getCodeName())) {
                    //道闸开门
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.baseH5 + "/staffH5/#/property/pages/parkinglot/openingGate/index" + "?Token=" +
                            SharedPrefrenceUtil.getToken() + "&communityId=" + mCommunityId);
                    bundle.putString("isHideHead", "true");
                    getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_home_entry_door_report".equals(childNode.getCodeName())) {
                    //道闸运营
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.baseH5 + "/staffH5/#/property/pages/parkinglot/operationsStatistics/index" + "?Token=" +
                            SharedPrefrenceUtil.getToken() + "&communityId=" + mCommunityId);
                    bundle.putString("isHideHead", "true");
                    getToActivity(H5Activity.class, bundle);
                }




            }
        });
    }


    /**
     * Lays menu names into a grid four wide. Trailing slots are filled with empty strings, never
     * null, and the loaders hide those cells. A node whose own name is empty is also hidden,
     * because the loaders test the name, not the index. An empty list gives a zero-row array and
     * no rows are drawn.
     */
    public String[][] convert(ArrayList<IndexMenu.ChildNode> result) {
        // Ceiling of size divided by 4: 8 nodes give 2 rows, 9 nodes give 3 with the last row
        // [name9,"","",""].
        int row = result.size() % 4 == 0 ? result.size() / 4 : (result.size() / 4) + 1;
        int col = 4;
        String[][] str = new String[row][col];
        // Starts at -1 and is incremented before use, so the first cell reads element 0 and the
        // index runs in row-major order.
        int index = -1;
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                index++;
                if (index >= result.size()) {
                    str[i][j] = "";
                } else {
                    str[i][j] = result.get(index).getName();
                }
            }
        }
        return str;
    }


    /**
     * Opens the cruise task screen online: the id with state "10", isUnderline false, the backlog
     * flag set and isHide "1", the opposite of the offline launch in isExitData.
     */
    @Override
    public void getToExcuteTask(String businessId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", businessId);
        bundle.putString("state", "10");
        bundle.putBoolean("isUnderline", false);
        bundle.putBoolean("backlog", true);
        bundle.putString("isHide", "1");
        getToActivity(CruiseTaskActivity.class, bundle);
    }

    /**
     * True when at least one locally stored inspection has this id, whatever its workType.
     */
    @Override
    public boolean isDataBaseExit(String businessId) {
        List<InspectionBean> list = MApplication.getInstance().getDaoSession().getInspectionBeanDao().queryBuilder().where(InspectionBeanDao.Properties.Id.eq(businessId)).list();
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * A positive count shows the receive-order badge with that number; zero or a negative count
     * hides it, though the text is still set.
     */
    @Override
    public void updateBadgeView(int sum) {
        if (sum>0){
            updateReceiveOrderNum(sum,View.VISIBLE);
        }else {
            updateReceiveOrderNum(sum,View.GONE);
        }
    }
    /**
     * Scans each menu row, testing its cells in the order 2, 1, 3, 4 for the receive-order tag,
     * and updates that cell's badge. The loop stops at the first row with a match, so at most one
     * badge changes. With no such cell, or before the grid has rows, nothing happens.
     */
    private void updateReceiveOrderNum(int num,int isVisb){
        if (ll_content!=null){
            for (int i=0;i<ll_content.getChildCount();i++){
                LinearLayout ll2 = (LinearLayout) ll_content.getChildAt(i).findViewById(R.id.ll2);
                LinearLayout ll1 = (LinearLayout) ll_content.getChildAt(i).findViewById(R.id.ll1);
                LinearLayout ll3 = (LinearLayout) ll_content.getChildAt(i).findViewById(R.id.ll3);
                LinearLayout ll4 = (LinearLayout) ll_content.getChildAt(i).findViewById(R.id.ll4);
                // Cells left empty by convert were never tagged, hence the null check before
                // comparing.
                if (ll2.getTag()!=null&&"maintenance_home_entry_receiveOrder".equals(ll2.getTag().toString())){
                    BadgeView bv2 = (BadgeView) ll2.findViewById(R.id.grab_order_bv2);
                    if (bv2!=null){
                        bv2.setText(""+num);
                        bv2.setVisibility(isVisb);
                    }

                    break;
                }else if (ll1.getTag()!=null&&"maintenance_home_entry_receiveOrder".equals(ll1.getTag().toString())){
                    BadgeView bv1 = (BadgeView) ll1.findViewById(R.id.grab_order_bv1);
                    if (bv1!=null){
                        bv1.setText(""+num);
                        bv1.setVisibility(isVisb);
                    }
                    break;
                }else if (ll3.getTag()!=null&&"maintenance_home_entry_receiveOrder".equals(ll3.getTag().toString())){
                    BadgeView bv3 = (BadgeView) ll3.findViewById(R.id.grab_order_bv3);
                    if (bv3!=null){
                        bv3.setText(""+num);
                        bv3.setVisibility(isVisb);
                    }
                    break;
                }else if (ll4.getTag()!=null&&"maintenance_home_entry_receiveOrder".equals(ll4.getTag().toString())){
                    BadgeView bv4 = (BadgeView) ll4.findViewById(R.id.grab_order_bv4);
                    if (bv4!=null){
                        bv4.setText(""+num);
                        bv4.setVisibility(isVisb);
                    }
                    break;
                }
            }
        }
    }

    //低于android23 版本不需要获取许可
    public boolean hasPersimmions(String perStrs[]) {
        // Returns false at the first permission not granted. It returns true below API 23, when
        // every listed permission is held, or when the array is empty.
        if (Build.VERSION.SDK_INT >= 23) {
            for (int i = 0; i < perStrs.length; i++) {
                if (getActivity().checkSelfPermission(perStrs[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    //需要获取的权限
    private static final String CAMERA[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS};

    /**
     * Requests only the missing permissions from perStrs, in one call with request code 1004;
     * nothing happens below API 23 or when none are missing.
     */
    public void getPersimmions(String perStrs[]) { //对所需要的每个权限进行检查
        if (Build.VERSION.SDK_INT >= 23) {//运行时权限
            ArrayList<String> permissions = new ArrayList<>();
            for (int i = 0; i < perStrs.length; i++) {
                if (getActivity().checkSelfPermission(perStrs[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(perStrs[i]);
                }
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 1004);
            }
        }
    }

    //判断权限许可
    public void getPermis( boolean boolen) {

        // When notifications are off, shows a dialog that either dismisses or opens the settings
        // page. The button colours are set after show() because getButton returns the buttons only
        // once the dialog has been shown.
        if (!boolen){
            final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("悦家(物业端)想要打开通知权限，是否允许？")
                    .setNegativeButton("不允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                        }
                    }).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Intent localIntent = new Intent();
                            // Picks the settings screen by API level. 26 and up use the app
                            // notification settings with the standard package extra; 21 to 25 use
                            // the same action with app_package and app_uid extras; exactly 19, and
                            // then 15 to 18 or 20, open the app details page. Levels below 15
                            // match no branch.
                            if (Build.VERSION.SDK_INT >= 26) {//8.0及以上
                                localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
                            } else if (Build.VERSION.SDK_INT >= 21) {//5.0及以上

                                localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                localIntent.putExtra("app_package", getActivity().getPackageName());
                                localIntent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
                            }else if (Build.VERSION.SDK_INT == 19) {
                                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                localIntent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                            } else if (Build.VERSION.SDK_INT >= 15) {
                                // Only this branch adds FLAG_ACTIVITY_NEW_TASK; the other branches
                                // start the settings page in the current task.
                                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                            }

                            startActivity(localIntent);
                        }
                    }).create();
            dialog.show();
            dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        }

    }

    /**
     * Set to false when the launcher badge call throws; setBadgeNum still attempts the call on
     * every invocation.
     */
    boolean mIsSupportedBade = true;

    /**
     * @param num
     * 为了支持华为手机桌面的角标显示
     */
    public void setBadgeNum(int num) {
        // Sets the app icon badge through a launcher content provider's change_badge call, passing
        // the package, the launch activity class and the count. Any exception, such as on a
        // launcher without that provider, is caught and recorded in mIsSupportedBade, so badge
        // updates fail silently.
        try {
            Bundle extra = new Bundle();
            extra.putString("package", "com.valtalia.ZhiHuiMaintain");
            extra.putString("class", "com.valtalia.ZhiHuiMaintain.classes.module.main.activity.SplashActivity");
            extra.putInt("badgenumber", num);
            this.getActivity().getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra);
        } catch (Exception e) {
            mIsSupportedBade = false;
        }
    }

}
