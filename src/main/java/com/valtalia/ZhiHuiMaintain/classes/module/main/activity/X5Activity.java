/*
 * Shows a web page in the system WebView, configured from the intent extras. Without extras
 * nothing is set up or loaded. With extras, the title bar can be hidden, and scripts and DOM
 * storage are turned on. Each link the page opens loads in this same view. A progress bar tracks
 * each load, and the page's own title replaces the screen title. Back first walks the page
 * history, and onDestroy frees the WebView.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;

/**
 * Web page for the H5 modules opened from the home menu: loads "url"; "isHideHead" "true" hides
 * the title bar, since the page draws its own. The system WebView is used (TBS cannot load X5).
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_x5)
public class X5Activity extends BaseActivity {

    @Id(R.id.id_head_bg)
    private LinearLayout id_head_bg;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.progress_bar)
    private ProgressBar progress_bar;
    @Id(R.id.web_view)
    private WebView web_view;

    @Override
    public void initPresenterComple() {
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            // Returning here leaves a blank page with default settings and the head still visible.
            return;
        }
        // Only the exact string "true" hides the head; any other value, or none, leaves it shown.
        if ("true".equals(bundle.getString("isHideHead"))) {
            id_head_bg.setVisibility(View.GONE);
        }
        WebSettings settings = web_view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with overview mode, the page is laid out at its viewport width and then zoomed
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links stay inside this page.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true tells the WebView the load has been handled here, so no other app
                // is asked to open the link.
                return true;
            }
        });
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress_bar.setProgress(newProgress);
                // For example, progress 40 shows the bar at 40, and 100 hides it until the next
                // load reports lower progress.
                progress_bar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each title the page reports overwrites the previous one.
                id_title.setText(title);
            }
        });
        String url = bundle.getString("url");
        // An empty or missing url leaves the configured view blank.
        if (!StringUtil.isEmpty(url)) {
            web_view.loadUrl(url);
        }
    }

    @Override
    public void onLick(View v) {
        if (v.getId() == R.id.id_title_menu) {
            finish();
        }
    }

    /**
     * Back goes back in the page history first.
     */
    @Override
    public void onBackPressed() {
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            // Only when the history is empty does Back close the screen.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super so the WebView's resources are freed while the activity is still
        // alive.
        web_view.destroy();
        super.onDestroy();
    }
}
