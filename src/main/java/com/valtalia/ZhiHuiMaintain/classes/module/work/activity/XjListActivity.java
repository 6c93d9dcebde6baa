/*
 * Lists inspection tasks under four status tabs and offers a title-bar button that scans a QR code
 * to look tasks up. initData turns the starting tab from the intent into a status code, and
 * initPresenterComple wires the presenter to the content layout and the pull-to-refresh view.
 * Every onResume fetches the counts and page 1 of the current tab again. The tab field holds the
 * selected index, and the tab listener keeps it up to date, so resume, badges and list requests
 * all follow the last selection. Scanning first checks the camera and storage permissions, then
 * starts the scanner, whose result is handled in onActivityResult.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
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
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ScanActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.SelectTagView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IXJTaskListView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceStatusNumBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionForm;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XjBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.XJTaskListPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IXJTaskListPresenter;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list)

public class XjListActivity extends BaseActivity implements IXJTaskListView {
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Click
    @Id(R.id.id_right_bt)
    private ImageView id_right_bt;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;
    IXJTaskListPresenter ixjTaskListPresenter;
    /**
     * Parallel lists: the status code at index i belongs to the tab labelled at index i.
     */
    private List<String> tab_state_list, tab_string_list;
    /**
     * Index of the selected tab, 0 to 3; it is set from the intent and updated on each tab tap.
     */
    public int tab = 0;
    /**
     * Both permissions must be granted before the scanner is launched.
     */
    static final String[] CAMERA = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @Override
    public void initView() {
        id_title.setText("巡检任务");
        id_right_bt.setImageResource(R.drawable.ico_home_nav_scan);
        id_right_bt.setVisibility(View.VISIBLE);
        initData();

    }

    @Override
    public void initPresenterComple() {
        ixjTaskListPresenter = new XJTaskListPresenter(this, this, content);
        ixjTaskListPresenter.initXrfreshView(xrefresh);

    }

    @Override
    protected void onResume() {
        super.onResume();
        ixjTaskListPresenter.getNum();
        // Pull-to-load is enabled again on each reload from page 1, the same as on a tab change.
        xrefresh.setPullLoadEnable(true);
        // tab indexes the four status codes, so a value outside 0 to 3 from the intent throws
        // here; for example, tab 2 requests status "4".
        ixjTaskListPresenter.getXjList(tab_state_list.get(tab), 1);
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int selectTagText) {
            String status = tab_state_list.get(selectTagText);
            tab = selectTagText;
            // The previous tab's rows are removed before page 1 of the new status is requested.
            content.removeAllViews();
            xrefresh.setPullLoadEnable(true);
            ixjTaskListPresenter.getXjList(status, 1);
        }
    };

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt gives 0 when "state" is missing, so the first tab is shown.
            tab = bundle.getInt("state");
        }
        tab_state_list = new ArrayList<String>() {
            {
                add("0");
                add("2");
                add("4");
                add("98");

            }
        };
        tab_string_list = new ArrayList<String>() {
            {
                add("待处理");
                add("已领取");
                add("已完成");
                add("已过期");
            }
        };
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_string_list);
        select_tag_view.setShowTab(tab);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.id_right_bt:
                // Below Android 6 hasPersimmions returns true without checking, so the scanner
                // opens directly.
                if (hasPersimmions(CAMERA)) {
                    Intent intent = new Intent(this, ScanActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "1");
                    intent.putExtras(bundle);
                    // Request code 100 is matched in onActivityResult; ScanActivity receives type
                    // "1".
                    startActivityForResult(intent, 100);
                } else {
                    // This only asks for the missing permissions; the scanner is not opened on
                    // this tap.
                    getPersimmions(CAMERA);
                }
                break;
        }

    }

    @Override
    public void initNUm(DeviceStatusNumBean bean) {
        if (bean != null) {
            loadUserInfo();
            // Passes the current tab together with each badge index from 0 to 3 and its count.
            select_tag_view.setShowTab(tab, 0, bean.getReady());
            select_tag_view.setShowTab(tab, 1, bean.getReceived());
            select_tag_view.setShowTab(tab, 2, bean.getCompleted());
            select_tag_view.setShowTab(tab, 3, bean.getExpired());
        }
    }

    @Override
    public void isNoData(ArrayList<XjBean> bean) {
        // A null or empty task list hides content and shows the no_data placeholder.
        if (bean != null && bean.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void isNoUnderLineData(List<InspectionForm> bean) {
        // Same rule as isNoData, applied to InspectionForm results.
        if (bean != null && bean.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onRequestStart(boolean isShow) {
        if (isShow) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A scan is used only when both the request code and the result code are 100; its "result"
        // extra goes to getListByQrcode, and any other result is ignored.
        if (requestCode == 100 && resultCode == 100) {
            String result = data.getStringExtra("result");
            ixjTaskListPresenter.getListByQrcode(result);
        }

    }

    /**
     * Returns false at the first permission that is not granted; before Android 6 it returns true.
     */
    public boolean hasPersimmions(String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Requests only the permissions that are still missing, with request code 1004; if none are
     * missing, nothing is requested.
     */
    public void getPersimmions(String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> requestPerList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    requestPerList.add(permissions[i]);
                }
            }
            if (requestPerList.size() > 0) {
                //有权限没有通过，需要申请
                requestPermissions(requestPerList.toArray(new String[requestPerList.size()]), 1004);
            }
        }
    }

    /**
     * Adds no handling of request code 1004 beyond the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] paramArrayOfInt) {
        super.onRequestPermissionsResult(requestCode, permissions, paramArrayOfInt);
    }
}
