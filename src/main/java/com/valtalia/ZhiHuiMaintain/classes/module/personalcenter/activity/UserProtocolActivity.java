/*
 * Shows the user and privacy agreement. When the presenter is ready, it asks UserProtocolPresenter
 * for the document with code "APP_AGREEMENT", and refreshUi renders the returned HTML as styled
 * text in a TextView. A WebView is configured in onCreate, but the agreement text reaches the
 * screen only through contentView. Request progress drives a loading dialog, messages become
 * toasts, and the title-bar icon closes the screen.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView.IUserProtocol;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserProtocol;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.UserProtocolPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter.IUserProtocolPresenter;

/**
 * 用户协议和隐私协议
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_user_protocol)
public class UserProtocolActivity extends BaseActivity implements IUserProtocol {
    @Click
    @Id(R.id.id_title_menu)
    ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.web_content)
    private TextView contentView;
    @Id(R.id.webView)
    private WebView webView;
    private String type = "APP_AGREEMENT";//协议code
    private IUserProtocolPresenter mIUserProtocolPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initWebView dereferences webView and contentView, so it runs after super.onCreate, which
        // must leave both bound.
        super.onCreate(savedInstanceState);
        //加载
        initWebView();
    }

    public void initWebView() {
        // 启用javascript
        webView.getSettings().setJavaScriptEnabled(true);
        // 设置可以支持缩放
        webView.getSettings().setSupportZoom(true);
        // An initial scale of 100 means the page starts at 100 percent.
        webView.setInitialScale(100);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 按屏幕密度选择默认缩放
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Default zoom follows screen density: 240 dpi gives FAR, 160 dpi gives MEDIUM, and any
        // other value, such as 320 or 480, gives CLOSE.
        int mDensity = metrics.densityDpi;
        if (mDensity == 240) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
        // Scroll bars are turned off on the text view that actually shows the agreement.
        contentView.setHorizontalScrollBarEnabled(false);
        contentView.setVerticalScrollBarEnabled(false);
    }


    @Override
    public void onRequestStart(boolean b) {
        // The loading dialog is shown only when the caller passes true; onRequestEnd cancels it
        // either way.
        if (b)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void refreshUi(UserProtocol userProtocol) {
        // Html.fromHtml turns the content's HTML markup into styled text, so getContent must
        // return a non-null string.
        contentView.setText(Html.fromHtml(userProtocol.getContent()));
    }

    @Override
    public void initPresenterComple() {
        mIUserProtocolPresenter = new UserProtocolPresenter(this);
        // The request is sent as soon as the presenter exists, always with the code held in type.
        mIUserProtocolPresenter.getUserProtocol(type);
    }

    @Override
    public void initView() {
        id_title.setText("用户协议和隐私协议");
    }

    @Override
    public void onLick(View v) {
        // super.onLick runs first; then only the title-menu icon closes the screen.
        super.onLick(v);
        if (v.getId() == R.id.id_title_menu) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showMession(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * Part of IUserProtocol; loading is started from initPresenterComple instead.
     */
    @Override
    public void getUserProtocol() {

    }

}
