/*
 * Shows one step of a work order item as one inflated row per sub-item, and either submits what
 * was entered or opens the next step. initPresenterComple reads the intent extras, sets up the
 * presenter and asks it for the step. setStepData, called with that step, rebuilds the rows and
 * resets index-aligned lists (report EditTexts, result maps, photo lists, photo adapters), so row
 * i's data sits at index i in each. Photo taps record the row in mPos, and onActivityResult writes
 * taken or picked photos back into that row's list. getParameter later walks the same lists to
 * build the JSON for itemstepSubmit.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImageUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.MyGridView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IExecuteWorkStepView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.ImageAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CreateMaintainBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ItemStepBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ItemStepDetail;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyWorkOrderBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WorkItemStepBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.ExecuteWorkStepPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IExecuteWorkStepPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.PhotoAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.RecyclerItemClickListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.iwf.photopicker.utils.ImageCaptureManager;

/**
 * description:执行工作步骤的页面
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_execute_work_step)
public class ExecuteWorkStepActivity extends BaseActivity implements IExecuteWorkStepView {
    private IExecuteWorkStepPresenter iExecuteWorkStepPresenter;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.ll_step)
    private LinearLayout ll_step;
    @Click
    @Id(R.id.tv_save)
    private Button tv_save;
    @Click
    @Id(R.id.submit)
    private Button submit;
    private RecyclerView recycler_view;
    private PhotoAdapter photoAdapter;
    private ImageCaptureManager captureManager;
    /**
     * Row index of the last photo tap; onActivityResult uses it to choose which row's photo list
     * and adapter to update, so a result goes to the row tapped most recently.
     */
    private int mPos;
    @Id(R.id.tv_step_name)
    private TextView tv_step_name;
    private String mFormId;
    private String mItemStepId;
    /**
     * 1-based step number as a string. It is shown in titles, used as the next step's index into
     * itemStepVos, and plus one gives that step's number.
     */
    private String mSteps;

    private ItemStepBean mItemStepBean;
    /**
     * One map per row, each holding a single entry keyed by that row's own index, whose value is
     * "0" or "1" from the row's radio group.
     */
    private ArrayList<HashMap<Integer, String>> lv_result = new ArrayList<>();
    /**
     * Report EditText of each row, in row order.
     */
    private ArrayList<EditText> lv_ed = new ArrayList<>();
    private ArrayList<EditText> lv_run = new ArrayList<>();
    private ArrayList<TextView> lv_choose = new ArrayList<>();

    @Id(R.id.step_name)
    private TextView step_name;
    private String mStatus;//当前工站的状态
    /**
     * Steps of the item passed in by the caller; its size tells whether this is the last step, and
     * it is handed on unchanged to the next step's screen.
     */
    ArrayList<MyWorkOrderBean.WorkFormItemVo.ItemStepVosBean> itemStepVos;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    /**
     * Compared as a string in the photo tap handler: "false" opens only the camera, any other
     * value opens the multi-photo picker.
     */
    private String allowSelectPhoto = "false";

    /**
     * captureManager is created first because photo results and state saving read it. initData
     * must run before initXrfreshView and getItemStep because it sets the mFormId and mItemStepId
     * that both receive.
     */
    public void initPresenterComple() {
        captureManager = new ImageCaptureManager(this);
        iExecuteWorkStepPresenter = new ExecuteWorkStepPresenter(this, this);
        initData();
        iExecuteWorkStepPresenter.initXrfreshView(xrefresh, mFormId, mItemStepId);
        requestFocus();
        iExecuteWorkStepPresenter.getItemStep(mFormId, mItemStepId);
    }

    private void initData() {
        Bundle extra = this.getIntent().getExtras();
        if (extra != null) {
            // 1.1 接值
            mFormId = extra.getString("fromId");
            mItemStepId = extra.getString("itemStepId");
            mSteps = extra.getString("steps");
            mStatus = extra.getString("status");
            // Cast from the Serializable extra that submitAction puts under the same key when it
            // opens the next step.
            itemStepVos = (ArrayList<MyWorkOrderBean.WorkFormItemVo.ItemStepVosBean>) extra.getSerializable("list");

            // Status "0" shows only the confirm button, and "10" turns tv_save into a back button
            // and shows next. Any other status leaves the buttons as the layout has them.
            if (!StringUtil.isEmpty(mStatus)) {
                switch (mStatus) {
                    case "0":
                        tv_save.setVisibility(View.GONE);
                        submit.setVisibility(View.VISIBLE);
                        submit.setText("完成确认");
                        break;
                    case "10":
                        tv_save.setVisibility(View.VISIBLE);
                        tv_save.setText("返回");
                        submit.setVisibility(View.VISIBLE);
                        submit.setText("下一步");

                        // mSteps is 1-based, so with 3 steps the third screen has steps "3", which
                        // equals size 3, and the next button is hidden.
                        if (mSteps.equals(itemStepVos.size() + "")) {//最后一步不显示下一步
                            submit.setVisibility(View.GONE);

                        }
                        break;
                }
            }
        }

    }

    public void initView() {
        id_title.setText("步骤" + mSteps);
    }

    /**
     * tv_save and the title menu both just close this screen; the checkbox1 case does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                this.finish();
                break;
            case R.id.tv_save:
                this.finish();
                break;
            case R.id.checkbox1:

                break;

            case R.id.submit:
                submitAction();
                break;
        }

    }

    /**
     * 下一步 或 完成确认
     **/
    public void submitAction() {
        // An empty status does nothing; "0" submits, and any other status opens the next step.
        if (!StringUtil.isEmpty(mStatus)) {
            if (mStatus.equals("0")) {
                // Submitting waits until setStepData has stored the step, since getParameter reads
                // its ids and rows.
                if (mItemStepBean == null) {
                    return;
                }
                String params = getParameter();
                iExecuteWorkStepPresenter.itemstepSubmit(params);
            } else {

                // A new instance of this activity is started for the next step without finishing
                // this one, so going back returns here.
                Intent intent = new Intent(this, ExecuteWorkStepActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("fromId", mFormId);
                // Because mSteps is 1-based, using it as a 0-based index picks the following step:
                // on step "2", get(2) is the third entry and the new screen gets steps "3".
                bundle.putString("itemStepId", itemStepVos.get(Integer.valueOf(mSteps)).getId());
                bundle.putString("steps", (Integer.valueOf(mSteps) + 1) + "");
                bundle.putString("status", mStatus);
                bundle.putSerializable("list", itemStepVos);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }


    }

    /**
     * 获取需要提交的参数
     */
    public String getParameter() {
        // Builds a WorkItemStepBean from the stored step and from each row's result, report text
        // and photo paths, then serialises it with Gson. Example: two rows where row 0 has result
        // "1", text "x" and photos a and b give two details; the first has checkResult "1",
        // checkRecord "x" and two attachments with urls a and b.
        WorkItemStepBean workItemStepBean = new WorkItemStepBean();
        workItemStepBean.setFormId(mFormId);
        workItemStepBean.setId(mItemStepBean.getId());
        workItemStepBean.setItemId(mItemStepBean.getItemId());

        ArrayList<ItemStepDetail> itemStepDetails = new ArrayList<>();
        // Rows are counted from selectedPhotos, which setStepData resets and fills with one list
        // per inflated row, so index i lines up with lv_result, lv_ed and getItemStepAppItemVos().
        for (int i = 0; i < selectedPhotos.size(); i++) {//多少组(i为行数)
            ItemStepDetail itemStepDetail = new ItemStepDetail();
            ArrayList<ItemStepBean.ItemStepAppItemVos.ChecksBean> checks = mItemStepBean.getItemStepAppItemVos().get(i).getChecks();

            // Row i's map was filled under key i, so get(i) reads that row's radio choice, which
            // stays "0" unless the problem button was picked.
            itemStepDetail.setCheckResult(lv_result.get(i).get(i));//问题状态
            itemStepDetail.setItemStepId(mItemStepBean.getItemStepAppItemVos().get(i).getItemStepId());
            itemStepDetail.setCheckRecord(lv_ed.get(i).getText().toString().trim());

            ArrayList<String> imagePath = selectedPhotos.get(i);
            ArrayList<CreateMaintainBean.AttachInfos> list1 = new ArrayList<>();
            // Photo paths are sent as attachment urls in the order they sit in the row's list,
            // whether they are camera shots or picked files.
            for (int j = 0; j < imagePath.size(); j++) {//图片组 (j为列数)
                CreateMaintainBean.AttachInfos attachInfos = new CreateMaintainBean.AttachInfos();
                attachInfos.setUrl(imagePath.get(j));
                list1.add(attachInfos);
            }
            itemStepDetail.setAttachInfos(list1);

            itemStepDetails.add(itemStepDetail);

        }

        workItemStepBean.setItemStepAppItemVos(itemStepDetails);
        String json = new Gson().toJson(workItemStepBean);

        return json;
    }

    /**
     * One list of photo paths per row, added by initPhoto in row order. Each inner list is the
     * same object given to that row's PhotoAdapter, and onActivityResult changes it in place.
     */
    private ArrayList<ArrayList<String>> selectedPhotos = new ArrayList<>();

    /**
     * 设置步骤数据
     */
    @Override
    public void setStepData(ItemStepBean mItemStepBean) {
        // Stored for submitAction and getParameter, which read its ids and rows later.
        this.mItemStepBean = mItemStepBean;
        if (!StringUtil.isEmpty(mSteps)) {
            tv_step_name.setText("步骤" + mSteps);
        }
        if (!StringUtil.isEmpty(mItemStepBean.getName())) {
            step_name.setText(mItemStepBean.getName());
        }


        ArrayList<ItemStepBean.ItemStepAppItemVos> itemStepAppItemVos = mItemStepBean.getItemStepAppItemVos();

        // The old row views and the parallel lists are replaced only when at least one row
        // arrives. Clearing them together keeps each index pointing at the same row.
        if (itemStepAppItemVos != null && itemStepAppItemVos.size() > 0) {
            // Existing row views are removed and the parallel lists are reset with them.
            ll_step.removeAllViews();
            lv_ed.clear();
            lv_result.clear();
            selectedPhotos.clear();
            photoAdaptersList.clear();

            for (int i = 0; i < itemStepAppItemVos.size(); i++) {
                final View view = LayoutInflater.from(ExecuteWorkStepActivity.this).inflate(R.layout.item_step, null);

                final LinearLayout ll_step_detail = (LinearLayout) view.findViewById(R.id.ll_step_detail);
                MyGridView gridview = (MyGridView) view.findViewById(R.id.gridview);
                RecyclerView recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
                TextView tv_photo = (TextView) view.findViewById(R.id.tv_photo);

                final RadioGroup act_rg = (RadioGroup) view.findViewById(R.id.act_rg);
                TextView tv_question_status = (TextView) view.findViewById(R.id.tv_question_status);
                TextView tv_content_step = (TextView) view.findViewById(R.id.tv_content_step);
                final LinearLayout problem_lv = (LinearLayout) view.findViewById(R.id.problem_lv);
                final EditText report_content = (EditText) view.findViewById(R.id.report_content);
                lv_ed.add(report_content);
                // initPhoto appends this row's photo list and adapter, so calling it once per row
                // in order keeps its index equal to i.
                initPhoto(recycler_view, i);

                ItemStepBean.ItemStepAppItemVos itemStepAppItemVo = itemStepAppItemVos.get(i);
                if (itemStepAppItemVo != null) {
                    ArrayList<ItemStepBean.ItemStepAppItemVos.ChecksBean> checksBeanList = itemStepAppItemVo.getChecks();
                    ArrayList<CreateMaintainBean.AttachInfos> attachInfos = itemStepAppItemVo.getAttachInfos();
                    if (checksBeanList != null && checksBeanList.size() > 0) {//检测项
                        ll_step_detail.setVisibility(View.VISIBLE);
                        tv_content_step.setVisibility(View.VISIBLE);
                        ll_step_detail.removeAllViews();

                        // The step's own status, not each row's, decides whether the check inputs
                        // can be edited.
                        setCheckLayout(ll_step_detail, checksBeanList, mItemStepBean.getStatus());
                    } else {
                        ll_step_detail.setVisibility(View.GONE);
                        tv_content_step.setVisibility(View.GONE);
                    }


                    // Step status "10" shows the row read-only: uploaded attachment urls appear in
                    // a grid instead of the photo picker, and the stored check result appears as
                    // text instead of the radio group.
                    if (!StringUtil.isEmpty(mItemStepBean.getStatus()) && mItemStepBean.getStatus().equals("10")) {
                        tv_photo.setText("上传的图片");
                        gridview.setVisibility(View.VISIBLE);
                        recycler_view.setVisibility(View.GONE);
                        if (attachInfos != null && attachInfos.size() > 0) {
                            gridview.setVisibility(View.VISIBLE);
                            ArrayList<String> imagepath = new ArrayList<String>();
                            for (int j = 0; j < attachInfos.size(); j++) {
                                imagepath.add(attachInfos.get(j).getUrl());
                            }
                            if (imagepath.size() > 0) {
                                addImage(gridview, imagepath);
                            }
                        } else {
                            gridview.setVisibility(View.GONE);
                        }

                        // INVISIBLE rather than GONE keeps the group's space in the row.
                        act_rg.setVisibility(View.INVISIBLE);
                        tv_question_status.setVisibility(View.VISIBLE);
                        // A result other than "0" or "1" leaves the status text as the layout sets
                        // it.
                        if (!StringUtil.isEmpty(itemStepAppItemVo.getCheckResult())) {
                            switch (itemStepAppItemVo.getCheckResult()) {
                                case "0"://正常
                                    tv_question_status.setText("正常");
                                    break;
                                case "1"://有问题
                                    tv_question_status.setText("有问题");
                                    break;
                            }
                        }


                    } else {
                        // For any other status the row can be edited, with the photo picker list
                        // and the radio group shown.
                        gridview.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.VISIBLE);
                        tv_photo.setText("上传图片");
                        act_rg.setVisibility(View.VISIBLE);
                        tv_question_status.setVisibility(View.GONE);

                    }
                }


                //有无问题的选择
                final HashMap<Integer, String> map_result = new HashMap<Integer, String>();
                // The row index is captured so the listener writes under the key that getParameter
                // reads.
                final int pos = i;
                // "0" is stored up front, so a row whose radio group is never touched submits as
                // "0".
                map_result.put(pos, "0");
                act_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // act_cb stores "0" and hides the problem section; act_cb2 stores "1" and
                        // shows it; other ids change nothing.
                        switch (checkedId) {
                            case R.id.act_cb:
                                map_result.put(pos, "0");
                                problem_lv.setVisibility(View.GONE);
                                break;
                            case R.id.act_cb2:
                                map_result.put(pos, "1");
                                problem_lv.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                });

                // Added in the same loop pass as lv_ed and selectedPhotos, so index i matches
                // across all three.
                lv_result.add(map_result);

                ll_step.addView(view);

            }
        }


    }

    /**
     * 检测项布局
     */
    private void setCheckLayout(LinearLayout ll_step_detail, ArrayList<ItemStepBean.ItemStepAppItemVos.ChecksBean> checksBeanList, String status) {
        // Inflates one check view per ChecksBean into ll_step_detail, showing name, unit,
        // reference value and prefilled options. A null bean still gets an unfilled inflated view.
        for (int i = 0; i < checksBeanList.size(); i++) {
            final View view2 = LayoutInflater.from(ExecuteWorkStepActivity.this).inflate(R.layout.item_step_check, null);

            LinearLayout ll_step_one = (LinearLayout) view2.findViewById(R.id.ll_step_one);
            LinearLayout ll_step_two = (LinearLayout) view2.findViewById(R.id.ll_step_two);

            TextView tv_input_test = (TextView) view2.findViewById(R.id.tv_input_test);
            TextView tv_unit = (TextView) view2.findViewById(R.id.tv_unit);
            TextView tv_choose = (TextView) view2.findViewById(R.id.tv_choose);
            TextView tv_range = (TextView) view2.findViewById(R.id.tv_range);
            EditText ed_input = (EditText) view2.findViewById(R.id.ed_input);

            ItemStepBean.ItemStepAppItemVos.ChecksBean bean = checksBeanList.get(i);
            if (bean != null) {

                // Check type "1" shows only ll_step_one, "2" shows only ll_step_two, and any other
                // non-empty type hides both. An empty type leaves both as inflated.
                if (!StringUtil.isEmpty(bean.getCheckType())) {//按录入类型显示对应布局
                    if (bean.getCheckType().equals("1")) {
                        ll_step_one.setVisibility(View.VISIBLE);
                    } else {
                        ll_step_one.setVisibility(View.GONE);
                    }

                    if (bean.getCheckType().equals("2")) {
                        ll_step_two.setVisibility(View.VISIBLE);
                    } else {
                        ll_step_two.setVisibility(View.GONE);
                    }
                }

                if (!StringUtil.isEmpty(bean.getName())) {
                    tv_input_test.setText(bean.getName());
                }

                if (!StringUtil.isEmpty(bean.getOptions())) {
                    ed_input.setText(bean.getOptions());
                }

                if (!StringUtil.isEmpty(bean.getUnit())) {
                    tv_unit.setText(bean.getUnit());
                }

                if (!StringUtil.isEmpty(bean.getReferenceValue())) {
                    tv_range.setText("参考值  " + bean.getReferenceValue());
                }

            }

            // Under status "10" the input can't take focus and the chooser is disabled, for every
            // check view, including those for null beans.
            if (!StringUtil.isEmpty(status) && status.equals("10")) { //状态为10时不可填写
                ed_input.setFocusable(false);
                tv_choose.setEnabled(false);
            }

            ll_step_detail.addView(view2);


        }
    }


    public void endActivity() {
        this.finish();
    }


    @Override
    public void onRequestStart(boolean loading) {
        if (loading) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }


    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }


    /**
     * Shows already uploaded urls in a grid; tapping one opens a preview of the whole list,
     * starting at that position.
     */
    public void addImage(GridView gridview, final ArrayList<String> stringArrayList) {
        ImageAdapter gridview_adpter = new ImageAdapter(ExecuteWorkStepActivity.this, stringArrayList);
        gridview.setAdapter(gridview_adpter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(stringArrayList)
                        .setCurrentItem(position)
                        .start(ExecuteWorkStepActivity.this);
            }
        });
    }

    private ArrayList<PhotoAdapter> photoAdaptersList = new ArrayList<>();
    private ArrayList<String> imagepath;

    /**
     * 图片选择初始化
     */
    private void initPhoto(RecyclerView recyclerView, final int position) {
        // The recycler_view and photoAdapter fields are overwritten for each row, so after
        // setStepData they hold the last row's. Taps rely on position and photoAdaptersList
        // instead.
        recycler_view = recyclerView;
        imagepath = new ArrayList<>();
        selectedPhotos.add(imagepath);
        // selectedPhotos.get(position) is the list just added only while rows are built in order
        // from an empty selectedPhotos, which setStepData ensures.
        photoAdapter = new PhotoAdapter(this, selectedPhotos.get(position));
        photoAdaptersList.add(photoAdapter);

        // Lays out each row's photo thumbnails in five columns.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(staggeredGridLayoutManager);
        recycler_view.setAdapter(photoAdapter);
        recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Saved before the camera, picker or preview is launched, so onActivityResult
                // knows which row the result belongs to.
                mPos = position;
                //点击添加照片（视图类型1）
                if (photoAdaptersList.get(mPos).getItemViewType(i) == 1) {
                    // MAX is static, so setting it to 9 here affects every PhotoAdapter.
                    PhotoAdapter.MAX = 9;//加载图片张数
                    //不允许选照片
                    if ("false".equals(allowSelectPhoto)) {
                        PhotoPicker.builder().showCamera(ExecuteWorkStepActivity.this, captureManager);
                    } else {
                        // The picker opens with the row's current paths preselected and allows up
                        // to MAX, which is 9.
                        PhotoPicker.builder()
                                .setPhotoCount(PhotoAdapter.MAX)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos.get(mPos))
                                .start(ExecuteWorkStepActivity.this);
                    }
                }
                //点击查看照片
                else {
                    // Tapping an existing photo previews the row's list, starting from that photo.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos.get(mPos))
                            .setCurrentItem(i)
                            .start(ExecuteWorkStepActivity.this);
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the photo at captureManager's current path is decoded and stamped at the
        // top left with the current time in red. It is written back over the same file as JPEG at
        // quality 100, then added to row mPos.
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            String currentPhotoPath = captureManager.getCurrentPhotoPath();

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());
            Bitmap bitmap = BitmapFactory.decodeFile(currentPhotoPath.toString());

            bitmap = ImageUtil.drawTextToLeftTop(this, bitmap, formatter.format(curDate), 46, Color.RED, 10, 20);
            try {
                FileOutputStream os = new FileOutputStream(currentPhotoPath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Appended, not replaced, so each shot adds to the row's existing photos.
            selectedPhotos.get(mPos).add(currentPhotoPath);

            photoAdaptersList.get(mPos).notifyDataSetChanged();


        }
        // Picker or preview result: the row's list is cleared and refilled in place with the
        // returned selection, so preview removals and picker deselections carry over. With no data
        // the row ends up empty.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            selectedPhotos.get(mPos).clear();
            if (photos != null) {
                selectedPhotos.get(mPos).addAll(photos);
            }

            photoAdaptersList.get(mPos).notifyDataSetChanged();
        }
    }

    /**
     * Skipped when id_title isn't bound.
     */
    public void requestFocus() {
        //加上下面这两句 就指定到最顶部
        if (id_title != null) {
            id_title.setFocusable(true);
            id_title.setFocusableInTouchMode(true);
            id_title.requestFocus();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // captureManager saves its state so that onActivityResult can still read the photo path
        // after the activity is recreated.
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores captureManager's state from onSaveInstanceState before the base class restores
        // the views.
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
}
