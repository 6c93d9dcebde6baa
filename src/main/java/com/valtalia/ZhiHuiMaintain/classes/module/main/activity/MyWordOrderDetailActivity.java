/*
 * Shows one work order's details. The id, type, addWorkerId, handType and isUnFinish extras are
 * read from the intent. They are passed, with the section containers, to an
 * IMyWordOrderDetailPresenter that fills those sections. Loading starts through
 * xRefreshView.startRefresh() once an id or addWorkerId is present. It starts again on every
 * refresh_workerDetail broadcast, including the one this screen sends when a type 0 order is left.
 * Results from the worker picker (request 103), the camera and the photo picker go back to the
 * presenter. id_over opens MyWlActivity with the add permission last set by isShowWlOrder.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImageUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IMyWorkOrderDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.UserInfoMsgBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WordOrderDetail;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.MyWorkOrderDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IMyWordOrderDetailPresenter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.utils.ImageCaptureManager;

/**
 * 描述：工单详情Activity
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_work_order_detail)
public class MyWordOrderDetailActivity extends BaseActivity implements IMyWorkOrderDetailView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.id_over)
    @Click
    TextView id_over;
    /**
     * These section containers are passed by position to the presenter's init call, so they must
     * stay in the order that call expects.
     */
    @Id(R.id.ll_opt)
    LinearLayout ll_opt;
    @Id(R.id.content_working_state_lv)
    LinearLayout content_working_state_lv;
    @Id(R.id.content_repaid_lv)
    LinearLayout content_repaid_lv;
    @Id(R.id.content_working_no)
    LinearLayout content_working_no;
    @Id(R.id.audit_meterial_result)
    LinearLayout audit_meterial_result;
    @Id(R.id.content_addPerson_lv)
    LinearLayout content_addPerson_lv;
    @Id(R.id.qd_lv)
    LinearLayout qd_lv;
    @Id(R.id.xrefresh)
    private XRefreshView xRefreshView;
    @Id(R.id.content_after_photos)
    LinearLayout content_after_photos;
    @Id(R.id.content_fp)
    LinearLayout content_fp;
    @Id(R.id.xscrollView)
    private XScrollView xscrollView;
    private RefreshCastReceiver receiver;//广播
    /**
     * Created in initPresenterComple and shared with the presenter. onActivityResult reads its
     * current photo path, and its state is saved and restored with the activity.
     */
    ImageCaptureManager captureManager; // 相机拍照处理类

    String id;
    /**
     * Assigned worker id from the intent. When id is empty it is also used as the order id, and
     * isSamePerson compares against it.
     */
    String addWorkerId = "";//分派人
    String handType = "";
    IMyWordOrderDetailPresenter iMyWordOrderDetailPresenter;
    int type = 0;//0 待处理 1：待接单 2：处理中 3：审核纪录
    /**
     * Set only in isShowWlOrder. It is passed to MyWlActivity, where it decides whether the edit
     * and revoke buttons are visible.
     */
    private boolean isCanAddwl = false;//是否可以添加物料
    private String isUnFinish = "0";

    @Override
    public void initView() {
        registerReceiver();
        id_title.setText("工单详情");
        id_over.setText("物料单");
        id_over.setVisibility(View.GONE);
        // Resets sp_add_person to an empty string each time the screen is built, so no value from
        // an earlier visit remains.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_add_person", "");
        xscrollView.setOnScrollListener(new XScrollView.OnScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onScrollStateChanged(ScrollView scrollView, int state, boolean arriveBottom) {

            }
        });
    }

    @Override
    public String getUserName() {
        // Returns the logged-in employee's full name, or an empty string when there is no employee
        // bean or its name is empty.
        UserInfoMsgBean.EmployeeVo employeeVoBean = getEmployeeVoBean();
        if (employeeVoBean != null && !StringUtil.isEmpty(employeeVoBean.getFullName())) {
            return employeeVoBean.getFullName();
        }
        return "";
    }

    @Override
    public boolean isSamePerson(String id) {
        // True only when the given id exactly equals addWorkerId from the intent.
        if (addWorkerId.equals(id)) {
            return true;
        }
        return false;
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            // getInt returns 0 when the key is missing, so a launch without type is treated as
            // type 0.
            type = bundle.getInt("type");
            addWorkerId = bundle.getString("addWorkerId");
            handType = bundle.getString("handType");
            isUnFinish = bundle.getString("isUnFinish");
        }
        captureManager = new ImageCaptureManager(this);
        // type goes into the presenter's constructor, so it must be read from the extras before
        // this line.
        iMyWordOrderDetailPresenter = new MyWorkOrderDetailPresenter(this, captureManager, type);
        iMyWordOrderDetailPresenter.init(this, xRefreshView, content_working_state_lv,
                content_repaid_lv, content_working_no, audit_meterial_result, content_addPerson_lv, qd_lv, content_after_photos,
                ll_opt, content_fp);
        iMyWordOrderDetailPresenter.setHandType(handType, isUnFinish);

        // A load needs at least one of id or addWorkerId. The load starts through the refresh
        // view, the same way the broadcast receiver starts it.
        if (StringUtil.isEmpty(id) && StringUtil.isEmpty(addWorkerId)) {
            ToastUtil.show(this, "工单编号错误");
        } else {
            iMyWordOrderDetailPresenter.setWorkOrderId(id, addWorkerId);
            xRefreshView.startRefresh();
        }
    }


    @Override
    public void updateUI(final String message) {
        // Posts the toast to the UI thread, so this method can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(MyWordOrderDetailActivity.this, message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                // Sends the refresh broadcast before finishing, as the back key does in onKeyDown.
                sendRefreshBroadCastReceiver();
                finish();
                break;
            case R.id.id_over:
                Bundle bundle = new Bundle();
                // Passes id, or addWorkerId when id is empty, together with the isCanAddwl value
                // last set by isShowWlOrder.
                if (!StringUtil.isEmpty(id)) {
                    bundle.putString("id", id);
                } else {
                    bundle.putString("id", addWorkerId);
                }
                bundle.putBoolean("isCanAddwl", isCanAddwl);
                startActivityDefault(MyWordOrderDetailActivity.this, MyWlActivity.class, bundle);
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void onRequestStart(final boolean isShowDilalog) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShowDilalog) {
                    AlertDialogUtil.showProgressDlg(MyWordOrderDetailActivity.this, R.drawable.frame_loading, true, "请稍后...", isShowDilalog);
                }
            }
        });
    }

    @Override
    public void onRequestEnd(Context context) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialogUtil.cancelDlg(MyWordOrderDetailActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the activity started by start(). The id and name extras go to initAllotWorker.
        // resultCode is not checked, and a result without data is ignored.
        if (requestCode == 103) {
            if (data != null) {
                String id = data.getStringExtra("id");
                String name = data.getStringExtra("name");
                iMyWordOrderDetailPresenter.initAllotWorker(id, name);
            }
        }
        // Camera result. The current time is drawn on the photo with ImageUtil.drawTextToLeftTop
        // using size 46, red and the values 10 and 20. The photo is then written back over the
        // same file as a JPEG at quality 100.
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            String photoPath = captureManager.getCurrentPhotoPath();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            Bitmap myBitmap = BitmapFactory.decodeFile(photoPath.toString());
            Bitmap bitmap = ImageUtil.drawTextToLeftTop(this, myBitmap, dateFormat.format(date), 46, Color.RED, 10, 20);
            try {
                FileOutputStream os = new FileOutputStream(photoPath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            List<String> list = new ArrayList<>();
            list.add(photoPath);
            // The stamped file is sent as a one-element list with 0 as the second argument, while
            // picker results use 1.
            iMyWordOrderDetailPresenter.updatePhotoArrayList(list, 0);
        }
        // Request codes 233 and 666 share this path. photos stays null when no data came back, and
        // the presenter still receives that null.
        if (resultCode == RESULT_OK
                && (requestCode == 233 || requestCode == 666)) {
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            iMyWordOrderDetailPresenter.updatePhotoArrayList(photos, 1);
        }
    }


    /**
     * This no-argument overload registers for refresh_workerDetail, the action that
     * MyWlActivity.finishActivity and sendRefreshBroadCastReceiver both send.
     */
    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_workerDetail");
        receiver = new RefreshCastReceiver();
        registerReceiver(receiver, intentFilter);
    }


    class RefreshCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            xRefreshView.startRefresh();
        }
    }

    @Override
    public boolean isWork() {
        return isRepairWorker();
    }

    public void unregisterBrocastCastReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBrocastCastReceiver();
    }

    /**
     * Only type 0 broadcasts on leaving. This activity's own receiver is still registered at that
     * point, so it restarts its own refresh as well.
     */
    @Override
    public void sendRefreshBroadCastReceiver() {
        if (type == 0) {//待处理中
            Intent intent = new Intent();
            intent.setAction("refresh_workerDetail");
            sendBroadcast(intent);
        } else if (type == 3) {//审核记录
        } else {

        }
    }

    @Override
    public void init(WordOrderDetail result) {

    }


    /**
     * 物料单控制
     *
     * @param result
     * @param isLeader
     * @param status
     */
    @Override
    public void isShowWlOrder(int result, boolean isLeader, int status) {
        // Leaders see the Wl button. A result of 3 sets isCanAddwl to false, and any other result
        // sets it to true. For non-leaders the button is GONE and isCanAddwl keeps its previous
        // value. status is not read.
        if (isLeader) {//组长
            id_over.setVisibility(View.VISIBLE);
            if (result == 3) {
                isCanAddwl = false;
            } else {
                isCanAddwl = true;
            }
        } else {
            id_over.setVisibility(View.GONE);
        }
    }

    @Override
    public void start(Intent intent) {
        // Uses request code 103, which onActivityResult routes to initAllotWorker.
        startActivityForResult(intent, 103);
    }

    @Override
    public void showUpLoadMessage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the sign-in failure toast and closes the progress dialog. onRequestEnd
                // posts its own runnable, which runs after this one.
                ToastUtil.show(MyWordOrderDetailActivity.this, "签到失败");
                onRequestEnd(MyWordOrderDetailActivity.this);
            }
        });
    }

    @Override
    public boolean isDispatchRole() {
        return isDispatch();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sends the same refresh broadcast as the title button. Returning super's
        // result keeps the normal back behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendRefreshBroadCastReceiver();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves and restores captureManager's state with the activity, because onActivityResult
        // reads its current photo path after the camera returns.
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
}
