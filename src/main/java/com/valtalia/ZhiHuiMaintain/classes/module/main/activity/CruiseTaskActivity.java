/*
 * Shows one task and its steps, loaded either from the server through ICruiseTaskCodePresenter or
 * from a stored InspectionBean row, and lets the user receive it, scan into it, view its
 * attachments and submit saved step results. onResume calls getData, which picks the source from
 * mType and isUnderline; initData fills the views from a CruiseDetailBean, and initUnlineData
 * fills them from the local row. The submit button compresses the local photos of steps with
 * status "5" and uploads them. setImage then ties the returned URLs to steps by file name before
 * the JSON list is posted, while submitnoPhoto posts without uploading. Shared fields such as
 * imgAll1, isUnderline and isDelete carry state between these callbacks.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.FileTools;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.QbSdk;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AttachInfosBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.DateUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImgCompass;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ICruiseTaskCodesView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseItemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.FileBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.InspectionBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.CruiseTaskCodePresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.ICruiseTaskCodePresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.handle.ShowRepairImgHandle;
import com.valtalia.ZhiHuiMaintain.greendao.gen.InspectionBeanDao;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @describe: 巡检任务
 */
@Head(R.layout.activity_head1)
@Layout(R.layout.activity_cruise_task)
public class CruiseTaskActivity extends BaseActivity implements ICruiseTaskCodesView {



    //工单Id
    private String mId;
    //巡检任务PrestImpl
    private ICruiseTaskCodePresenter mICruiseTaskCodePresenter;
    //领取任务状态
    private String mReceived;
    //巡检任务详情
    private CruiseDetailBean cruiseDetailBean;

    //返回
    @Id(R.id.id_title_menu)
    @Click
    private ImageView mTitleMenu;
    //标题
    @Id(R.id.id_title)
    private TextView mTitle;
    //扫一扫
    @Id(R.id.ivw_scan)
    @Click
    private ImageView ivw_scan;

    //提交
    @Id(R.id.id_over)
    @Click
    private TextView id_over;
    //标题
    @Id(R.id.tv_title)
    private TextView tv_title;
    //领取
    @Id(R.id.tv_recevice)
    @Click
    private TextView tv_recevice;
    //任务时间
    @Id(R.id.tv_finish_time)
    private TextView tv_finish_time;
    //巡更地址
    @Id(R.id.tv_location)
    private TextView tv_location;
    //下拉加载刷新页面
    @Id(R.id.xrefresh)
    @Click
    private XRefreshView xrefresh;
    /**
     * The content container is handed to the presenter's constructor in initPresenterComple. It is
     * registered for clicks, but onClick has no case for it.
     */
    @Id(R.id.content)
    @Click
    private LinearLayout mContent;

    @Id(R.id.task_name)
    private TextView task_name;

    /**
     * These four rows get labelled room, owner and contact text only for work type "5" in
     * initData.
     */
    @Id(R.id.tv_task_name)
    private TextView tv_task_name;
    @Id(R.id.tv_name)
    private TextView tv_name;
    @Id(R.id.tv_phone)
    private TextView tv_phone;
    @Id(R.id.tv_fz_name)
    private TextView tv_fz_name;

    /**
     * The start, end and duration rows are made visible only for work types other than "1" and
     * "5". For "3" and "4" the end-time pair is relabelled to show the check user name.
     */
    @Id(R.id.xj_start_time)
    private TextView xj_start_time;

    @Id(R.id.xj_start_time_desc)
    private TextView xj_start_time_desc;

    @Id(R.id.xj_end_time)
    private TextView xj_end_time;

    @Id(R.id.xj_end_time_desc)
    private TextView xj_end_time_desc;
    @Id(R.id.time_length_desc)
    private TextView time_length_desc;
    @Id(R.id.time_length)
    private TextView time_length;
    /**
     * ll_files wraps both attachment lists; ll_images gets one view per image attachment and
     * ll_file one row per other attachment.
     */
    @Id(R.id.ll_images)
    private LinearLayout ll_images;
    @Id(R.id.ll_files)
    private LinearLayout ll_files;

    @Id(R.id.ll_file)
    private LinearLayout ll_file;

    /**
     * When non-empty, getData always loads from the server, even if the intent marked the task
     * offline. The value "check" also changes the title for work type "1" and hides the scan icon
     * for "1" and "2".
     */
    private String mType;
    /**
     * Task state from the intent. In initData the values "50" and "30" hide the receive button, as
     * do the same values in the detail's own status.
     */
    private String mState;

    /**
     * True when the task comes from the local table; it is set by the intent or by isDataBaseExit
     * after a row is written. It skips the receive check on scan and makes getData read locally.
     */
    private boolean isUnderline;
    /**
     * Work type key used for local lookups and deletes. initData overwrites it with the server's
     * value when that value is non-empty, and passes it to the presenter.
     */
    private String mWorkType;
    /**
     * Passed to the presenter and, for online tasks whose detail has loaded, to ScanActivity;
     * offline navigation always sends "0" instead.
     */
    private String isHide;

    /**
     * Built in initView. initImage depends on it, so image views can only be added after initView
     * has run.
     */
    private ShowRepairImgHandle showRepairImgHandle;

    /**
     * Rebuilt on each submit to hold the matching record, then serialized with Gson and posted.
     */
    private ArrayList<InspectionBean> listUnlineBean = new ArrayList<>();

    /**
     * Set by getUnlineData when every step has status "10"; Back then routes through
     * submitSuccess.
     */
    private boolean isDelete = false;

    private int  n=0;


    /**
     * The default keeps the task-list fetch in initData off. Bundle.getString returns null for a
     * missing key, and initData checks for emptiness before comparing.
     */
    private String isPush="false";

    /**
     * Checked before the scanner is opened; storage and camera must both be granted.
     */
    static final String[] CAMERA = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Checked before a non-image attachment is opened or downloaded.
     */
    static final String[] FILE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Reads the launch extras, then builds the presenter with this activity as both context and
     * view. The extras must be read first because the constructor receives mType, mState,
     * mWorkType and isHide as they are at this point. A later work type reaches the presenter only
     * through initWorkType. With no extras, every field keeps its default.
     */
    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mId = bundle.getString("id");
            mType = bundle.getString("type");
            mState = bundle.getString("state");
            isUnderline = bundle.getBoolean("isUnderline");
            inspectionBean = (InspectionBean) bundle.getSerializable("InspectionBean");
            mWorkType = bundle.getString("mWorkType");
            isHide = bundle.getString("isHide");
            isPush= bundle.getString("isPush");
        }
        mICruiseTaskCodePresenter = new CruiseTaskCodePresenter(this, this, mContent, mType, mState, mWorkType, isHide);
        //初始化刷新控件的配置
        mICruiseTaskCodePresenter.initXrfreshView(xrefresh);
        // The scan icon starts visible; initData and initUnlineData may hide it for certain work
        // types.
        ivw_scan.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        showRepairImgHandle = new ShowRepairImgHandle(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /**
             * 返回
             */
            case R.id.id_title_menu:
                finish();
                break;
            /**
             * 扫一扫
             */
            case R.id.ivw_scan:
                //判断工单状态
                if (!isUnderline && cruiseDetailBean != null && !StringUtil.isEmpty(cruiseDetailBean.getReceived())) {
                    // The receive check runs only for online tasks whose detail has loaded with a
                    // non-empty received flag. Even when that flag is "false", work types "1" to
                    // "4" pass through, so only other types stop here. Example: type "2"
                    // unreceived opens the scanner, while type "5" unreceived shows the toast.
                    if ("false".equals(cruiseDetailBean.getReceived())) {
                        if(!"1".equals(cruiseDetailBean.getWorkType())&&!"2".equals(cruiseDetailBean.getWorkType())&&!"3".equals(cruiseDetailBean.getWorkType())&&!"4".equals(cruiseDetailBean.getWorkType())){
                            showErrorMsg("请先领取任务");
                            return;
                        }

                    }
                }
                //有相机权限则进入扫码页
                if (hasPersimmions(CAMERA)) {
                    // Online tasks with loaded detail pass the detail and the intent's isHide.
                    // Offline tasks, or online ones whose detail has not arrived yet, send isHide
                    // "0" and no bean.
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("id", mId);
                    bundle1.putString("workType", mWorkType);
                    if (cruiseDetailBean != null && !isUnderline) {
                        bundle1.putSerializable("bean", cruiseDetailBean);
                        bundle1.putString("isHide", isHide);
                    } else {
                        bundle1.putString("isHide", "0");
                    }
                    getToActivity(ScanActivity.class, bundle1);
                } else {
                    // Only missing permissions are requested. The click does not continue after
                    // the request, so the user taps again once they are granted.
                    getPersimmions(CAMERA);
                }
                break;
            /**
             * 领取任务
             */
            case R.id.tv_recevice:
                // The start date is checked against the current time in both the server detail and
                // the offline record. When isDateBigger(startDate, now) returns true, the click
                // stops before received_task. A source that is null or has no start date skips its
                // own check.
                if (bean!=null&&!StringUtil.isEmpty(bean.getStartDate())){
                    if (DateUtils.isDateBigger(bean.getStartDate(), DateUtils.getCurrentTimes()))
                    {
                        ToastUtil.show(this, "任务未开始");
                        return;
                    }
                }
                if (inspectionBean!=null&&!StringUtil.isEmpty(inspectionBean.getStartDate())){
                    if (DateUtils.isDateBigger(inspectionBean.getStartDate(), DateUtils.getCurrentTimes()))
                    {
                        ToastUtil.show(this, "任务未开始");
                        return;
                    }
                }
                // Without a task id nothing is sent.
                if (!StringUtil.isEmpty(mId)) {
                    mICruiseTaskCodePresenter.received_task(mId);
                }
                break;
            case R.id.id_over:
                // Both upload lists are rebuilt here because setImage later reads imgAll1; fresh
                // lists keep entries from an earlier submit out of this one.
                imgAll = new ArrayList<>();
                imgAll1 = new ArrayList<>();
                // This progress dialog is closed by onRequestEnd in the no-photo branch, or by
                // showUpLoadMessage.
                onRequestStart(true);
                // Only the stored record whose id equals mId is used. The loop returns after the
                // first match, so a second row with the same id is never examined.
                ArrayList<InspectionBean> listA = SelectDataBase(mWorkType);
                if (listA != null && listA.size() > 0) {
                    for (int j = 0; j < listA.size(); j++) {
                        InspectionBean inspectionBean = listA.get(j);
                        if (inspectionBean != null) {
                            if (mId.equals(inspectionBean.getId())) {
                                for (int i = 0; i < inspectionBean.getTaskSteps().size(); i++) {
                                    CruiseItemDetailBean cruiseItemDetailBean = inspectionBean.getTaskSteps().get(i);
                                    // Reset for each step so that each compression call sees only
                                    // that step's photos.
                                    selectedPhotos = new ArrayList<>();
                                    if (cruiseItemDetailBean != null) {
                                        // Only steps with status "5" are gathered. Other steps
                                        // contribute no photos, and setImage and submitnoPhoto
                                        // also leave them out of the posted list.
                                        if (!StringUtil.isEmpty(cruiseItemDetailBean.getStatus()) && cruiseItemDetailBean.getStatus().equals("5")) {
                                            if (cruiseItemDetailBean != null && cruiseItemDetailBean.getAttachInfos() != null && cruiseItemDetailBean.getAttachInfos().size() > 0) {
                                                String id = cruiseItemDetailBean.getId();
                                                List<File> itemSetImgs = new ArrayList<>();
                                                for (int k = 0; k < cruiseItemDetailBean.getAttachInfos().size(); k++) {
                                                    // URLs containing "http" are already on the server
                                                    // and are not re-uploaded; any other value is
                                                    // treated as a local path. For example, a storage
                                                    // path ending in a.jpg is compressed, while a value
                                                    // starting with https is skipped here and kept later
                                                    // by setImage.
                                                    if(!cruiseItemDetailBean.getAttachInfos().get(k).getUrl().contains("http")){
                                                        selectedPhotos.add(cruiseItemDetailBean.getAttachInfos().get(k).getUrl());
                                                    }
                                                }
                                                // The step id given here is the same key setImage
                                                // looks for in uploaded file names, so the two must
                                                // stay the same value.
                                                List<File> fileTasks = ImgCompass.comparssImg(itemSetImgs, selectedPhotos, id);
                                                if(fileTasks!=null&&fileTasks.size()>0){
                                                    for (int k = 0; k < fileTasks.size(); k++) {
                                                        imgAll.add(fileTasks.get(k));
                                                    }
                                                }
                                                List<CruiseItemDetailBean.ItemSteps> lists = cruiseItemDetailBean.getItemSteps();
                                                if (lists != null && lists.size() > 0) {
                                                    for (int p = 0; p < lists.size(); p++) {
                                                        // Item-step photos are collected per item step and
                                                        // compressed under the item step id, mirroring the
                                                        // step-level pass above.
                                                        itemStepPhotos = new ArrayList<>();
                                                        List<File> itemSteplist = new ArrayList<>();
                                                        ArrayList<CruiseItemDetailBean.AttachInfos> list = lists.get(p).getAttachInfos();
                                                        if (list != null && list.size() > 0) {
                                                            for (int n = 0; n < list.size(); n++) {
                                                                if (!list.get(n).getUrl().contains("http")) {
                                                                    itemStepPhotos.add(list.get(n).getUrl());
                                                                }else{
                                                                    // Remote item-step URLs are recorded as
                                                                    // "url,itemStepId" so that setImage can re-attach
                                                                    // them after the upload. setImage builds each item
                                                                    // step's list from the uploaded files. A URL that
                                                                    // itself contains a comma splits into more than two
                                                                    // parts there and is not re-attached.
                                                                    imgAll1.add(list.get(n).getUrl()+","+lists.get(p).getItemStepId());
                                                                }
                                                            }
                                                        }
                                                        List<File> itemSetImg = ImgCompass.comparssImg(itemSteplist, itemStepPhotos, lists.get(p).getItemStepId());
                                                        if(itemSetImg!=null&&itemSetImg.size()>0){
                                                            for (int q = 0; q <itemSetImg.size(); q++) {
                                                                imgAll.add(itemSetImg.get(q));
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // With no local files nothing is uploaded, so the no-photo path
                                // submits directly; the server's reply reports the result.
                                if (imgAll != null && imgAll.size() > 0) {
                                    // All compressed files of the matching record go to the
                                    // presenter in one call, with an empty string as the second
                                    // argument.
                                    mICruiseTaskCodePresenter.sendMultipart(imgAll, "");
                                } else {
                                    submitnoPhoto();
                                    onRequestEnd();
                                }
                                return;
                            } else {
                                continue;
                            }
                        } else {
                            continue;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Merges uploaded attachments back into the stored record and posts it. An upload matches a
     * step when its original file name splits on "-" into exactly two parts and the second part
     * equals the id plus ".jpg". Example: step id "s1" matches "img-s1.jpg", but not "a-b-s1.jpg"
     * (three parts) or "img-s1.png". Only status "5" steps end up in the posted list.
     */
    @Override
    public void setImage(List<AttachInfosBean> attachInfosBeanList, String sasd) {
        ArrayList<InspectionBean> lists = SelectDataBase(mWorkType);
        if (lists != null && lists.size() > 0) {
            for (int j = 0; j < lists.size(); j++) {
                InspectionBean inspectionBean = lists.get(j);
                if (inspectionBean != null) {
                    if (mId.equals(inspectionBean.getId())) {
                        // Rebuilt on each call so that an earlier submit's record is not posted
                        // again.
                        listUnlineBean = new ArrayList<>();
                        ArrayList<CruiseItemDetailBean> cruiseItemDetailBean = new ArrayList<>();
                        for (int i = 0; i < inspectionBean.getTaskSteps().size(); i++) {
                            CruiseItemDetailBean cruiseItemDetailBeans = inspectionBean.getTaskSteps().get(i);
                            if (cruiseItemDetailBeans!=null){
                            if (!StringUtil.isEmpty(cruiseItemDetailBeans.getStatus()) && cruiseItemDetailBeans.getStatus().equals("5")) {
                                String id = cruiseItemDetailBeans.getId();
                                // With a null or empty upload list, status "5" steps are still
                                // posted, with their attachments unchanged.
                                if (attachInfosBeanList != null && attachInfosBeanList.size() > 0) {
                                    ArrayList<CruiseItemDetailBean.AttachInfos> attachInfosArrayList = new ArrayList<>();
                                    for (int k = 0; k < attachInfosBeanList.size(); k++) {
                                        AttachInfosBean attachInfosBean1 = attachInfosBeanList.get(k);
                                        if (attachInfosBean1 != null && !StringUtil.isEmpty(attachInfosBean1.getUrl())) {
                                            // getOriginalFileName must be non-null for any upload
                                            // that has a URL, since split is called on it
                                            // directly.
                                            String[] orgName=attachInfosBean1.getOriginalFileName().split("-");
                                            if (orgName.length==2&&orgName[1].equals(id+".jpg")) {
                                                CruiseItemDetailBean.AttachInfos attachInfos = new CruiseItemDetailBean.AttachInfos();
                                                attachInfos.setUrl(attachInfosBeanList.get(k).getUrl());
                                                attachInfosArrayList.add(attachInfos);
                                            }
                                        }
                                    }
                                    // This replaces the step's attachment list. Local paths are
                                    // therefore dropped; already uploaded URLs and uploaded files
                                    // whose names match this step id remain.
                                    if (cruiseItemDetailBeans.getAttachInfos() != null) {
                                        for (CruiseItemDetailBean.AttachInfos old : cruiseItemDetailBeans.getAttachInfos()) {
                                            if (old != null && old.getUrl() != null && old.getUrl().contains("http")) {
                                                attachInfosArrayList.add(old);
                                            }
                                        }
                                    }
                                    cruiseItemDetailBeans.setAttachInfos(attachInfosArrayList);
                                    List<CruiseItemDetailBean.ItemSteps> itemSteps = cruiseItemDetailBeans.getItemSteps();
                                    if (itemSteps != null && itemSteps.size() > 0) {
                                        for (int p = 0; p < itemSteps.size(); p++) {
                                            // Each item step's list is built first from uploads
                                            // named after its item step id, then from the remote
                                            // URLs saved in imgAll1. setAttachInfos is called only
                                            // when something matches, so an item step with neither
                                            // keeps its previous list, local paths included.
                                            ArrayList<CruiseItemDetailBean.AttachInfos> attachInfosArrayLists = new ArrayList<>();
                                            CruiseItemDetailBean.ItemSteps itemSteps1 = itemSteps.get(p);
                                            String itms = itemSteps1.getItemStepId();
                                            for (int o = 0; o < attachInfosBeanList.size(); o++) {
                                                AttachInfosBean attachInfosBean1 = attachInfosBeanList.get(o);
                                                if (attachInfosBean1 != null && !StringUtil.isEmpty(attachInfosBean1.getUrl())) {
                                                    String[] orgName=attachInfosBean1.getOriginalFileName().split("-");
                                                    if (orgName.length==2&&orgName[1].equals(itms+".jpg")) {
                                                        CruiseItemDetailBean.AttachInfos attachInfos = new CruiseItemDetailBean.AttachInfos();
                                                        attachInfos.setUrl(attachInfosBeanList.get(o).getUrl());
                                                        attachInfosArrayLists.add(attachInfos);
                                                        itemSteps1.setAttachInfos(attachInfosArrayLists);
                                                    }
                                                }
                                            }
                                            // imgAll1 is filled by the submit click, so this merge
                                            // sees remote URLs only when that click ran earlier in
                                            // this activity.
                                            if(imgAll1!=null&&imgAll1.size()>0){
                                                for (int q = 0; q < imgAll1.size(); q++) {
                                                    String sd=imgAll1.get(q);
                                                    if(!StringUtil.isEmpty(sd)){
                                                        String[] ss=sd.split(",");
                                                        if(ss.length==2&&ss[1].equals(itms)){
                                                            CruiseItemDetailBean.AttachInfos attachInfos = new CruiseItemDetailBean.AttachInfos();
                                                            attachInfos.setUrl(ss[0]);
                                                            attachInfosArrayLists.add(attachInfos);
                                                            itemSteps1.setAttachInfos(attachInfosArrayLists);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                cruiseItemDetailBean.add(cruiseItemDetailBeans);
                            }
                        }
                    }
                        // The filtered step list replaces the record's steps in memory before
                        // posting; nothing here writes it back to the local table.
                        inspectionBean.setTaskSteps(cruiseItemDetailBean);
                        listUnlineBean.add(inspectionBean);
                    }
                }
            }
            if (listUnlineBean != null && listUnlineBean.size() > 0) {
                // Posts only when a record matching mId was found.
                mICruiseTaskCodePresenter.submitCruiseAllTaskList(new Gson().toJson(listUnlineBean));
            }
        }
    }

    //没有进行拍照的情况下
    public void submitnoPhoto() {
        // Posts the matching record with only its status "5" steps and their attachments
        // untouched. The submit click calls this when no local files were compressed, so remote
        // URLs already on the steps are sent as they are.
        ArrayList<InspectionBean> lists = SelectDataBase(mWorkType);
        if (lists != null && lists.size() > 0) {
            for (int j = 0; j < lists.size(); j++) {
                InspectionBean inspectionBean = lists.get(j);
                if (inspectionBean != null) {
                    if (mId.equals(inspectionBean.getId())) {
                        listUnlineBean = new ArrayList<>();
                        ArrayList<CruiseItemDetailBean> cruiseItemDetailBean = new ArrayList<>();
                        for (int i = 0; i < inspectionBean.getTaskSteps().size(); i++) {
                            CruiseItemDetailBean cruiseItemDetailBeans = inspectionBean.getTaskSteps().get(i);
                            if (cruiseItemDetailBeans != null) {
                                if (!StringUtil.isEmpty(cruiseItemDetailBeans.getStatus()) && cruiseItemDetailBeans.getStatus().equals("5")) {
                                    cruiseItemDetailBean.add(cruiseItemDetailBeans);
                                }

                            }
                        }
                        inspectionBean.setTaskSteps(cruiseItemDetailBean);
                        listUnlineBean.add(inspectionBean);
                    }
                }
            }
            if (listUnlineBean != null && listUnlineBean.size() > 0) {
                mICruiseTaskCodePresenter.submitCruiseAllTaskList(new Gson().toJson(listUnlineBean));
            }
        }

    }


    @Override
    public void submitSuccess() {
        // Calls the two base-class delete helpers with mWorkType as it stands, which initData may
        // have replaced with the server's value, and then closes the screen.
        deleteOneData(mWorkType, mId);
        deleteData(mWorkType,mId);
        finish();
    }

    /**
     * Posts to the UI thread so that it can be called from a background callback. An empty message
     * shows no toast, but the progress dialog is closed either way, which ends the dialog opened
     * by the submit click.
     */
    @Override
    public void showUpLoadMessage(final String message) {
        //主线程中进行更新
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtil.isEmpty(message)) {
                    ToastUtil.show(CruiseTaskActivity.this, message);
                }
                onRequestEnd();
            }
        });
    }


    /**
     * Below Android 6.0, permissions are granted at install time, so this returns true. Otherwise
     * it returns false at the first permission that is not granted; an empty array returns true.
     */
    public boolean hasPersimmions(String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            for (int i = 0; i < permissions.length; i++)
            {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED)
                {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Requests only the permissions still missing, with request code 1004. If all are granted,
     * nothing is requested; below Android 6.0 this does nothing.
     */
    public void getPersimmions(String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            ArrayList<String> permissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++)
            {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED)
                {
                    permissionList.add(permissions[i]);
                }
            }
            if (permissionList.size() > 0)
            {
                requestPermissions(permissionList.toArray(new String[permissionList.size()]), 1004);
            }
        }
    }

    /**
     * 获取巡检任务id
     *
     * @return
     */
    @Override
    public String getTasksId() {
        return mId;
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * Shows the loading dialog only when asked; onRequestEnd closes it without any check.
     */
    @Override
    public void onRequestStart(boolean isShowDailog) {
        if (isShowDailog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    //巡检数据
    @Override
    public void initData(CruiseDetailBean bean) {
        // Fills the header and detail views from server data. It stores the detail in
        // cruiseDetailBean, read by the scan click, and in bean, read by the receive click. A null
        // detail changes nothing. Order matters: receive visibility is first set from the received
        // flag and the states, then the work-type switch and the type "6" check override it.
        if (bean != null) {
            cruiseDetailBean = bean;
            this.bean = bean;
            if (!StringUtil.isEmptys(bean.getName())) {
                tv_title.setText(bean.getName());
            }
            if (!StringUtil.isEmpty(bean.getCommunityName())) {
                tv_location.setText(bean.getCommunityName());
            }
            if(!StringUtil.isEmpty(bean.getWorkType())){
                // The server's work type replaces the one from the intent and is passed to the
                // presenter, so later local lookups and deletes use it.
                mWorkType=bean.getWorkType();
                mICruiseTaskCodePresenter.initWorkType(mWorkType);
            }
            //是否已领取
            mReceived = bean.getReceived();
            //全部已完成、已关闭不能领取任务
            if ("true".equals(mReceived) || (!StringUtil.isEmpty(mState) && "50".equals(mState)) || (!StringUtil.isEmpty(mState) && "30".equals(mState)) || (!StringUtil.isEmpty(bean.getStatus()) && "50".equals(bean.getStatus())) || (!StringUtil.isEmpty(bean.getStatus()) && "30".equals(bean.getStatus()))) {
                tv_recevice.setVisibility(View.GONE);
                // When isPush is "true" and the work type is "1" or "2", the full task list is
                // fetched with the community id, the task id, an empty third argument and the user
                // id.
                if(!StringUtil.isEmpty(isPush)&&isPush.equals("true")&&!StringUtil.isEmpty(mWorkType)&&(mWorkType.equals("1")||mWorkType.equals("2"))){
                    mICruiseTaskCodePresenter.getCruiseAllTaskList(CId(), getTasksId(),"",getUserId_2());
                }

            } else {
                tv_recevice.setVisibility(View.VISIBLE);
            }
            // A null work type is treated as unknown. Unknown
            // types leave the title and buttons as set above.
            switch (bean.getWorkType() == null ? "" : bean.getWorkType()){
                // Type "1" never shows the receive button, whatever the received flag says.
                case "1":
                    tv_recevice.setVisibility(View.GONE);
                    if ("check".equals(mType)) {
                        mTitle.setText("巡航核查");
                        ivw_scan.setVisibility(View.GONE);
                    } else {
                        mTitle.setText("巡航任务");
                        ivw_scan.setVisibility(View.VISIBLE);
                    }
                    break;
                case "2":
                    mTitle.setText("巡检任务");
                    if (!StringUtil.isEmpty(bean.getStartDate()) && !StringUtil.isEmpty(bean.getEndDate())) {
                        tv_finish_time.setText(bean.getStartDate() + "~" + bean.getEndDate());
                    }
                    // For "2" the receive button keeps its earlier visibility only in "check"
                    // mode; otherwise it is hidden.
                    if ("check".equals(mType)) {
                        ivw_scan.setVisibility(View.GONE);
                    } else {
                        tv_recevice.setVisibility(View.GONE);
                        ivw_scan.setVisibility(View.VISIBLE);
                    }
                    break;
                case "3":
                    mTitle.setText("保养任务");
                    tv_recevice.setVisibility(View.GONE);
                    ivw_scan.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    mTitle.setText("维修任务");
                    tv_recevice.setVisibility(View.GONE);
                    ivw_scan.setVisibility(View.VISIBLE);
                    break;
                case "5":
                    mTitle.setText("装修巡查");
                    tv_recevice.setVisibility(View.GONE);
                    ivw_scan.setVisibility(View.GONE);
                    break;
            }
            // Types other than "1" and "5" show the start, end and duration rows. Here the end
            // date replaces the range that case "2" wrote into tv_finish_time. Example: start A
            // and end B first give "A~B", then just "B".
            if (!"1".equals(bean.getWorkType())&&!"5".equals(bean.getWorkType())) {
                //任务名称
                task_name.setVisibility(View.VISIBLE);
                tv_task_name.setVisibility(View.VISIBLE);

                //巡检开始时间
                xj_start_time.setVisibility(View.VISIBLE);
                xj_start_time_desc.setVisibility(View.VISIBLE);

                //巡检结束时间
                xj_end_time.setVisibility(View.VISIBLE);
                xj_end_time_desc.setVisibility(View.VISIBLE);
                //巡检时长
                time_length_desc.setVisibility(View.VISIBLE);
                time_length.setVisibility(View.VISIBLE);

                if (!StringUtil.isEmpty(bean.getEndDate())) {
                    tv_finish_time.setText(bean.getEndDate());
                    xj_end_time.setText(bean.getEndDate());
                }
                if(!StringUtil.isEmpty(bean.getStartDate())){
                    xj_start_time.setText(bean.getStartDate());
                }
                if(!StringUtil.isEmpty(bean.getName())){
                    task_name.setText(bean.getName());
                }
                // For "3" and "4" the end-time row shows the check user name instead of the end
                // date.
                if("3".equals(bean.getWorkType())||"4".equals(bean.getWorkType())){
                    xj_end_time_desc.setVisibility(View.VISIBLE);
                    xj_end_time_desc.setText("负责人：");
                    xj_end_time.setText(bean.getCheckUserName());
                }
            }else{
                //巡航、装修巡查的时间
                if (!StringUtil.isEmpty(bean.getStartDate()) && !StringUtil.isEmpty(bean.getEndDate())) {
                    tv_finish_time.setText(bean.getStartDate() + "~" + bean.getEndDate());
                }

                // Type "5" always shows all four labelled rows, with only the label when a field
                // is missing.
                if("5".equals(bean.getWorkType())){
                    tv_fz_name.setVisibility(View.VISIBLE);
                    tv_phone.setVisibility(View.VISIBLE);
                    tv_task_name.setVisibility(View.VISIBLE);
                    tv_name.setVisibility(View.VISIBLE);
                    if (!StringUtil.isEmpty(bean.getHouseName())) {
                        tv_task_name.setText("房间名称：" + bean.getHouseName());
                    }else{
                        tv_task_name.setText("房间名称：");
                    }
                    if (!StringUtil.isEmpty(bean.getCustomerName())) {
                        tv_name.setText("业主姓名：" + bean.getCustomerName());
                    }else{
                        tv_name.setText("业主姓名：");
                    }
                    if (!StringUtil.isEmpty(bean.getDecorationContactName())) {
                        tv_fz_name.setText("装修负责人姓名："+ bean.getDecorationContactName());
                    }else {
                        tv_fz_name.setText("装修负责人姓名：");
                    }
                    if (!StringUtil.isEmpty(bean.getDecorationContactMobilePhone())) {
                        tv_phone.setText("装修负责人联系方式：" + bean.getDecorationContactMobilePhone());
                    }else {
                        tv_phone.setText("装修负责人联系方式：");
                    }
                }
            }
            // Type "6" hides both buttons after the switch, which has no case for it.
            if(!StringUtil.isEmpty(bean.getWorkType())&&bean.getWorkType().equals("6")){
                ivw_scan.setVisibility(View.GONE);
                tv_recevice.setVisibility(View.GONE);
            }


            List<CruiseDetailBean.TaskSteps> taskSteps = bean.getTaskSteps();
            // The duration is the sum of the steps' time quotas in minutes; steps with no quota
            // add nothing. Example: quotas "10", "15" and an empty one give "25分钟". A non-numeric
            // quota makes Integer.valueOf throw NumberFormatException.
            int mins = 0;
            if (taskSteps != null && taskSteps.size() > 0) {
                for (int i = 0; i < taskSteps.size(); i++) {
                    CruiseDetailBean.TaskSteps step = taskSteps.get(i);
                    if (step != null && !StringUtil.isEmpty(step.getTimeQuota())) {
                        mins += Integer.valueOf(step.getTimeQuota());
                    }
                }
            }

            time_length.setText(mins + "分钟");

            // Cleared first because onResume reloads the detail each time; without this, the
            // attachment rows would repeat.
            photoPaths.clear();
            filePaths.clear();
            if(bean.getContractAttachInfos()!=null&&bean.getContractAttachInfos().size()>0){
                ll_files.setVisibility(View.VISIBLE);
                for (int i = 0; i < bean.getContractAttachInfos().size(); i++) {
                    // Only the exact types "image", "jpg", "jpeg", "img" and "png" count as
                    // pictures. The match is case-sensitive, so "PNG" goes to the file list. A
                    // null type throws NullPointerException.
                    if (bean.getContractAttachInfos().get(i).getType().equals("image")||bean.getContractAttachInfos().get(i).getType().equals("jpg")||bean.getContractAttachInfos().get(i).getType().equals("jpeg")||bean.getContractAttachInfos().get(i).getType().equals("img")||bean.getContractAttachInfos().get(i).getType().equals("png")) {
                        photoPaths.add(bean.getContractAttachInfos().get(i));
                    } else {
                        filePaths.add(bean.getContractAttachInfos().get(i));
                    }
                }
            }else{
                ll_files.setVisibility(View.GONE);
            }
            // ll_files stays visible whenever there are attachments, even when one inner list is
            // empty; only that inner layout is hidden.
            if (photoPaths.size() > 0) {
                initImage();
            } else {
                ll_images.setVisibility(View.GONE);
            }
            if (filePaths.size() > 0) {
                initFile();
            } else {
                ll_file.setVisibility(View.GONE);
            }
        }

    }





    //巡检数据
    public void initUnlineData(InspectionBean mbean) {
        // Fills the views from the local record, following initData with fewer rules. Only the
        // received flag controls the receive button, types "3" and "4" keep it, and there is no
        // type "6" handling, no type "5" detail rows and no attachment lists. The record becomes
        // inspectionBean, which the receive click checks. A null work type makes the switch throw
        // NullPointerException.
        if (mbean != null) {
            inspectionBean = mbean;

            if (!StringUtil.isEmptys(mbean.getName())) {
                tv_title.setText(mbean.getName());
            }
            if (!StringUtil.isEmpty(mbean.getCommunityName())) {
                tv_location.setText(mbean.getCommunityName());
            }
            //是否已领取
            mReceived = mbean.getReceived();
            if ("true".equals(mReceived)) {
                tv_recevice.setVisibility(View.GONE);
            } else {
                tv_recevice.setVisibility(View.VISIBLE);
            }
            switch (mbean.getWorkType()) {
                case "1":
                    tv_recevice.setVisibility(View.GONE);
                    if ("check".equals(mType)) {
                        mTitle.setText("巡航核查");
                        ivw_scan.setVisibility(View.GONE);
                    } else {
                        mTitle.setText("巡航任务");
                        ivw_scan.setVisibility(View.VISIBLE);
                    }
                    break;
                case "2":
                    mTitle.setText("巡检任务");
                    if (!StringUtil.isEmpty(mbean.getStartDate()) && !StringUtil.isEmpty(mbean.getEndDate())) {
                        tv_finish_time.setText(mbean.getStartDate() + "~" + mbean.getEndDate());
                    }
                    if ("check".equals(mType)) {
                        ivw_scan.setVisibility(View.GONE);
                    } else {
                        tv_recevice.setVisibility(View.GONE);
                        ivw_scan.setVisibility(View.VISIBLE);
                    }
                    break;
                case "3":
                    mTitle.setText("保养任务");
                    ivw_scan.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    mTitle.setText("维修任务");
                    ivw_scan.setVisibility(View.VISIBLE);
                    break;
                case "5":
                    mTitle.setText("装修巡查");
                    tv_recevice.setVisibility(View.GONE);
                    ivw_scan.setVisibility(View.GONE);
                    break;
            }


            if (!"1".equals(mbean.getWorkType())&&!"5".equals(mbean.getWorkType())) {
                //任务名称
                task_name.setVisibility(View.VISIBLE);
                tv_task_name.setVisibility(View.VISIBLE);

                //巡检开始时间
                xj_start_time.setVisibility(View.VISIBLE);
                xj_start_time_desc.setVisibility(View.VISIBLE);

                //巡检结束时间
                xj_end_time.setVisibility(View.VISIBLE);
                xj_end_time_desc.setVisibility(View.VISIBLE);
                //巡检时长
                time_length_desc.setVisibility(View.VISIBLE);
                time_length.setVisibility(View.VISIBLE);

                if (!StringUtil.isEmpty(mbean.getEndDate())) {
                    tv_finish_time.setText(mbean.getEndDate());
                    xj_end_time.setText(mbean.getEndDate());
                }
                if(!StringUtil.isEmpty(mbean.getStartDate())){
                    xj_start_time.setText(mbean.getStartDate());
                }

                if(!StringUtil.isEmpty(mbean.getName())){
                    task_name.setText(mbean.getName());
                }
                if("3".equals(mbean.getWorkType())||"4".equals(mbean.getWorkType())){
                    xj_end_time_desc.setVisibility(View.VISIBLE);
                    xj_end_time_desc.setText("负责人：");
                    xj_end_time.setText(mbean.getCheckUserName());
                }
            }else{
                //巡航、装修巡查的时间
                if (!StringUtil.isEmpty(mbean.getStartDate()) && !StringUtil.isEmpty(mbean.getEndDate())) {
                    tv_finish_time.setText(mbean.getStartDate() + "~" + mbean.getEndDate());
                }
            }




            // Same minute total as in initData, computed over the stored steps.
            ArrayList<CruiseItemDetailBean> taskSteps = mbean.getTaskSteps();
            int mins = 0;
            if (taskSteps != null && taskSteps.size() > 0) {
                for (int i = 0; i < taskSteps.size(); i++) {
                    CruiseItemDetailBean step = taskSteps.get(i);
                    if (step != null && !StringUtil.isEmpty(step.getTimeQuota())) {
                        mins += Integer.valueOf(step.getTimeQuota());
                    }
                }
            }

            time_length.setText(mins + "分钟");
        }
    }


    private void initImage() {
        ll_images.setVisibility(View.VISIBLE);
        // Removed first so that a reload does not append a second set of images.
        ll_images.removeAllViews();
        String[] paths = new String[photoPaths.size()];
        for (int i = 0; i < photoPaths.size(); i++) {
            paths[i] = photoPaths.get(i).getUrl();
        }
        // Each view receives the whole URL array along with its own index.
        for (int i = 0; i < paths.length; i++) {
            ImageView imageView = showRepairImgHandle.initShowImg(paths[i], paths, i);
            ll_images.addView(imageView);
        }
    }


    private void initFile() {
        // Cleared for the same reason as ll_images, since initData can run on every resume.
        ll_file.removeAllViews();
        ll_file.setVisibility(View.VISIBLE);
        for (int i = 0; i < filePaths.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_file, null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            FileBean fileBean = filePaths.get(i);
            tv_name.setText(fileBean.getName());
            // The click rechecks storage permissions each time; without them it only requests
            // them, and the user taps again.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hasPersimmions(FILE)) {
                        // When QbSdk.canLoadX5 returns true, the URL goes to FileDisplayActivity;
                        // otherwise openFile reuses the cached copy or downloads it.
                        if (QbSdk.canLoadX5(CruiseTaskActivity.this)) {//判断tbs是否可以支持
                            Intent intent = new Intent(CruiseTaskActivity.this, FileDisplayActivity.class);
                            intent.putExtra("filePath", fileBean.getUrl());
                            startActivity(intent);
                        } else {//不支持就直接下载阅读
                            openFile(fileBean.getUrl());
                        }
                    } else {
                        getPersimmions(FILE);
                    }

                }
            });

            ll_file.addView(view);
        }
    }

    private void openFile(String url) {
        // FileTools.getCacheFile is called with the URL here, in the download and in the error
        // path, so all three must resolve to the same file. An existing non-empty file is opened
        // directly. An existing empty one is deleted and nothing else happens on this tap, so the
        // next tap downloads it. A missing file shows the dialog and starts the download.
        File downFile = FileTools.getCacheFile(url);

        if (downFile.exists()) {
            if (downFile.length() <= 0) {
                Log.e("tag", "删除空文件！！");
                downFile.delete();
            } else {
                Log.e("tag", "如果文件存在"+downFile.exists());
                open_file(downFile);
            }
        } else {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "下载中...", true);

            requestDownLoadFile(url);

        }

    }

    public void open_file(File downFile) {
        // The authority is the package name plus ".fileprovider" and must match a provider
        // declared for this app. The MIME type is looked up from that provider, and the read grant
        // lets the receiving app open the content URI.
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", downFile);
        String type = getContentResolver().getType(uri);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    private void requestDownLoadFile(String url) {
        // A new client is built for each download, and the call is enqueued, so both callbacks run
        // off the UI thread.
        final OkHttpClient okHttpClient = new OkHttpClient();
        //请求访问的url和请求方式
        //加入到队列中，等待请求返回
        Request request = new Request.Builder().get().url(url).build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("tag", "文件下载失败");

                // A failed request is not retried here; the dialog closes and the next tap
                // downloads again.
                endDownloadWithError(url);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.e("tag", "下载文件-->onResponse");
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    // A status outside 200 to 299 is handled like a failure: the response is
                    // closed and the cache file is removed.
                    if (!response.isSuccessful()) {
                        Log.e("tag", "文件下载失败 " + response.code());
                        response.close();
                        endDownloadWithError(url);
                        return;
                    }
                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length. It only feeds the
                    // progress log, so the file is still written.
                    long total = response.body().contentLength();
                    // 储存下载文件的目录
                    File file = FileTools.getCacheDir();
                    if (!file.exists()) {
                        file.mkdirs();
                        Log.e("tag", "创建缓存目录： " + file.toString());
                    }
                    File downFile = FileTools.getCacheFile(url);

                    Log.e("tag", "创建缓存文件： " + downFile.toString());

                    if (!downFile.exists()) {
                        downFile.createNewFile();
                    }


                    // FileOutputStream truncates an existing file, so a rewrite never keeps old
                    // bytes past the new end.
                    fos = new FileOutputStream(downFile);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is a whole percent of the bytes written. Example: with a total
                        // of 4096, one 2048-byte read gives sum 2048, then 0.5 × 100 gives 50. An
                        // unknown total of -1 yields negative values in the log.
                        int progress = (int) (sum * 1.0f / total * 100);
                        Log.e("tag", "写入缓存文件" + downFile.getName() + "进度: " + progress);
                    }


                    fos.flush();
                    Log.e("tag", "文件下载成功,准备展示文件。");

                    // The dialog closes only after the whole body has been written and flushed.
                    AlertDialogUtil.cancelDlg(CruiseTaskActivity.this);


                    open_file(downFile);
                } catch (Exception e) {
                    // Any exception while reading or writing, including a connection dropped
                    // mid-stream, removes the partial file through endDownloadWithError.
                    Log.e("tag", "文件下载异常 = " + e.toString());
                    endDownloadWithError(url);
                } finally {
                    // Both streams are closed in finally on every path, and errors from closing
                    // are ignored.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }


    private void endDownloadWithError(String url) {
        // Deleting the cache file matters because openFile opens any existing non-empty file, so a
        // partly written one would otherwise be shown on the next tap. The dialog and toast go
        // through runOnUiThread because the OkHttp callbacks call this from a background thread.
        FileTools.getCacheFile(url).delete();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialogUtil.cancelDlg(CruiseTaskActivity.this);
                showErrorMsg("文件下载失败");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the scanner or a step screen refreshes the
        // task.
        getData();
    }

    /**
     * 根据id获取巡检数据
     */
    @Override
    public void getData() {
        // A non-empty mType always uses the server, even for offline tasks; otherwise isUnderline
        // chooses between the local table and the server.
        if (!StringUtil.isEmpty(mType)) {
            mICruiseTaskCodePresenter.getCruiseTask(mId);
        } else {
            if (isUnderline) {
                getUnlineData();
            } else {
                getNetWorkData();
            }
        }
    }

    @Override
    public void getNoNetWork() {
        // With no network the local table is read, and getUnlineData itself falls back to the
        // server when no row exists.
        getUnlineData();
    }

    private void getNetWorkData() {
        mICruiseTaskCodePresenter.getCruiseTask(mId);
    }


    /**
     * Step counters for getUnlineData; saveCount and finishCount are reset at its end so that each
     * reload counts from zero.
     */
    private int saveCount = 0;
    private int finishCount = 0;
    private int noStartCount=0;
    //离线工单数据
    @Override
    public void getUnlineData() {
        // Needs both the task id and the work type; otherwise only the refresh is stopped.
        if (!StringUtil.isEmpty(mId) && !StringUtil.isEmpty(mWorkType)) {
            try {
                InspectionBean bean = SelectDataBase(mId, mWorkType);
                if (bean != null) {
                    bean.getStatus();
                    initUnlineData(bean);
                    // The presenter receives the record together with its received flag.
                    mICruiseTaskCodePresenter.initUnderLineCruiseTaskList(bean, bean.getReceived());
                } else {
                    getNetWorkData();
                }

                if (bean != null) {
                    ArrayList<CruiseItemDetailBean> listA = bean.getTaskSteps();
                    // Counts steps by status; other values are ignored.
                    for (int i = 0; i < listA.size(); i++) {
                        CruiseItemDetailBean cruiseItemDetailBean = listA.get(i);
                        if (cruiseItemDetailBean != null && !StringUtil.isEmpty(cruiseItemDetailBean.getStatus())) {
                            switch (cruiseItemDetailBean.getStatus()) {
                                case "5":
                                    saveCount++;
                                    break;
                                case "10":
                                    finishCount++;
                                    break;
                                case "0":
                                    noStartCount++;
                                    break;
                            }
                        }
                    }

                    // Any step with status "5" or "10" shows the submit button and marks the
                    // stored record with status "5" through setStatus. Example: statuses "10",
                    // "10", "5" give finishCount 2 and saveCount 1, so the button shows.
                    if (saveCount > 0 || finishCount > 0) {
                        id_over.setText("提交");
                        id_over.setVisibility(View.VISIBLE);
                        bean.setStatus("5");
                        setStatus(bean);


                    }
                    // When every step has status "10", the button is hidden again and isDelete is
                    // set. Example: three steps at "10" give 3 equal to 3. An empty step list also
                    // takes this branch, since 0 equals 0.
                    if (finishCount==listA.size()){
                        id_over.setVisibility(View.GONE);
                        isDelete=true;
                    }
                }
            } catch (NullPointerException e) {
            }
        }
        // A NullPointerException anywhere above, such as from a record whose step list is null, is
        // swallowed here, and the refresh still stops.
        if (xrefresh != null) {
            xrefresh.stopRefresh();
        }
        saveCount = 0;
        finishCount = 0;
    }

    /**
     * Deletes rows matching all four keys (work type, community id, user id and task id), so a row
     * stored under another user or community stays. The delete runs as SQL without removing
     * already loaded entities from the session cache.
     */
    @Override
    public void deletethisData(String mWorkType,String id) {
        InspectionBeanDao userDao = MApplication.getInstance().getDaoSession().getInspectionBeanDao();
        QueryBuilder<InspectionBean> queryBuilder3 = userDao.queryBuilder().where(
                InspectionBeanDao.Properties.WorkType.eq(mWorkType),
                InspectionBeanDao.Properties.CommunityId.eq(getCid()),
                InspectionBeanDao.Properties.UserId.eq(getUserId_2()),
                InspectionBeanDao.Properties.Id.eq(id)
        );
        DeleteQuery<InspectionBean> bd3 = queryBuilder3.buildDelete();
        bd3.executeDeleteWithoutDetachingEntities();
    }

    /**
     * Looks in the record for mId and compares the argument with the step ids. It returns true
     * only when that step exists with status "5".
     */
    @Override
    public boolean isExit(String id){
        InspectionBean bean= SelectDataBase(mId, mWorkType);
        if(bean!=null){
            ArrayList<CruiseItemDetailBean>  taskSteps=bean.getTaskSteps();
            if(taskSteps!=null&&taskSteps.size()>0){
                for (int i = 0; i < taskSteps.size(); i++) {
                    CruiseItemDetailBean mItemDetailBean=taskSteps.get(i);
                    if(mItemDetailBean!=null){
                        if(id.equals(mItemDetailBean.getId())&&"5".equals(mItemDetailBean.getStatus())){
                            return true;
                        }
                    }
                }
                return false;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    /**
     * Opens the step screen in offline mode for a step with status "5", passing the step, its name
     * and the record's work type. A step in any other state, or a missing local record, does
     * nothing.
     */
    @Override
    public void getCache(String id) {
        InspectionBean bean= SelectDataBase(mId, mWorkType);
        if(bean!=null){
            ArrayList<CruiseItemDetailBean>  taskSteps=bean.getTaskSteps();
            if(taskSteps!=null&&taskSteps.size()>0){
                for (int i = 0; i < taskSteps.size(); i++) {
                    CruiseItemDetailBean mItemDetailBean=taskSteps.get(i);
                    if(mItemDetailBean!=null){
                        if(id.equals(mItemDetailBean.getId())&&"5".equals(mItemDetailBean.getStatus())){
                            Bundle bundle1 = new Bundle();
                            Intent intent = new Intent();
                            bundle1.putString("cruiseStatus", "0");
                            intent.setClass(this, CruiseTaskItemActivity.class);
                            bundle1.putString("id", mItemDetailBean.getId());
                            bundle1.putString("name", mItemDetailBean.getName());
                            bundle1.putString("workType",bean.getWorkType());
                            bundle1.putSerializable("step", mItemDetailBean);
                            bundle1.putBoolean("isUnderline", true);
                            intent.putExtras(bundle1);
                            startActivity(intent);
                            return;
                        }
                    }
                }
            }
        }
    }


    public void setStatus(InspectionBean bean) {
        // greenDAO update writes the entity by primary key, so the row must already exist.
        InspectionBeanDao userDao = MApplication.getInstance().getDaoSession().getInspectionBeanDao();
        userDao.update(bean);
    }

    /**
     * Only the Back key leaves the screen here. When isDelete is set, leaving the screen goes
     * through submitSuccess, which deletes the local record before finishing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than Back keep the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if(!isDelete){
            finish();
        }else{
            submitSuccess();
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Looks up by id only, not by work type. An existing row keeps its stored steps and gets only
     * the community, user, status "10", work type and received flag. Otherwise the new bean is
     * inserted with the same fields set. Either way, isUnderline becomes true, so later getData
     * calls read locally unless mType is set.
     */
    @Override
    public void isDataBaseExit(InspectionBean Mbean, String communityId, String userId) {
        InspectionBeanDao userDao = MApplication.getInstance().getDaoSession().getInspectionBeanDao();
        List<InspectionBean> userList = userDao.queryBuilder().where(InspectionBeanDao.Properties.Id.eq(Mbean.getId())).list();
        if (userList != null && userList.size() > 0) {
            InspectionBean keepRecord = userList.get(0);
            keepRecord.setCommunityId(communityId);
            keepRecord.setUserId(userId);
            keepRecord.setStatus("10");
            keepRecord.setWorkType(Mbean.getWorkType());
            keepRecord.setReceived(Mbean.getReceived());
            userDao.update(keepRecord);
        } else {
            Mbean.setCommunityId(communityId);
            Mbean.setUserId(userId);
            Mbean.setStatus("10");
            Mbean.setWorkType(Mbean.getWorkType());
            userDao.insert(Mbean);
        }
        isUnderline=true;
    }

    @Override
    public void isExitData(String id,String mWorkType) {
        // Needs both the id and the work type to match. A found row reopens this screen as an
        // offline task, with the row passed as InspectionBean and isHide "0"; nothing happens when
        // no row matches.
        Bundle bundle = new Bundle();
        InspectionBeanDao userDao = MApplication.getInstance().getDaoSession().getInspectionBeanDao();
        List<InspectionBean> userList = userDao.queryBuilder().where(
                InspectionBeanDao.Properties.Id.eq(id),
                InspectionBeanDao.Properties.WorkType.eq(mWorkType)
        ).list();
        if (userList != null && userList.size() > 0) {
            InspectionBean keepRecord = userList.get(0);
            if(keepRecord!=null){
                bundle.putString("id", keepRecord.getId());
                bundle.putSerializable("InspectionBean", keepRecord);
                bundle.putBoolean("isUnderline",true);
                bundle.putString("isHide", "0");
                bundle.putString("mWorkType",mWorkType);
                getToActivity(CruiseTaskActivity.class, bundle);
            }
        }
    }


    /**
     * Scratch lists reused during the submit click and reset for each step or item step inside the
     * loop.
     */
    private ArrayList<String> selectedPhotos=new ArrayList<>();
    private ArrayList<String> itemStepPhotos=new ArrayList<>();
    /**
     * All compressed files of one submit; rebuilt on each click.
     */
    private List<File> imgAll=new ArrayList<>();

    /**
     * Remote item-step URLs in the form "url,itemStepId", filled by the submit click and read by
     * setImage.
     */
    private List<String> imgAll1=new ArrayList<>();
    private ArrayList<HashMap<String, String>> mapList = new ArrayList<HashMap<String, String>>();
    /**
     * Offline record from the intent or from initUnlineData, read by the receive click's start
     * check.
     */
    private InspectionBean inspectionBean;

    /**
     * Image attachments and other attachments from the server detail; initData clears and refills
     * both lists.
     */
    private ArrayList<FileBean> photoPaths = new ArrayList<>();

    private ArrayList<FileBean> filePaths = new ArrayList<>();

    /**
     * Only initData sets this, so a detail arriving through initDatas leaves the receive click's
     * check unchanged.
     */
    private CruiseDetailBean bean;

    @Override
    public void initDatas(CruiseDetailBean bean) {
        // Stores the detail for the scan click without touching any view or bean.
        if (bean != null) {
            cruiseDetailBean=bean;
        }
    }

    @Override
    public String CId() {
        // Community id from the base class, used as the first argument of the task-list fetch in
        // initData.
        return super.getCid();
    }



}
