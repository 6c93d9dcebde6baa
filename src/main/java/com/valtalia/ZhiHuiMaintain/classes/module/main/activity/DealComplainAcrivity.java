/*
 * Lets the user handle one complaint in one of two modes chosen by the "type" extra. In
 * "acceptance" mode the user sends a satisfied or dissatisfied verdict and an optional opinion; in
 * "assign" mode the complaint goes to a chosen person. The complaint id and title also come from
 * the launching intent's extras. The person can arrive by a local broadcast or as a result from
 * ContactActivity, and a grid of photos is managed through the PhotoPicker library. submit checks
 * the inputs and hands them to the presenter, which answers through the progress, error and back
 * callbacks.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IDealComplainView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ContactBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.DealComplainPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IDealComplainPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.PhotoAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.RecyclerItemClickListener;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_deal_complain_acrivity)
public class DealComplainAcrivity extends BaseActivity implements IDealComplainView {

    /**
     * Action the receiver listens for. A sender of the chosen contact must use this exact string
     * and put the extras "userId", "userName" and "employeeId".
     */
    private static final String BROADCAST_ACTION = "choose_contact";

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.tv_name)
    private TextView tv_name;
    @Click
    @Id(R.id.tv_cancel)
    private TextView tv_cancel;
    @Click
    @Id(R.id.tv_submit)
    private TextView tv_submit;
    @Click
    @Id(R.id.tv_satisfied)
    private TextView tv_satisfied;
    @Click
    @Id(R.id.tv_dissatisfied)
    private TextView tv_dissatisfied;
    @Id(R.id.edt_report)
    private EditText edt_report;
    @Click
    @Id(R.id.ll_name)
    private LinearLayout ll_name;
    @Id(R.id.ll_assign)
    private LinearLayout ll_assign;

    @Id(R.id.recycler_view)
    private RecyclerView recyclerView;
    /**
     * The adapter and this activity share the same imgPaths instance. The list is therefore
     * changed in place (clear then addAll) and not replaced, so notifyDataSetChanged is enough to
     * redraw.
     */
    private PhotoAdapter photoAdapter;

    private ArrayList<String> imgPaths = new ArrayList<>();

    private IDealComplainPresenter iDealComplainPresenter;

    /**
     * Only sent in acceptance mode; "0" also makes the opinion text mandatory in submit.
     */
    private String result = "1"; // 1  满意  0 不满意
    private String id;
    private String title;
    private String mType;
    private String userId;
    private String mContactName;
    /**
     * Set only by the broadcast receiver; submit rejects assign mode while it is empty.
     */
    private String employeeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so contact broadcasts are received only
        // while this activity exists.
        registerBoradcastReceiver();
        photoAdapter = new PhotoAdapter(this, imgPaths);

        // Three columns, scrolling vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);

        // Tapping the add cell opens the picker with the current paths preselected, so the user
        // edits the existing set. Tapping a photo opens a preview that starts at that position.
        // Both return through onActivityResult.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int itemViewType = photoAdapter.getItemViewType(position);
                // view type 1 is the "add photo" cell
                if (itemViewType == 1) {
                    PhotoPicker.builder()
                            .setPhotoCount(PhotoAdapter.MAX)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(imgPaths)
                            .start(DealComplainAcrivity.this);
                } else {
                    PhotoPreview.builder()
                            .setPhotos(imgPaths)
                            .setCurrentItem(position)
                            .start(DealComplainAcrivity.this);
                }
            }
        }));
    }

    @Override
    public void initView() {
        // title is filled from the extras in initPresenterComple, so the header text is replaced
        // only if that method has already run; otherwise the layout's text stays.
        if (!StringUtil.isEmpty(title))
            id_title.setText(title);
    }

    @Override
    public void initPresenterComple() {
        // If extras are missing, mType stays null and the equals calls in submit throw a
        // NullPointerException. The same happens below if the bundle has no "type".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            title = bundle.getString("title");
            mType = bundle.getString("type");
            // Acceptance shows the verdict section and hides the assignee row; assign does the
            // reverse. Any other type leaves both at their layout visibility.
            if (mType.equals("acceptance")) {
                ll_assign.setVisibility(View.VISIBLE);
                ll_name.setVisibility(View.GONE);
            } else if (mType.equals("assign")) {
                ll_assign.setVisibility(View.GONE);
                ll_name.setVisibility(View.VISIBLE);
            }
        }
        iDealComplainPresenter = new DealComplainPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Request code 100 is matched in onActivityResult together with result code 100. The
            // "complain" type tells ContactActivity what the pick is for.
            case R.id.ll_name:
                Intent intent = new Intent(this, ContactActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "complain");
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
                break;
            case R.id.id_title_menu:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_satisfied:
                result = "1";
                tv_satisfied.setBackgroundResource(R.drawable.submit_btn_normal_bg);
                tv_dissatisfied.setBackgroundResource(R.drawable.bg_stop);
                tv_satisfied.setTextColor(Color.parseColor("#f5f6f8"));
                tv_dissatisfied.setTextColor(Color.parseColor("#323232"));
                break;
            case R.id.tv_dissatisfied:
                tv_dissatisfied.setBackgroundResource(R.drawable.submit_btn_normal_bg);
                tv_satisfied.setBackgroundResource(R.drawable.bg_stop);
                tv_dissatisfied.setTextColor(Color.parseColor("#f5f6f8"));
                tv_satisfied.setTextColor(Color.parseColor("#323232"));
                result = "0";
                break;
            case R.id.tv_submit:
                // Only showErroeMsg re-enables the button, so further taps cannot start another
                // request while this one is pending.
                tv_submit.setEnabled(false);
                submit();
                break;
        }
    }

    public void submit() {
        // Assign mode needs employeeId from the broadcast. A name picked through onActivityResult
        // sets only userId, so it does not satisfy this check.
        if (StringUtil.isEmpty(employeeId) && mType.equals("assign")) {
            showErroeMsg("请选择指派人");
            return;
        }
        if (mType.equals("acceptance")) {
            // An opinion is required only when dissatisfied ("0"); a satisfied verdict may be sent
            // with empty text. Because of trim, whitespace-only input counts as empty.
            if ("0".equals(result) && StringUtil.isEmpty(edt_report.getText().toString().trim())) {
                showErroeMsg("输入审核意见");
                return;
            }
        }
        // Any type other than acceptance or assign passes the checks above and sends nothing.
        if (mType.equals("acceptance"))
            iDealComplainPresenter.accept_complaint(id, result, edt_report.getText().toString().trim());
        else if (mType.equals("assign"))
            iDealComplainPresenter.assign_complaint(id, edt_report.getText().toString().trim(), employeeId);
    }


    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void showErroeMsg(String msg) {
        // Re-enabling here undoes the disable done on tap; validation failures in submit come
        // through this method too.
        tv_submit.setEnabled(true);
        ToastUtil.show(this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ContactActivity must answer with result code 100 rather than RESULT_OK, and with a
        // Serializable "bean" extra.
        if (requestCode == 100 && resultCode == 100) {
            if (data != null) {
                ContactBean.PresonInfo p_bean = (ContactBean.PresonInfo) data.getSerializableExtra("bean");
                if (p_bean != null) {
                    userId = p_bean.getUserId();
                    tv_name.setText(p_bean.getUserName());
                }
            }
        } else if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE
                || requestCode == PhotoPreview.REQUEST_CODE)) {
            // Picker and preview both return the full selected list under the picker's key, so the
            // grid is replaced wholesale. A missing intent or list empties it.
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            imgPaths.clear();
            if (photos != null) {
                imgPaths.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BROADCAST_ACTION) && intent != null) {
                userId = intent.getStringExtra("userId");
                mContactName = intent.getStringExtra("userName");
                employeeId = intent.getStringExtra("employeeId");
                tv_name.setText(mContactName);
            }
        }
    };

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(BROADCAST_ACTION);
        //注册广播
        ContextCompat.registerReceiver(this, mBroadcastReceiver, myIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate. Unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        super.onDestroy();
        //注销广播
        unregisterReceiver(mBroadcastReceiver);
    }
}
