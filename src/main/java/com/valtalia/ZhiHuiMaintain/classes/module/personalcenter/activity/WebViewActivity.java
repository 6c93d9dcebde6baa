/*
 * Displays web content under a header with a white title. The intent extras give a title, a URL, a
 * type flag and raw HTML content, and the type flag chooses between loading the URL and rendering
 * the content. Links clicked inside the page open in the same WebView, a progress bar tracks
 * loading, and the back key walks the page history before leaving the screen. Without extras, only
 * the header is styled and nothing is loaded.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.HTMLDecoder;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_web_view)
public class WebViewActivity extends BaseActivity {
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.wvb_web)
    private WebView wvb_web;
    @Id(R.id.id_head_bg)
    private LinearLayout id_head_bg;
    /**
     * 加载进度
     */
    @Id(R.id.progressBar1)
    private ProgressBar progressBar1;

    /**
     * Loading the URL in the same view and returning true keeps link navigation inside this
     * WebView instead of handing it to another app.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
            view.loadUrl(url);
            return true;
        }
    };


    @Override
    public void initView() {
        // The header background, back icon and white title color are set whether or not extras are
        // present.
        id_head_bg.setBackgroundResource(R.color.main_bg);
        ivw_left.setVisibility(View.VISIBLE);
        tvw_title.setTextColor(Color.parseColor("#FFFFFF"));
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            String title = bundle.getString("title");
            String url = bundle.getString("url");
            String isHtml = bundle.getString("type");
            String content = bundle.getString("content");

            // An empty or missing title leaves the header text as set by the layout.
            if (!StringUtil.isEmpty(title))
                tvw_title.setText(title);
            wvb_web.setWebViewClient(webViewClient);
            WebSettings webSettings = wvb_web.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            // Only the string "1" selects inline HTML: content "<p>Hi</p>" becomes "<font
            // size='13'><p>Hi</p></font>", is passed through HTMLDecoder.decode and is loaded with
            // no base URL. Any other value, or none, loads the url extra instead.
            if (!StringUtil.isEmpty(isHtml) && "1".equals(isHtml)) {
                content = "<font size='13'>" + content + "</font>";
                wvb_web.loadDataWithBaseURL(null, HTMLDecoder.decode(content), "text/html;charset=UTF-8", "utf-8", null);
            } else {
                wvb_web.loadUrl(url);
            }
            wvb_web.setWebChromeClient(new WebChromeClient() {
                //监听进度的变化，实现进度条
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // At 100 the bar is hidden; any lower value shows it and sets it to that
                    // value, so a new page load makes it reappear.
                    if (newProgress == 100) {
                        //隐藏进度条, 加载完毕

                        progressBar1.setVisibility(View.GONE);

                    } else {
                        //显示进度条,加载中
                        progressBar1.setVisibility(View.VISIBLE);
                        // 0~100
                        progressBar1.setProgress(newProgress);
                    }
                }
            });
        }
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first; only when there is nothing to go back to
        // does the default handling close the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wvb_web.canGoBack()) {
            wvb_web.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    public void initPresenterComple() {
    }

}
