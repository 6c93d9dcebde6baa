/*
 * Shows a tabbed list of work tasks for one work type and uploads finished task records saved on
 * the device. The "workType" extra sets the title and, with the community id and user id, builds a
 * CruiseTaskPresenter that fills the content layout through the XRefreshView. The selected tab
 * maps to a status code in tab_id, and every reload passes that code to the presenter. Server
 * lists are cached with greenDAO, and local InspectionBean records are pruned by end date or when
 * absent from the server list. Submitting runs in two stages: submitUnlineData compresses local
 * photos and uploads them, then setImage (or setNoImageData when there are no photos) rewrites
 * attachments and sends the finished records as JSON.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.os.Bundle;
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
import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AttachInfosBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.DateUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImgCompass;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.NetWrokUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ICruiseTaskView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseItemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.InspectionBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyCruiseTaskListBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.CruiseTaskPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.ICruiseTaskPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.SelectTagView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.TaskNumBean;
import com.valtalia.ZhiHuiMaintain.greendao.gen.InspectionBeanDao;
import com.valtalia.ZhiHuiMaintain.greendao.gen.MyCruiseTaskListBeanDao;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 *巡航任务列表
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_cruise_task_list)
public class CruiseTaskActivity extends BaseActivity implements ICruiseTaskView {

    @Id(R.id.id_title)
    private TextView id_title;
    /**
     * Status code of the selected tab, always one of the tab_state_list values. It is passed to
     * presenter.init, and getUnlineData, submitSuccess and the tab listener compare it with "10"
     * and "0".
     */
    private String tab_id = "0";
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    /**
     * Labels shown in the tab view; index i pairs with index i of tab_state_list.
     */
    private List<String> tab_str_list;
    /**
     * Status codes sent for each tab index. For example, index 1 (label "进行中") sends "10".
     */
    private List<String> tab_state_list;
    /**
     * Stays null when there is no community bean or its id is empty; it is passed to the presenter
     * as it stands.
     */
    private String communityId;
    /**
     * 当前工作类型
     */
    private String mWorkType;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;
    /**
     * Created in initPresenterComple. onResume, the tab listener and all the submit methods use
     * it, so they need that method to have run first.
     */
    private ICruiseTaskPresenter iCruiseTaskPresenter;
    /**
     * A click here finishes the activity (see onClick).
     */
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    /**
     * Visible only on tab "10" for work types "1" and "2"; a click starts the offline submit.
     */
    @Click
    @Id(R.id.id_over)
    private TextView id_over;
    /**
     * Index of the selected tab, from the "state" extra. Bundle.getInt gives 0 when the key is
     * missing, so the first tab is the default. It must stay within 0–4 because it indexes
     * tab_state_list.
     */
    private int state = 0;
    /**
     * Scratch lists rebuilt on each deleteOldData call: list1 holds local ids and list2 holds ids
     * from the server list.
     */
    private ArrayList<String> list1;
    private ArrayList<String> list2;

    /**
     * Defers all tab setup to initData.
     */
    @Override
    public void initView() {
        initData();
    }


    /**
     * Reads the work type, sets the title, resolves the community id and only then builds the
     * presenter, because communityId is passed by value at construction. mWorkType stays null when
     * there are no extras or the key is absent.
     */
    @Override
    public void initPresenterComple() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mWorkType = bundle.getString("workType");
            if (!StringUtil.isEmpty(mWorkType)) {
                // Codes "1" to "6" each pick a title; any other code leaves the title from the
                // layout unchanged.
                switch (mWorkType) {
                    case "1":
                        //巡航
                        id_title.setText("巡航任务");
                        break;
                    case "2":
                        //巡检
                        id_title.setText("巡检任务");
                        break;
                    case "3":
                        //保养
                        id_title.setText("保养任务");
                        break;
                    case "4":
                        //维修
                        id_title.setText("维修任务");
                        break;
                    case "5":
                        //装修巡查
                        id_title.setText("装修巡查");
                        break;
                    case "6":
                        //品质巡查
                        id_title.setText("品质巡查");
                        break;
                }
            }
        }

        // Must run before the constructor on the next line; otherwise the presenter would get a
        // null communityId.
        getUserInfo();
        iCruiseTaskPresenter = new CruiseTaskPresenter(this, this, content, communityId, mWorkType, getUserId_2());
        iCruiseTaskPresenter.initXrfreshView(xrefresh);

    }

    /**
     * 获取当前社区ID
     */
    private void getUserInfo() {
        CommunitysBean bean = getCommunityBean();
        if (bean != null) {
            if (!StringUtil.isEmpty(bean.getId())) {
                communityId = bean.getId();
            }
        }
    }

    /**
     * Builds the two parallel tab lists, sets up the tab view and derives tab_id from the starting
     * index. A "state" extra outside 0–4 makes tab_state_list.get throw IndexOutOfBoundsException.
     */
    public void initData() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            state = bundle.getInt("state");
        }

        // The order matters and is not numeric: "50" comes before "40" so that each code lines up
        // with its label, "已过期" with "50" and "已完成" with "40".
        tab_state_list = new ArrayList<String>() {{
            add("0");
            add("10");
            add("30");
            add("50");
            add("40");
        }};

        tab_str_list = new ArrayList<String>() {{
            add("未开始");
            add("进行中");
            add("已取消");
            add("已过期");
            add("已完成");
        }};


        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        // Five tabs, matching the five labels added below.
        select_tag_view.setTabNumShow(5);
        select_tag_view.initView(tab_str_list);
        // Highlights the starting tab; tab_id is set from the same index just after, so the view
        // and the code agree.
        select_tag_view.setShowTab(state);

        tab_id = tab_state_list.get(state);
    }


    /**
     * On each tab change it records the index and status code, restarts the presenter at page 1,
     * re-enables pull-to-load and starts a refresh, then shows or hides the submit button.
     */
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {

        @Override
        public void onTabSelect(int position) {
            state = position;
            tab_id = tab_state_list.get(position);
            iCruiseTaskPresenter.init(tab_id, 1);
            xrefresh.setPullLoadEnable(true);
            xrefresh.startRefresh();
            // Example: picking tab index 1 gives tab_id "10". With work type "2" the button shows
            // "提交"; with work type "3" it is hidden. mWorkType is dereferenced here, so it must be
            // non-null.
            if (tab_id.equals("10") && (mWorkType.equals("1")|| mWorkType.equals("2"))) {
                id_over.setVisibility(View.VISIBLE);
                id_over.setText("提交");
            } else {
                id_over.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Each time the activity returns to the foreground, this reloads page 1 of the selected tab.
     * It dereferences iCruiseTaskPresenter, so the presenter must already exist.
     */
    @Override
    protected void onResume() {
        super.onResume();
        iCruiseTaskPresenter.init(tab_id, 1);
        xrefresh.setPullLoadEnable(true);
        xrefresh.startRefresh();
    }

    /**
     * Shows the progress dialog only when b is true; false does nothing. onRequestEnd cancels the
     * dialog either way.
     */
    @Override
    public void onRequestStart(boolean b) {
        if (b) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    /**
     * Fills the badge count for each tab in the same order as tab_str_list: ready, processing,
     * closed, overdue, completed. A null bean leaves the counts unchanged. The current index is
     * passed with each count.
     */
    @Override
    public void initNum(TaskNumBean bean) {
        if (bean != null) {

            loadUserInfo();
            select_tag_view.setShowTab(state, 0, bean.getReady());
            select_tag_view.setShowTab(state, 0, bean.getReady());
            select_tag_view.setShowTab(state, 1, bean.getProcessing());
            select_tag_view.setShowTab(state, 2, bean.getClosed());
            select_tag_view.setShowTab(state, 3, bean.getOverdue());
            select_tag_view.setShowTab(state, 4, bean.getCompleted());
        }
    }

    @Override
    public void showErrorMsg(String str) {
        ToastUtil.show(CruiseTaskActivity.this, str);
    }

    /**
     * The menu icon closes the screen. The submit button checks the network first, so no
     * compression or upload starts while offline; instead the user sees a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.id_over:

                if (NetWrokUtil.isNetAvailable(this)) {
                    submitUnlineData();
                } else {
                    showErrorMsg("网络不可用，请检查您的网络！");
                }

                break;
        }

    }

    /**
     * A null or empty list hides the content and shows the no_data text; any row shows the
     * content.
     */
    @Override
    public void isEmptyView(List<MyCruiseTaskListBean.RowBean> rows) {

        if (rows != null && rows.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Same toggle as isEmptyView, for the locally stored InspectionBean list.
     */
    @Override
    public void isUnlineEmptyView(List<InspectionBean> rows) {

        if (rows != null && rows.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Caches the newest server list and then moves on to getAllunlIneData, so the cache and the
     * full-list request follow every insert.
     */
    @Override
    public void insert(MyCruiseTaskListBean watchingList) {
        String tag = "sp_inspection_id" + getCid() + getUserId_2();
        String cruiseTag = "sp_cruise_id" + getCid() + getUserId_2();
        String userId = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, tag) + SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, cruiseTag);
        MyCruiseTaskListBeanDao myCruiseTaskListBeanDao = MApplication.getInstance().getDaoSession().getMyCruiseTaskListBeanDao();
        // greenDAO deleteAll empties the table first, so the table keeps only the single list
        // inserted next.
        myCruiseTaskListBeanDao.deleteAll();
        myCruiseTaskListBeanDao.insert(watchingList);
        List<MyCruiseTaskListBean.RowBean> rows = watchingList.getRows();

        getAllunlIneData();

    }

    /**
     * Builds two SharedPreferences keys from a fixed prefix plus getCid() and getUserId_2(), joins
     * the two stored values with no separator, and passes the result as the user-id argument of
     * the full task-list request.
     */
    @Override
    public void getAllunlIneData() {
        // Example: cid "c1" and user "u1" give the keys "sp_inspection_idc1u1" and
        // "sp_cruise_idc1u1".
        String tag = "sp_inspection_id" + getCid() + getUserId_2();
        String cruiseTag = "sp_cruise_id" + getCid() + getUserId_2();
        String userId = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, tag) + SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, cruiseTag);
        iCruiseTaskPresenter.getCruiseAllTaskList(getCid(), "", userId, getUserId_2(), mWorkType);

    }

    /**
     * Prunes expired local records for the work type, queries again so the list reflects whatever
     * deleteData changed, then hands the list to the presenter. Tab "10" uses the in-progress list
     * and tab "0" the not-started list.
     */
    @Override
    public void getUnlineData() {

        removeOverTimeData(selectAllData(mWorkType));

        ArrayList<InspectionBean> watchingList = selectAllData(mWorkType);
        if (watchingList != null) {
            if (watchingList != null && watchingList.size() > 0) {
                // On a tab other than "10" or "0" a non-empty local list is neither passed to the
                // presenter nor shown as empty.
                if (tab_id.equals("10")) {
                    iCruiseTaskPresenter.initUnderLineCruiseTaskList(watchingList);
                } else if (tab_id.equals("0")) {
                    iCruiseTaskPresenter.initUnderLineNoSatrtCruiseTaskList(watchingList);
                }
            } else {
                isUnlineEmptyView(watchingList);
            }
        } else {
            isUnlineEmptyView(watchingList);
        }
    }

    /**
     * Removes local records of this work type that the server list no longer contains. Both rows
     * and each row's work type must be non-null.
     */
    @Override
    public void deleteOldData(ArrayList<InspectionBean> rows) {

        //本地数据库巡航或者巡检
        list1 = new ArrayList<>();
        //当前接口返回的数据；
        list2 = new ArrayList<>();
        ArrayList<InspectionBean> watchingList = selectAllData(mWorkType);
        if (watchingList != null && watchingList.size() > 0) {
            for (int i = 0; i < watchingList.size(); i++) {
                list1.add(watchingList.get(i).getId());
            }
        }

        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getWorkType().equals(mWorkType)) {
                list2.add(rows.get(i).getId());
            }
        }

        // removeAll drops every local id that occurs in list2. Example: local ids [A, B, C] and
        // server rows B (this type) and C (another type) give list2 [B] and leave list1 [A, C], so
        // A and C are passed to deletenoUserData.
        list1.removeAll(list2);

        for (int i = 0; i < list1.size(); i++) {
            deletenoUserData(list1.get(i));
        }


    }

    //移除过期数据
    public void removeOverTimeData(ArrayList<InspectionBean> mDataList) {

        if (mDataList != null && mDataList.size() > 0) {
            for (int i = 0; i < mDataList.size(); i++) {
                InspectionBean bean = mDataList.get(i);
                if (bean != null) {
                    if (!StringUtil.isEmpty(bean.getEndDate())) {
                        if (isOverTime(bean.getEndDate())) {
                            deleteData(mWorkType, bean.getId());
                        }
                    }
                }
            }
        }

    }

    /**
     * 时间比较，判断结束时间是否已过期
     */
    public boolean isOverTime(String endTime) {

        boolean flag = false;
        try {
            flag = DateUtils.compareTime(DateUtils.getCurrentTimes(), endTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return !flag;

    }

    private int k = 0;
    /**
     * Records to submit. submitUnlineData resets it, and setImage or setNoImageData append to it,
     * so both need a prior submitUnlineData call or they hit a null list.
     */
    ArrayList<InspectionBean> allUnlineList;
    /**
     * Compressed local image files from every finished step and item step, uploaded together in
     * one multipart request.
     */
    List<File> imgAll = new ArrayList<>();
    /**
     * Item-step attachments that are already URLs, stored as "url,stepId+itemStepId" so setImage
     * can restore them.
     */
    List<String> imgAll1 = new ArrayList<>();

    /**
     * Stage one of the submit. If getAllSaveData finds nothing, it shows a toast. Otherwise it
     * resets the accumulators and walks the records from SelectDataBase, compressing local photos
     * of finished steps. If any files result it uploads them; if none, it submits the records at
     * once through setNoImageData.
     */
    public void submitUnlineData() {

        ArrayList<InspectionBean> totalDataList = getTotalData();

        if (totalDataList != null && totalDataList.size() != 0) {
            onRequestStart(true);
            allUnlineList = new ArrayList<>();
            imgAll = new ArrayList<>();
            imgAll1 = new ArrayList<>();
            // The emptiness check above uses getAllSaveData, but the records walked here come from
            // SelectDataBase.
            ArrayList<InspectionBean> unlineList = SelectDataBase(mWorkType);
            if (unlineList != null && unlineList.size() > 0) {
                for (int i = 0; i < unlineList.size(); i++) {
                    InspectionBean unlineBean = unlineList.get(i);
                    if (unlineBean != null) {
                        if (!StringUtil.isEmpty(unlineBean.getStatus())) {
                            if (unlineBean.getStatus().equals("5")) {    //判断数据是否完结
                                ArrayList<CruiseItemDetailBean> taskSteps = unlineBean.getTaskSteps();

                                for (int j = 0; j < taskSteps.size(); j++) {
                                    CruiseItemDetailBean cruiseItemDetailBean = taskSteps.get(j);
                                    List itemSteps;
                                    // Reset for each step, so each compress call gets only that
                                    // step's paths.
                                    selectedPhotos = new ArrayList<>();
                                    if (cruiseItemDetailBean != null) {
                                        if (!StringUtil.isEmpty(cruiseItemDetailBean.getStatus())) {
                                            if (cruiseItemDetailBean.getStatus().equals("5")) {//是否完结
                                                if (cruiseItemDetailBean != null) {
                                                    String id = cruiseItemDetailBean.getId();
                                                    ArrayList<File> imgs = new ArrayList<>();

                                                    ArrayList<CruiseItemDetailBean.AttachInfos> attachInfos = cruiseItemDetailBean.getAttachInfos();
                                                    for (int k = 0; attachInfos != null && k < attachInfos.size(); k++) {
                                                        // A URL containing "http" anywhere counts as already
                                                        // uploaded and is skipped here; any other value,
                                                        // such as a path on device storage, is queued for
                                                        // compression.
                                                        if (!attachInfos.get(k).getUrl().contains("http")) {
                                                            selectedPhotos.add(attachInfos.get(k).getUrl());
                                                        }
                                                    }

                                                    // The step id is the name key. setImage later
                                                    // matches an uploaded file when the part of its
                                                    // original name after "-" equals this id plus
                                                    // ".jpg".
                                                    List<File> images = ImgCompass.comparssImg(imgs, selectedPhotos, id);

                                                    if (images != null && images.size() > 0) {
                                                        for (int m = 0; m < images.size(); m++) {
                                                            imgAll.add(images.get(m));
                                                        }
                                                    }


                                                    itemSteps = cruiseItemDetailBean.getItemSteps();
                                                    if (itemSteps != null && itemSteps.size() > 0) {

                                                        // Each item step is compressed on its own with the
                                                        // key step id + item step id, so its files can be
                                                        // told apart from the step's own photos.
                                                        for (int k = 0; k < itemSteps.size(); k++) {
                                                            itemStepPhotos = new ArrayList<>();
                                                            ArrayList<File> itemImgs = new ArrayList<>();
                                                            ArrayList<CruiseItemDetailBean.AttachInfos> attachInfos1 = ((CruiseItemDetailBean.ItemSteps) itemSteps.get(k)).getAttachInfos();
                                                            if (attachInfos1 != null && attachInfos1.size() > 0) {
                                                                for (int a = 0; a < attachInfos1.size(); a++) {
                                                                    if (!attachInfos1.get(a).getUrl().contains("http")) {
                                                                        itemStepPhotos.add(attachInfos1.get(a).getUrl());
                                                                    } else {
                                                                        // Example: URL "U", step "s1", item step "i2" give
                                                                        // "U,s1i2". setImage splits on the comma and needs
                                                                        // exactly two parts, so a URL that contains a comma
                                                                        // is not restored.
                                                                        imgAll1.add(attachInfos1.get(a).getUrl() + "," + id + ((CruiseItemDetailBean.ItemSteps) itemSteps.get(k)).getItemStepId());
                                                                    }
                                                                }
                                                            }

                                                            List<File> items = ImgCompass.comparssImg(itemImgs, itemStepPhotos, id + ((CruiseItemDetailBean.ItemSteps) itemSteps.get(k)).getItemStepId());

                                                            if (items != null && items.size() > 0) {
                                                                for (int y = 0; y < items.size(); y++) {
                                                                    imgAll.add(items.get(y));
                                                                }
                                                            }
                                                        }
                                                    }


                                                }
                                            }
                                        }
                                    }
                                }

                            }

                        }
                    }
                }


                // With files, the upload result continues the flow; without files the JSON is sent
                // straight away and the dialog is closed here.
                if (imgAll != null && imgAll.size() > 0) {
                    iCruiseTaskPresenter.sendMultipart(imgAll, "", "");
                } else {
                    setNoImageData();
                    onRequestEnd();
                    ToastUtil.show(CruiseTaskActivity.this, "提交成功                                                                                                     ");
                }

            }
        } else {
            showErrorMsg("暂无可提交的离线数据");
        }

    }

    /**
     * Stage two of the submit, given the uploaded attachment list. For each finished record it
     * keeps only the finished steps, rebuilds their attachments from the kept URLs plus matching
     * uploads, serializes the records and submits them.
     */
    @Override
    public void setImage(List<AttachInfosBean> attachInfosBeans, String ids, String ss) {
        ArrayList<InspectionBean> unlineList = SelectDataBase(mWorkType);

        if (unlineList != null && unlineList.size() > 0) {
            for (int i = 0; i < unlineList.size(); i++) {
                InspectionBean unlineBean = unlineList.get(i);
                if (unlineBean != null) {
                    if (!StringUtil.isEmpty(unlineBean.getStatus())) {
                        if (unlineBean.getStatus().equals("5")) {//判断数据是否完结
                            ArrayList<CruiseItemDetailBean> list3 = new ArrayList<>();
                            ArrayList<CruiseItemDetailBean> taskSteps = unlineBean.getTaskSteps();

                            for (int j = 0; j < taskSteps.size(); j++) {
                                CruiseItemDetailBean cruiseItemDetailBean = taskSteps.get(j);
                                if (cruiseItemDetailBean != null) {
                                    if (!StringUtil.isEmpty(cruiseItemDetailBean.getStatus())) {
                                        if (cruiseItemDetailBean.getStatus().equals("5")) {//是否完结
                                            String id = cruiseItemDetailBean.getId();
                                            if (attachInfosBeans != null && attachInfosBeans.size() > 0) {//得到每个任务步骤里面附件
                                                ArrayList<CruiseItemDetailBean.AttachInfos> sList = new ArrayList<>();
                                                // Only URL attachments are kept; local paths are
                                                // replaced by the uploaded copies that match below.
                                                ArrayList<CruiseItemDetailBean.AttachInfos> oldInfos = cruiseItemDetailBean.getAttachInfos();
                                                if (oldInfos != null) {
                                                    for (int k = 0; k < oldInfos.size(); k++) {
                                                        if (oldInfos.get(k).getUrl().contains("http")) {
                                                            sList.add(oldInfos.get(k));
                                                        }
                                                    }
                                                }
                                                for (int k = 0; k < attachInfosBeans.size(); k++) {

                                                    AttachInfosBean attachInfosBean = attachInfosBeans.get(k);
                                                    if (attachInfosBean != null) {
                                                        if (!StringUtil.isEmpty(attachInfosBean.getUrl())) {
                                                            // The name must split on "-" into exactly two parts.
                                                            // "x-s1.jpg" gives ["x", "s1.jpg"] and matches step
                                                            // "s1"; "a-b-s1.jpg" gives three parts and is
                                                            // ignored.
                                                            String[] originalFileNames = attachInfosBean.getOriginalFileName().split("-");
                                                            if (originalFileNames != null && originalFileNames.length == 2) {
                                                                if (originalFileNames[1].equals(id + ".jpg")) {
                                                                    CruiseItemDetailBean.AttachInfos attachInfos = new CruiseItemDetailBean.AttachInfos();
                                                                    attachInfos.setUrl(attachInfosBeans.get(k).getUrl());
                                                                    sList.add(attachInfos);
                                                                }

                                                            }
                                                        }
                                                    }
                                                }
                                                // The step's attachments are replaced by its
                                                // existing http URLs plus the uploaded matches.
                                                cruiseItemDetailBean.setAttachInfos(sList);

                                                List<CruiseItemDetailBean.ItemSteps> itemSteps = cruiseItemDetailBean.getItemSteps();
                                                if (itemSteps != null && itemSteps.size() > 0) {
                                                    for (int k = 0; k < itemSteps.size(); k++) {
                                                        ArrayList<CruiseItemDetailBean.AttachInfos> s1List = new ArrayList<>();
                                                        CruiseItemDetailBean.ItemSteps itemSteps1 = itemSteps.get(k);
                                                        String itemStepId = itemSteps1.getItemStepId();

                                                        for (int n = 0; n < attachInfosBeans.size(); n++) {
                                                            AttachInfosBean attachInfosBean = attachInfosBeans.get(n);
                                                            if (attachInfosBean != null) {
                                                                if (!StringUtil.isEmpty(attachInfosBean.getUrl())) {
                                                                    String[] originalFileNames = attachInfosBean.getOriginalFileName().split("-");
                                                                    if (originalFileNames != null && originalFileNames.length == 2) {
                                                                        // Example: item step "i2" of step "s1" matches an
                                                                        // original name such as "x-s1i2.jpg".
                                                                        if (originalFileNames[1].equals(id + itemStepId + ".jpg")) {
                                                                            CruiseItemDetailBean.AttachInfos attachInfos = new CruiseItemDetailBean.AttachInfos();
                                                                            attachInfos.setUrl(attachInfosBeans.get(n).getUrl());
                                                                            s1List.add(attachInfos);
                                                                            // The same list object is set each time, so it ends
                                                                            // up with every match. An item step with no match at
                                                                            // all keeps its existing attachment list.
                                                                            itemSteps1.setAttachInfos(s1List);

                                                                        }

                                                                    }
                                                                }
                                                            }
                                                        }

                                                        // Adds back this item step's URLs recorded during
                                                        // compression, found by the "id+itemStepId" suffix.
                                                        if (imgAll1 != null && imgAll1.size() > 0) {
                                                            for (int m = 0; m < imgAll1.size(); m++) {
                                                                if (!StringUtil.isEmpty(imgAll1.get(m))) {
                                                                    String[] split = imgAll1.get(m).split(",");
                                                                    if (split != null && split.length == 2) {
                                                                        if (split[1].equals(id + itemStepId)) {
                                                                            CruiseItemDetailBean.AttachInfos attachInfos = new CruiseItemDetailBean.AttachInfos();
                                                                            attachInfos.setUrl(split[0]);
                                                                            s1List.add(attachInfos);
                                                                            itemSteps1.setAttachInfos(s1List);

                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }

                                                    }
                                                }

                                            }
                                            // This is outside the attachment check, so a finished
                                            // step is kept even when the upload returned nothing.
                                            list3.add(cruiseItemDetailBean);
                                        }
                                    }
                                }
                            }
                            // The record is submitted with only its finished steps; unfinished
                            // steps are left out of the JSON.
                            unlineBean.setTaskSteps(list3);
                            allUnlineList.add(unlineBean);
                        }
                    }
                }
            }
        }

        // Nothing is sent when no record has status "5".
        if (allUnlineList != null && allUnlineList.size() > 0) {
            String json = new Gson().toJson(allUnlineList);
            iCruiseTaskPresenter.submitCruiseAllTaskList(json);
        }
    }

    /**
     * The no-photo path: it applies the same finished-record and finished-step filtering as
     * setImage but leaves attachments alone, then submits the JSON.
     */
    public void setNoImageData() {
        ArrayList<InspectionBean> unlineList = SelectDataBase(mWorkType);
        if (unlineList != null && unlineList.size() > 0) {
            for (int i = 0; i < unlineList.size(); i++) {
                InspectionBean unlineBean = unlineList.get(i);
                if (unlineBean != null) {
                    if (!StringUtil.isEmpty(unlineBean.getStatus())) {
                        if (unlineBean.getStatus().equals("5")) {
                            ArrayList<CruiseItemDetailBean> list = new ArrayList<>();
                            ArrayList<CruiseItemDetailBean> taskSteps = unlineBean.getTaskSteps();
                            for (int j = 0; j < taskSteps.size(); j++) {
                                CruiseItemDetailBean cruiseItemDetailBean = taskSteps.get(j);

                                if (cruiseItemDetailBean != null) {
                                    if (!StringUtil.isEmpty(cruiseItemDetailBean.getStatus())) {
                                        if (cruiseItemDetailBean.getStatus().equals("5")) {
                                            list.add(cruiseItemDetailBean);
                                        }

                                    }

                                }

                            }
                            unlineBean.setTaskSteps(list);
                            allUnlineList.add(unlineBean);
                        }
                    }
                }
            }
        }

        if (allUnlineList != null && allUnlineList.size() > 0) {
            String json = new Gson().toJson(allUnlineList);
            iCruiseTaskPresenter.submitCruiseAllTaskList(json);
        }
    }

    /**
     * Turns an empty result into null, so the single null check in submitUnlineData covers both
     * cases.
     */
    public ArrayList<InspectionBean> getTotalData() {

        ArrayList<InspectionBean> dataList = getAllSaveData(mWorkType);

        if (dataList != null && dataList.size() > 0) {
            return dataList;
        } else {
            return null;
        }

    }

    /**
     * Calls deleteData for the work type, then refreshes the list only when the in-progress tab,
     * the only one with a submit button, is showing.
     */
    @Override
    public void submitSuccess() {
        deleteData(mWorkType);

        if (tab_id.equals("10")) {
            xrefresh.startRefresh();
        }
    }

    /**
     * Posts to the UI thread, so this may be called from a background thread. Only the exact text
     * "提交失败" closes the progress dialog; any other message leaves it open.
     */
    @Override
    public void showUpLoadMessage(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(CruiseTaskActivity.this, msg);

                if("提交失败".equals(msg))
                {
                    onRequestEnd();
                }
            }
        });
    }

    /**
     * Linear scan by id over the given list. id must be non-null, and beans with a null or empty
     * id are skipped. A null or empty list gives false.
     */
    @Override
    public boolean isExit(String id, ArrayList<InspectionBean> mDataList) {
        if (mDataList != null && mDataList.size() > 0) {
            for (int i = 0; i < mDataList.size(); i++) {
                InspectionBean bean = mDataList.get(i);
                if (bean != null) {
                    if (!StringUtil.isEmpty(bean.getId())) {
                        if (id.equals(bean.getId())) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Matches the id across all work types in the greenDAO InspectionBean table.
     */
    @Override
    public boolean isDataBaseExit(String id) {
        boolean isExit = false;
        InspectionBeanDao inspectionBeanDao = MApplication.getInstance().getDaoSession().getInspectionBeanDao();
        List<InspectionBean> list = inspectionBeanDao.queryBuilder().where(InspectionBeanDao.Properties.Id.eq(id)).list();
        if (list != null && list.size() > 0) {
            isExit = true;
        }
        return isExit;
    }

    /**
     * Matches both id and work type and returns the first match, or null when there is none.
     */
    @Override
    public InspectionBean isExit(String id, String wortType) {
        List<InspectionBean> list1 = MApplication.getInstance().getDaoSession().getInspectionBeanDao().queryBuilder().where(
                InspectionBeanDao.Properties.Id.eq(id)).where(InspectionBeanDao.Properties.WorkType.eq(wortType)).list();

        if (list1 != null && list1.size() > 0) {
            return list1.get(0);
        } else {
            return null;
        }

    }

    /**
     * Prunes expired in-progress records, then queries again so the returned list reflects the
     * pruning.
     */
    @Override
    public ArrayList<InspectionBean> haveInhand() {

        removeOverTimeData(selectInHandData(mWorkType));

        return selectInHandData(mWorkType);
    }

    /**
     * Per-step and per-item-step path lists, reassigned inside the submitUnlineData loops before
     * each compression.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    ArrayList<String> itemStepPhotos = new ArrayList<>();

}
