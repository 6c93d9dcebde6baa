/*
 * Shows one problem's details and its chain of handlers, and lets the user who currently holds the
 * problem either resolve it or pass it to another person. The presenter gets this activity as its
 * view and loads the problem by the id from the launching intent. It then calls setProblemData,
 * which fills the header fields and attachment grid and hands the records to initData, which
 * builds one row per record in ll_problem plus, while the problem is open, a leading form row. The
 * form shares selectedPhotos with its PhotoAdapter, and camera, picker and preview results arrive
 * in onActivityResult and rewrite that list. The assignee comes from a choose_contact broadcast,
 * and on submit getHanderParameter serializes the collected state for an assign or submit request.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImageUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.MyGridView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IProblemDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.ImageAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CreateMaintainBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseRecode;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.HanderBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyWordOrderDetail;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ProblemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.PhotoAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.IProblemDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.ProblemDetailPresenter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.iwf.photopicker.utils.ImageCaptureManager;

/**
 * IProblemDetailView is the surface the presenter calls back on: setProblemData with the loaded
 * bean, showMsg for messages and endActivity to close.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_problem_detail)
public class ProblemDetailActivity extends BaseActivity implements IProblemDetailView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Click
    @Id(R.id.time)
    private TextView time;
    @Click
    @Id(R.id.question__number)
    private TextView question__number;
    @Click
    @Id(R.id.question_des)
    private TextView question_des;
    @Click
    @Id(R.id.tv_question)
    private TextView tv_question;
    /**
     * Holds the rows built by initData; it is emptied at the start of every rebuild.
     */
    @Id(R.id.ll_problem)
    private LinearLayout ll_problem;
    @Click
    @Id(R.id.gridview_)
    private MyGridView gridview_;//问题图片
    /**
     * Created in initPresenterComple, and every later call (refresh binding, loading, assign,
     * submit) goes through it, so nothing that uses it may run before that method.
     */
    IProblemDetailPresenter iProblemDetailPresenter;
    private String mProblemId;
    /**
     * Holds the path of the photo being taken; it is read back in onActivityResult and carried
     * across recreation by the save and restore overrides.
     */
    private ImageCaptureManager captureManager;
    /**
     * Assigned only when initData builds a form row for the current handler, so onActivityResult
     * and the photo tile clicks depend on that row having been built.
     */
    private PhotoAdapter photoAdapter;
    /**
     * One list shared by the photo adapter, the picker's preselection and the submitted
     * attachments; each entry is a local file path.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * The string "false" sends the add tile straight to the camera; any other value opens the
     * multi-select picker.
     */
    private String allowSelectPhoto="false";//是否多选
    /**
     * Id from the latest choose_contact broadcast; the submit check requires it only when
     * handerType is "1".
     */
    private String mContactId;
    private String mContactName;
    /**
     * Action the receiver is registered for in registerBoradcastReceiver.
     */
    private static final String BROADCAST_ACTION = "choose_contact";
    /**
     * Trimmed opinion text, captured from the form when submit is pressed and read by
     * getHanderParameter.
     */
    private String mOpinion;
    /**
     * Sent as solveResult: "2" (the default, first radio button) submits directly and "1" (second
     * button) assigns to mContactId, the same codes the history rows show as results.
     */
    private String handerType="2";
    /**
     * Set in initData to the contact label of the current handler's form row. The receiver writes
     * the chosen contact name to that view.
     */
    TextView tv_person;

    @Override
    public void initView() {
        id_title.setText("问题详情");
    }

    /**
     * Runs setup in a fixed order: capture manager first, then the problem id from the extras
     * (left null when there are none), then the presenter, which needs that id for both the
     * refresh binding and the first load.
     */
    @Override
    public void initPresenterComple() {
        captureManager = new ImageCaptureManager(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mProblemId = bundle.getString("problemId");
        }
        iProblemDetailPresenter = new ProblemDetailPresenter(this, this);
        iProblemDetailPresenter.initXrfreshView(xrefresh,mProblemId);
        iProblemDetailPresenter.getProblemDetial(mProblemId);
        requestFocus();
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerBoradcastReceiver();
    }

    /**
     * Only the title bar's menu icon is handled; it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }

    }

    /**
     * A null bean changes nothing, and each header text is overwritten only when the new value is
     * non-empty.
     */
    @Override
    public void setProblemData(ProblemDetailBean problemDetailBean) {
        if (problemDetailBean != null) {
            if (!StringUtil.isEmpty(problemDetailBean.getProblemNo())) {//问题编号
                question__number.setText(problemDetailBean.getProblemNo());

            }
            if (!StringUtil.isEmpty(problemDetailBean.getSubmitTime())) {//发现时间
                time.setText(problemDetailBean.getSubmitTime());
            }
            if (!StringUtil.isEmpty(problemDetailBean.getDescription())) {//描述
                question_des.setText(problemDetailBean.getDescription());
            }
            // Codes "2" and "4" show the same label; any other code leaves the previous text in
            // place.
            if (!StringUtil.isEmpty(problemDetailBean.getProblemType())) {//问题类型
                switch (problemDetailBean.getProblemType()) {
                    case "1":
                        tv_question.setText("基础问题");
                        break;
                    case "2":
                        tv_question.setText("紧急问题");
                        break;
                    case "3":
                        tv_question.setText("上报问题");
                        break;
                    case "4":
                        tv_question.setText("紧急问题");
                        break;
                }
            }
            // Attachment URLs are copied into a plain list for ImageAdapter and the preview; the
            // grid is made visible whether or not there are attachments.
            ArrayList<CruiseRecode.Rows.AttachInfos> attachInfos = problemDetailBean.getAttachInfos();
            if (attachInfos != null && attachInfos.size() > 0) { //有附件
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < attachInfos.size(); i++) {
                    String url = attachInfos.get(i).getUrl();
                    list.add(url);
                }
                if (list.size() > 0) {
                    addImage(gridview_, list);
                }
                gridview_.setVisibility(View.VISIBLE);
            } else {
                gridview_.setVisibility(View.VISIBLE);
            }
            // With a null solve list, the handler rows are neither rebuilt nor cleared.
            ArrayList<ProblemDetailBean.solveListBean> solveList = problemDetailBean.getSolveList();
            if (solveList != null) {
                initData(problemDetailBean, solveList);
            }

        }
    }

    /**
     * Binds the URLs to the grid, and each tap opens a preview of the same list starting at the
     * tapped image.
     */
    public void addImage(GridView gridView, ArrayList<String> list) {
        gridView.setAdapter(new ImageAdapter(this, list));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(list)
                        .setCurrentItem(position)
                        .start(ProblemDetailActivity.this);
            }
        });
    }

    /**
     * Status "9" means finished, so rows map one to one onto solveList. Otherwise an extra first
     * row stands for the open step held by handlePersonId, and row i shows solveList.get(i - 1).
     * Example: three records and any status other than "9" give four rows, with rows 1 to 3
     * showing records 0 to 2.
     */
    private void initData(ProblemDetailBean problemDetailBean, ArrayList<ProblemDetailBean.solveListBean> solveList) {
        ll_problem.removeAllViews();
        String status = problemDetailBean.getStatus();//9已完成
        int size = 0;
        if (status.equals("9")) {//表示该问题已处理完成，无交办人。里列表数据一致
            size = solveList.size();
        } else {
            size = solveList.size() + 1;
        }
        for (int i = 0; i < size; i++) {
            // Each pass inflates a fresh row and finds its views locally, so the listeners set
            // below capture this row's own views.
            View inflate = LayoutInflater.from(this).inflate(R.layout.activity_problem_item, null);
            TextView tv_hander_name = inflate.findViewById(R.id.tv_hander_name);//处理人名字
            TextView tv_start_time = inflate.findViewById(R.id.tv_start_time);//处理开始时间
            TextView tv_end_time = inflate.findViewById(R.id.tv_end_time);//处理结束时间
            TextView hander_result = inflate.findViewById(R.id.hander_result);// 处理结果
            RelativeLayout rl = inflate.findViewById(R.id.rl);
            RadioGroup rg = inflate.findViewById(R.id.act_rg);
            RadioButton rb1 = inflate.findViewById(R.id.act_cb1);
            RadioButton rb2 = inflate.findViewById(R.id.act_cb2);
            EditText edt_hand_opinion = inflate.findViewById(R.id.edt_hand_opinion);//处理过程及意见
            RecyclerView recyclerView = inflate.findViewById(R.id.recycler_view);
            MyGridView gridView = inflate.findViewById(R.id.gridview_);
            Button bt_submit = inflate.findViewById(R.id.btn_submit);
            TextView tv_person = inflate.findViewById(R.id.tv_person);
            RelativeLayout rl_end_time = inflate.findViewById(R.id.rl_end_time);
            RelativeLayout rl_check = inflate.findViewById(R.id.rl_check);
            TextView tv_hand_opinion = inflate.findViewById(R.id.tv_hand_opinion);
            // The first row of an open problem becomes an input form only for the user whose id
            // equals handlePersonId; for anyone else the row's rl container is hidden.
            if (i == 0 && !status.equals("9")) {
                String handlePersonId = problemDetailBean.getHandlePersonId();
                String userId_2 = getUserId_2();
                if (handlePersonId.equals(userId_2)) {
                    rl.setVisibility(View.VISIBLE);

                    // Creates photoAdapter and binds the shared photo list to this row's
                    // RecyclerView.
                    initPhoto(recyclerView);

                    bt_submit.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    edt_hand_opinion.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                    rl_end_time.setVisibility(View.GONE);
                    // Stays hidden until the second radio button switches to assign mode.
                    tv_person.setVisibility(View.GONE);
                    // Stored in the field so the broadcast receiver can write the chosen contact's
                    // name into this row.
                    this.tv_person = tv_person;
                    rl_check.setVisibility(View.VISIBLE);
                    tv_hand_opinion.setVisibility(View.GONE);

                    if (!StringUtil.isEmpty(problemDetailBean.getHandlePersonName())) {
                        tv_hander_name.setText(problemDetailBean.getHandlePersonName());
                    }
                    if (!StringUtil.isEmpty(problemDetailBean.getSubmitTime())) {
                        tv_start_time.setText(problemDetailBean.getSubmitTime());
                    }
                } else {
                    rl.setVisibility(View.GONE);
                }
            } else {
                // History row: read-only, showing the record's handler, times, result, opinion and
                // attachments.
                rl.setVisibility(View.VISIBLE);
                ProblemDetailBean.solveListBean solveListBean = null;
                if (status.equals("9")) {
                    solveListBean = solveList.get(i);
                } else {
                    solveListBean = solveList.get(i - 1);
                }

                if (solveListBean != null) {
                    if (!StringUtil.isEmpty(solveListBean.getHandlePersonName())) {
                        tv_hander_name.setText(solveListBean.getHandlePersonName());
                    }
                    if (!StringUtil.isEmpty(solveListBean.getStartTime())) {
                        tv_start_time.setText(solveListBean.getStartTime());
                    }
                    if (!StringUtil.isEmpty(solveListBean.getStartTime())) {
                        tv_start_time.setText(solveListBean.getStartTime());
                    }
                    if (!StringUtil.isEmpty(solveListBean.getEndTime())) {
                        tv_end_time.setText(solveListBean.getEndTime());
                    }
                    if (!StringUtil.isEmpty(solveListBean.getResult())) {//=1 指派他人、2 已解决
                        // Result codes other than "1" and "2" leave the text unchanged.
                        switch (solveListBean.getResult()){
                            case "1":
                                hander_result.setText("指派他人");
                                break;
                            case "2":
                                hander_result.setText("已完成");
                                break;
                        }
                    }
                    if(!StringUtil.isEmpty(solveListBean.getDescription())){
                        tv_hand_opinion.setText(solveListBean.getDescription());
                    }
                    ArrayList<MyWordOrderDetail.AttachInfos> attachInfos = solveListBean.getAttachInfos();
                    if (attachInfos != null && attachInfos.size() > 0) {
                        ArrayList<String> list = new ArrayList<>();
                        for (int m = 0; m < attachInfos.size(); m++) {
                            String url = attachInfos.get(m).getUrl();
                            list.add(url);
                        }
                        if (list.size() > 0) {
                            addImage(gridView, list);
                        }
                        gridView.setVisibility(View.VISIBLE);
                    } else {
                        gridView.setVisibility(View.VISIBLE);
                    }
                }
                // These visibility settings run after the data block, so they apply even when the
                // record is null.
                bt_submit.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                edt_hand_opinion.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                rl_end_time.setVisibility(View.VISIBLE);
                tv_person.setVisibility(View.GONE);
                rl_check.setVisibility(View.GONE);
                tv_hand_opinion.setVisibility(View.VISIBLE);

            }
            // Listeners are attached to every row, but this row's submit button is shown only in
            // the form row.
            bt_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order and stop at the first failure: a contact only in assign
                    // mode, then a non-empty opinion, then at least one photo. Both requests carry
                    // the same JSON, and only the presenter method differs.
                    mOpinion = edt_hand_opinion.getText().toString().trim();
                    if (handerType.equals("1")&&StringUtil.isEmpty(mContactId)){
                        showMsg("请选择处理人");
                        return;
                    }
                    if(StringUtil.isEmpty(mOpinion)){
                        showMsg("请填写处理过程和意见");
                        return;
                    }
                    if (selectedPhotos.size() == 0) {
                        showMsg("请上传图片");
                        return;
                    }
                    if(handerType.equals("1")){//指派
                        iProblemDetailPresenter.assignQuestion(getHanderParameter());
                    }else{//直接提交
                        iProblemDetailPresenter.submitQuestion(getHanderParameter());
                    }
                }
            });
            // Opens ContactActivity; onActivityResult does not handle the contact, which is taken
            // from the choose_contact broadcast instead.
            tv_person.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getToActivity(ContactActivity.class, null);
                }
            });
            // Switching mode only toggles the contact label; a stored mContactId is kept when
            // switching back to direct submit.
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.act_cb1:
                            handerType = "2";
                            tv_person.setVisibility(View.GONE);
                            break;
                        case R.id.act_cb2:
                            handerType = "1";
                            tv_person.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            });

            ll_problem.addView(inflate);
        }

    }

    /**
     * Builds one AttachInfos per selected path in list order, adds the opinion, contact id, mode
     * and problem id, and serializes the bean with Gson. Example: two photos in assign mode give
     * two attachInfos entries and solveResult "1".
     */
    public String getHanderParameter(){
        HanderBean handerBean=new HanderBean();
        ArrayList<CreateMaintainBean.AttachInfos> attachInfos=new ArrayList<>();
        for (int i=0;i<selectedPhotos.size();i++){
            CreateMaintainBean.AttachInfos attach =new CreateMaintainBean.AttachInfos();
            attach.setUrl(selectedPhotos.get(i));
            attachInfos.add(attach);
        }
        handerBean.setAttachInfos(attachInfos);
        handerBean.setDescription(mOpinion);
        handerBean.setHandlePersonId(mContactId);
        handerBean.setSolveResult(handerType);
        handerBean.setProblemId(mProblemId);
        Gson gson=new Gson();
        String json = gson.toJson(handerBean);
        return  json;
    }

    /**
     * Lays the shared list out five columns wide; because the adapter and list stay the same
     * objects, later changes need only notifyDataSetChanged.
     */
    private void initPhoto(final RecyclerView mRecyclerView) {
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(photoAdapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(ProblemDetailActivity.this, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                // view type 1 is the "add photo" tile
                if (photoAdapter.getItemViewType(position) == 1) {
                    // MAX is static and is set to 9 before either path, which bounds the picker's
                    // selection count.
                    PhotoAdapter.MAX = 9;
                    if("false".equals(allowSelectPhoto)){
                        PhotoPicker.builder().showCamera(ProblemDetailActivity.this,captureManager);
                    }else{
                        PhotoPicker.builder()
                                .setPhotoCount(PhotoAdapter.MAX)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start(ProblemDetailActivity.this);
                    }
                } else {
                    // Tapping an existing photo opens a preview, whose result returns under
                    // PhotoPreview.REQUEST_CODE and replaces the list.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(ProblemDetailActivity.this);
                }
            }
        }));
    }
    /**
     * Moves focus onto the title view; does nothing if that view is null.
     */
    public void requestFocus() {
        if (id_title != null) {
            id_title.setFocusable(true);
            id_title.setFocusableInTouchMode(true);
            id_title.requestFocus();
        }
    }
    /**
     * Both result paths update selectedPhotos and refresh photoAdapter: a camera shot is appended,
     * while a picker or preview result replaces the whole list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            String currentPhotoPath = captureManager.getCurrentPhotoPath();
            // The shot is decoded, stamped with the current time as yyyy-MM-dd HH:mm:ss through
            // ImageUtil.drawTextToLeftTop, and written back as a quality-100 JPEG over the same
            // path, so the list entry names the stamped file.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String xxx = formatter.format(curDate);
            Bitmap decodeFile = BitmapFactory.decodeFile(currentPhotoPath.toString());//图片解码
            Bitmap grayBitmap = ImageUtil.drawTextToLeftTop(this,decodeFile,xxx , 46, Color.RED,10 ,20 );
            try {
                // On failure the unstamped path is still added below.
                FileOutputStream os = new FileOutputStream(currentPhotoPath);
                grayBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            selectedPhotos.add(currentPhotoPath);
            photoAdapter.notifyDataSetChanged();

        }
        // A null data intent or a missing extra leaves the list empty, because clear runs before
        // the null check.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            ArrayList<String> photos = null;
            if (data != null) {//空指针
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            selectedPhotos.clear();

            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void endActivity() {
        finish();
    }

    /**
     * Registered as not exported, so broadcasts from other apps do not reach mBroadcastReceiver.
     */
    public void registerBoradcastReceiver() {
        //动态注册广播接收
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(BROADCAST_ACTION);
        //注册广播
        ContextCompat.registerReceiver(this, mBroadcastReceiver, myIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    //广播接收
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        // The id is stored even when the name is empty; the label changes only when a name arrives
        // and a form row has set tv_person.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BROADCAST_ACTION)) {
                if (intent != null) {
                    mContactId = intent.getStringExtra("userId");
                    mContactName = intent.getStringExtra("userName");

                    if(tv_person!=null&&!StringUtil.isEmpty(mContactName)){
                        tv_person.setText(mContactName);
                    }

                }
            }
        }
    };

    /**
     * Pairs with the registration made in initPresenterComple.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Saves the capture manager's state so the path read in onActivityResult is still known if the
     * activity is recreated while the camera is open.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Restores the capture manager's state from the bundle written by onSaveInstanceState.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
}
