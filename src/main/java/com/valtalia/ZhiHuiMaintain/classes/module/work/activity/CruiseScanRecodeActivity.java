/*
 * Lists the patrol records for one scanned code, which arrives as the "result" extra forwarded by
 * CruiseRecodeActivity after a scan. It creates a CruiseScanRecodePresenter around the content
 * container and attaches it to the refresh view. Each time the activity resumes it requests page 1
 * for that code. The presenter reports loading, errors and empty results back through the view
 * callbacks, and the title menu button closes the screen.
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
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ICruiseScanRecodeView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CruiseRecodeBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.CruiseScanRecodePresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ICruiseScanRecodePresenter;

import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list_nomal)
public class CruiseScanRecodeActivity extends BaseActivity implements ICruiseScanRecodeView {
    private ICruiseScanRecodePresenter iCruiseScanRecodePresenter;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.content)
    private LinearLayout content;
    /**
     * Null when the extras are missing or have no "result" key; the null is still passed on in
     * each request.
     */
    private String result;

    @Override
    public void initView() {
        id_title.setText("巡查记录");
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            result = bundle.getString("result");
        }
        // This presenter gets no community id or type, only the scanned code for each request.
        iCruiseScanRecodePresenter = new CruiseScanRecodePresenter(this, this, content);
        iCruiseScanRecodePresenter.initXrfreshView(xrefresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the presenter built in initPresenterComple and always asks for page 1, so coming
        // back to this screen reloads from the first page.
        iCruiseScanRecodePresenter.getCruiseRecodeList(result, 1);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(CruiseScanRecodeActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(CruiseScanRecodeActivity.this);
    }

    @Override
    public void showErrorMsg(String errorMSg) {
        ToastUtil.show(CruiseScanRecodeActivity.this, errorMSg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void isEmptyView(List<CruiseRecodeBean> rows) {
        // Same rule as the list screen: records show the content container, while null or empty
        // shows the no-data text.
        if (rows != null && rows.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }
}
