/*
 * Shows a filterable list of patrol or audit records for the current community, with filters for
 * start time, end time and patrol item. The activity is the view for CruiseRecodePresenter. It
 * reads the community id and the "type" extra, passes them and the content container to the
 * presenter, asks it for the patrol item list, and restarts the refresh on every resume. Clicks
 * open time pickers, open an item picker filled through fillItem, or search for page 1. The
 * presenter reports back through onRequestStart, onRequestEnd, showErrorMsg and isEmptyView, and a
 * camera-permission check guards the scan path, whose result goes to CruiseScanRecodeActivity.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.DateUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.TimeSelectUtils;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ScanActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseRecode;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ICruiseRecodeView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.ItemBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.SortBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.CruiseRecodePresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ICruiseRecodePresenter;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_cruise_recode)
public class CruiseRecodeActivity extends BaseActivity implements ICruiseRecodeView {
    //相机权限
    static final String[] CAMERA = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private ICruiseRecodePresenter iCruiseRecodePresenter;
    /**
     * Stays "" when there is no community bean or its id is empty, and is then sent to the
     * presenter as "".
     */
    private String communityId = "";//小区Id
    /**
     * Filled from the "type" extra in initPresenterComple; only the value "audit" switches the
     * screen to audit records, and any other value, including null, gives patrol records.
     */
    private String type;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Click
    @Id(R.id.id_right_bt)
    private ImageView id_right_bt;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Click
    @Id(R.id.ll_start_time)
    private LinearLayout ll_start_time;
    @Click
    @Id(R.id.ll_end_time)
    private LinearLayout ll_end_time;
    @Click
    @Id(R.id.ll_item)
    private LinearLayout ll_item;
    @Click
    @Id(R.id.search)
    private Button search;
    @Id(R.id.tv_item)
    private TextView tv_item;
    @Id(R.id.start_time)
    private TextView start_time;
    @Id(R.id.end_time)
    private TextView end_time;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.content)
    private LinearLayout content;
    /**
     * Remains null until an entry is picked in the item picker, so a search made before that sends
     * a null item id.
     */
    private String itemId;//节点Id
    private OptionsPickerView pvOptions;
    /**
     * Filled by fillItem and read by position in the picker callback, so picker index n maps to
     * the n-th received item.
     */
    private ArrayList<SortBean> optionsItems = new ArrayList<>();

    @Override
    public void initView() {
        // Reads type, which is assigned only in initPresenterComple, so the audit title appears
        // only if that assignment has already happened.
        if ("audit".equals(type)) {
            id_title.setText("核查记录");
            id_right_bt.setVisibility(View.GONE);
        } else {
            id_title.setText("巡查记录");
            id_right_bt.setVisibility(View.VISIBLE);
        }
        id_right_bt.setImageResource(R.drawable.ico_home_nav_scan);
        //屏蔽扫码
        id_right_bt.setVisibility(View.GONE);

    }

    @Override
    public void initPresenterComple() {
        //预初始化一些基础数据（查找，非迭代查询初始化)
        getUserInfo();
        // Extras can be absent, in which case type keeps its previous value (null at first) and
        // the presenter gets that.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        // getUserInfo runs first because communityId is passed by value here; setting it later
        // would leave the presenter holding "".
        iCruiseRecodePresenter = new CruiseRecodePresenter(this, this, content, communityId, type);
        // The refresh view is attached before any request, and the startRefresh call in onResume
        // depends on this listener setup.
        iCruiseRecodePresenter.initXrfreshView(xrefresh);
        // The returned patrol items are expected back through fillItem, which fills the picker
        // list.
        iCruiseRecodePresenter.getPatrolItemList(communityId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the pull-to-refresh each time the screen resumes, including after returning from
        // the scan or detail screens.
        xrefresh.startRefresh();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        CommunitysBean communitysBean = getCommunityBean();
        // Only a non-empty id replaces the default "", so a missing bean or blank id keeps the
        // previous value.
        if (communitysBean != null && !StringUtil.isEmpty(communitysBean.getId())) {
            communityId = communitysBean.getId();
        }
    }

    @Override
    public void fillItem(ArrayList<ItemBean> beans) {
        // Appends to the entries already in optionsItems without clearing them; null or empty
        // input leaves the list unchanged.
        if (beans != null && beans.size() > 0) {
            for (int i = 0; i < beans.size(); i++) {
                optionsItems.add(new SortBean(beans.get(i).getId(), beans.get(i).getName()));
            }
        }
    }

    /**
     * 节点
     */
    private void initOptionPicker() {//条件选择器初始化
        hintKeyboard();
        // A new picker is built on every open; it has one wheel, so only options1 is used to index
        // optionsItems.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = optionsItems.get(options1).getPickerViewText();
                // The shown text and itemId come from the same SortBean, so label and id stay
                // matched.
                tv_item.setText(tx);
                itemId = optionsItems.get(options1).getId();
            }
        })

                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();


        // optionsItems is non-empty here because onClick checks it before calling this method.
        pvOptions.setPicker(optionsItems);//添加数据
        pvOptions.show();
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(CruiseRecodeActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        // Closes the progress dialog whether or not onRequestStart actually showed one.
        AlertDialogUtil.cancelDlg(CruiseRecodeActivity.this);
    }

    @Override
    public void showErrorMsg(String errorMSg) {
        ToastUtil.show(CruiseRecodeActivity.this, errorMSg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //扫描
            case R.id.id_right_bt:
                //检测相机权限
                if (!hasPersimmions(CAMERA)) {
                    getPersimmions(CAMERA);
                } else {
                    // The "type" value "2" is passed to ScanActivity, and request code 101 must
                    // match the check in onActivityResult.
                    Intent intent = new Intent(CruiseRecodeActivity.this, ScanActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "2");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 101);
                }
                break;
            case R.id.id_title_menu:
                finish();
                break;
            //选择开始时间
            case R.id.ll_start_time:
                TimeSelectUtils.newInstance().showCustomTimePicker(this, start_time);
                break;
            //选择结束时间
            case R.id.ll_end_time:
                TimeSelectUtils.newInstance().showCustomTimePicker(this, end_time);
                break;
            //选择节点
            case R.id.ll_item:
                // Guards the picker from opening on an empty list, for example before the item
                // list has arrived.
                if (optionsItems == null || optionsItems.size() <= 0) {
                    showErrorMsg("暂无数据");
                } else {
                    initOptionPicker();
                }
                break;
            //搜索
            case R.id.search:
                //检测时间是否合法
                if (!StringUtil.isEmpty(end_time.getText().toString().trim())
                        && !StringUtil.isEmpty(start_time.getText().toString().trim())) {
                    // The order is checked only when both times are filled in; equal times pass,
                    // and only a start later than the end stops the search.
                    if (DateUtils.getCurrentDateMillons(start_time.getText().toString().trim()) > DateUtils.getCurrentDateMillons(end_time.getText().toString().trim())) {
                        ToastUtil.show(CruiseRecodeActivity.this, "请选择合法的开始结束时间");
                        return;
                    }
                }
                // A search always asks for page 1; blank times are sent as empty strings and a
                // missing item as null.
                iCruiseRecodePresenter.getCruiseRecodeList(communityId, start_time.getText().toString().trim(), end_time.getText().toString().trim(), itemId, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void isEmptyView(List<CruiseRecode.Rows> rows) {
        // A non-empty list shows the content container and hides the no-data text; null or empty
        // does the reverse.
        if (rows != null && rows.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and the result code must be 101; any other pair, such as a
        // cancelled scan, is ignored.
        if (requestCode == 101 && resultCode == 101) {
            String result = data.getStringExtra("result");
            Bundle bundle = new Bundle();
            bundle.putString("result", result);
            // The scanned string is forwarded under the same "result" key that
            // CruiseScanRecodeActivity reads.
            getToActivity(CruiseScanRecodeActivity.class, bundle);
        }
    }

    /**
     * 检查权限
     *
     * @param permissions
     * @return hasPersimmions
     * 判断是否有所需权限
     */
    public boolean hasPersimmions(String[] permissions) {
        // Below API 23, permissions are granted at install, so the method returns true without
        // checking.
        if (Build.VERSION.SDK_INT >= 23) {
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获取权限集合
     *
     * @param permissions
     */
    public void getPersimmions(String[] permissions) {
        if (Build.VERSION.SDK_INT >= 23) {
            final ArrayList<String> persimmions = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    persimmions.add(permissions[i]);
                }
            }
            // Only permissions not yet granted are requested, with code 1004; if all are granted,
            // no request is made.
            if (persimmions.size() > 0) {
                //请求权限
                requestPermissions(persimmions.toArray(new String[persimmions.size()]), 1004);
            }
        }

    }

    /**
     * 运行时权限返回值
     *
     * @param permsuccessend
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int permsuccessend, String[] permissions, int[] grantResults) {
        // Only the superclass handler runs, so after granting permissions the user has to tap the
        // scan button again.
        super.onRequestPermissionsResult(permsuccessend, permissions, grantResults);
    }
}
