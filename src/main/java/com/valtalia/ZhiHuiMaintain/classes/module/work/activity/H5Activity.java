/*
 * Hosts a web page in a WebView and serves requests from its JavaScript. initView builds the URL
 * and headers from the intent extras, configures the WebView and loads the page. The public bridge
 * methods (camera, map, location, file opening) move their work onto the main thread with
 * runOnUiThread, and results go back to the page through callPage, which builds a JavaScript call
 * and evaluates it. Pending work is kept in fields: filePathCallback for a file choice, and
 * watermarkLines with captureManager for a photo. onActivityResult matches each request code to
 * the flow that started it, and a photo is watermarked on a worker thread while a progress dialog
 * shows.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.js.JSObject;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IH5View;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.utils.ImageCaptureManager;

/**
 * H5 page in a WebView with the JSObject bridge (window.android). Extras: "url", "titleName"
 * (else the page's own title), "isHideHead" "true" to drop the title bar, "isToken" to add the
 * login token to the query ("1" as Access-Token, "2" as Token, the names the H5 modules read),
 * "isNotNeedLogin" false to send the token as the Authorization header. Back walks the page
 * history first.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_h5)
public class H5Activity extends BaseActivity implements IH5View {
    /**
     * Hidden when the extra isHideHead is "true".
     */
    @Id(R.id.id_head_bg)
    private LinearLayout id_head_bg;
    @Id(R.id.id_title)
    private TextView id_title;
    /**
     * Taps on this icon reach onClick, which calls goBack.
     */
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.wvb_h5)
    private WebView wvb_h5;
    @Id(R.id.pb_h5)
    private ProgressBar pb_h5;

    /**
     * onActivityResult tells results apart by these codes and
     * ImageCaptureManager.REQUEST_TAKE_PHOTO, so the three values must stay distinct.
     */
    private static final int REQUEST_FILE_CHOOSER = 2001;
    private static final int REQUEST_VIDEO = 2002;
    /**
     * The camera and location flows check these sets first; when one is missing, the flow only
     * asks for it and returns, so the page has to call again after the grant.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * True when the intent supplied a title, in which case onReceivedTitle leaves the title alone.
     */
    private boolean hasTitle;
    /**
     * The WebView's open file choice. Each stored callback is answered once and then cleared,
     * either by onActivityResult with the choice or by cancelFilePathCallback.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Created in initView. Its state is saved and restored with the activity, so a recreated
     * activity can still reach the photo it was taking.
     */
    private ImageCaptureManager captureManager;
    /**
     * The watermark text of the photo being taken: time first, then the page's lines.
     */
    private List<String> watermarkLines = new ArrayList<>();

    @Override
    public void initPresenterComple() {
    }

    @Override
    public void initView() {
        id_title_menu.setVisibility(View.VISIBLE);
        captureManager = new ImageCaptureManager(this);
        // With no extras, url stays empty and headers stays empty, and that empty URL is what gets
        // loaded.
        String url = "";
        Map<String, String> headers = new HashMap<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String titleName = bundle.getString("titleName");
            hasTitle = !StringUtil.isEmpty(titleName);
            if (hasTitle) {
                id_title.setText(titleName);
            }
            if ("true".equals(bundle.getString("isHideHead"))) {
                id_head_bg.setVisibility(View.GONE);
            }
            // getString with a default returns "" for a missing key, so url is never null below.
            url = bundle.getString("url", "");
            String token = getToken();
            String isToken = bundle.getString("isToken");
            // The token goes into the query only when both the flag and the token are present, and
            // any isToken other than "1" uses the name Token. Example: url "page?a=1" with isToken
            // "1" and token "abc" becomes "page?a=1&Access-Token=abc".
            if (!StringUtil.isEmpty(isToken) && !StringUtil.isEmpty(token)) {
                String key = "1".equals(isToken) ? "Access-Token" : "Token";
                url = url + (url.contains("?") ? "&" : "?") + key + "=" + token;
            }
            // isNotNeedLogin defaults to true, so the header is added only when the extra is false
            // and a token exists.
            if (!bundle.getBoolean("isNotNeedLogin", true) && !StringUtil.isEmpty(token)) {
                headers.put("Authorization", token);
            }
        }
        WebSettings settings = wvb_h5.getSettings();
        // JavaScript and DOM storage serve the page's scripts and the bridge, and the wide
        // viewport with overview mode fits wide pages to the screen.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // An interface added this way takes effect from the next load, which is why it is added
        // before loadUrl.
        wvb_h5.addJavascriptInterface(new JSObject(this), "android");
        // host is taken once from the starting URL. A null host, as with an empty url, sends every
        // link out to the system.
        final String host = Uri.parse(url).getHost();
        wvb_h5.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links to the same host stay in this WebView; other sites, tel: and other schemes
                // go to the system.
                if (url.startsWith("http") && host != null && host.equalsIgnoreCase(Uri.parse(url).getHost())) {
                    // false lets the WebView load the link itself.
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    ToastUtil.show(H5Activity.this, "无法打开该链接");
                }
                // true tells the WebView the link was handled, even when no app could open it.
                return true;
            }
        });
        wvb_h5.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any lower value shows it with that progress.
                if (newProgress == 100) {
                    pb_h5.setVisibility(View.GONE);
                } else {
                    pb_h5.setVisibility(View.VISIBLE);
                    pb_h5.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Before the page names itself the title is its address, which is not shown.
                if (!hasTitle && !StringUtil.isEmpty(title) && !title.startsWith("http")) {
                    id_title.setText(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // A choice that is still open is cancelled first, so the WebView is not left
                // waiting on the old callback.
                cancelFilePathCallback();
                filePathCallback = callback;
                try {
                    // createIntent builds the picker from the page's accept types.
                    startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
                } catch (ActivityNotFoundException e) {
                    cancelFilePathCallback();
                    // Returning false after cancelling tells the WebView that no chooser was
                    // shown.
                    return false;
                }
                return true;
            }
        });
        // headers is empty unless the Authorization header was added above.
        wvb_h5.loadUrl(url, headers);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_title_menu) {
            goBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key steps back in page history while there is history; otherwise the
        // superclass handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && wvb_h5.canGoBack()) {
            wvb_h5.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back control of the title bar: one step in page history, or close the activity when there is
     * none.
     */
    private void goBack() {
        if (wvb_h5.canGoBack()) {
            wvb_h5.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The open file choice is answered before the WebView is destroyed, so it is not left
        // pending.
        cancelFilePathCallback();
        wvb_h5.destroy();
        super.onDestroy();
    }

    /**
     * Runs a function of the page with the given arguments, each as JSON text so any string is
     * quoted right.
     */
    private void callPage(final String function, final String... args) {
        // evaluateJavascript must run on the UI thread, and callers may be on other threads, so
        // the call is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: callPage("f", "a\"b", null) evaluates f("a\"b",""). Each argument is
                // quoted and escaped by JSONObject.quote, and null is sent as an empty string.
                StringBuilder js = new StringBuilder(function).append("(");
                for (int i = 0; i < args.length; i++) {
                    if (i > 0) {
                        js.append(",");
                    }
                    js.append(JSONObject.quote(args[i] == null ? "" : args[i]));
                }
                js.append(")");
                // The result callback is null, so the page's return value is ignored.
                wvb_h5.evaluateJavascript(js.toString(), null);
            }
        });
    }

    /**
     * Watermark camera for the page: videoOrImg 1 records a video, any other value takes a photo
     * stamped with the time and the given lines. The result goes to the page's
     * onPhotoWatermark(data): a JPEG data URL for a photo, the video's content URI for a video.
     * Called from the bridge thread.
     */
    public void startPhotoWatermark(final int videoOrImg, final String cameraInfo, final String name,
                                    final String address, final String recipient, final String rangePrice) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without camera permission this only asks for it, and the page must start again
                // once it is granted.
                if (!hasPersimmions(CAMERA)) {
                    getPersimmions(CAMERA);
                    return;
                }
                try {
                    if (videoOrImg == 1) {
                        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO);
                    } else {
                        // The lines are rebuilt for every photo, with the time first and empty or
                        // null arguments skipped. Example: cameraInfo "A", address "B" and the
                        // rest empty give three lines: the time, "A", "B".
                        watermarkLines.clear();
                        watermarkLines.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                        for (String line : new String[]{cameraInfo, name, address, recipient, rangePrice}) {
                            if (!StringUtil.isEmpty(line)) {
                                watermarkLines.add(line);
                            }
                        }
                        // onActivityResult later reads the photo's path from this same
                        // captureManager, so this must be the manager that built the intent.
                        startActivityForResult(captureManager.dispatchTakePictureIntent(), ImageCaptureManager.REQUEST_TAKE_PHOTO);
                    }
                } catch (ActivityNotFoundException e) {
                    ToastUtil.show(H5Activity.this, "无法打开相机");
                }
            }
        });
    }

    /**
     * Shows the point in a map app. Called from the bridge thread.
     */
    public void showMarker(String longitude, String latitude, String title, String snippet, String address, String name) {
        // The URI is built on the calling thread with latitude before longitude, and only title is
        // encoded, as the label. Example: longitude "113.3", latitude "23.1", title "A B" give
        // geo:23.1,113.3?q=23.1,113.3(A%20B).
        final Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude
                + "(" + Uri.encode(title == null ? "" : title) + ")");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    ToastUtil.show(H5Activity.this, "未安装地图应用");
                }
            }
        });
    }

    /**
     * Sign-in location: one fix is handed to the page's onSignInLocation(latitude, longitude,
     * address). Called from the bridge thread.
     */
    public void starLoaction() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without location permission this only asks for it, and the page must call again
                // once it is granted.
                if (!hasPersimmions(LOCATION)) {
                    getPersimmions(LOCATION);
                    return;
                }
                // locationService lives on the application and may be null; the page then gets no
                // callback, only a toast.
                if (MApplication.locationService == null) {
                    ToastUtil.show(H5Activity.this, "定位服务未开启");
                    return;
                }
                // The listener is registered before start, so it is in place for the first fix.
                MApplication.locationService.registerListener(locationListener);
                MApplication.locationService.start();
            }
        });
    }

    /**
     * Takes one fix and stops. It unregisters itself and stops the service before it looks at the
     * result, so a failed fix also ends the request.
     */
    private final BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            MApplication.locationService.unregisterListener(this);
            MApplication.locationService.stop();
            // Only GPS, network, offline and cache fixes count. Any other type, or a null
            // location, shows a toast on the UI thread and the page is not called.
            if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
                    && location.getLocType() != BDLocation.TypeNetWorkLocation
                    && location.getLocType() != BDLocation.TypeOffLineLocation
                    && location.getLocType() != BDLocation.TypeCacheLocation)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(H5Activity.this, "定位失败");
                    }
                });
                return;
            }
            // callPage moves to the UI thread itself, so this call can run on the listener's
            // thread; a null address from getAddrStr is sent as an empty string.
            callPage("onSignInLocation", String.valueOf(location.getLatitude()),
                    String.valueOf(location.getLongitude()), location.getAddrStr());
        }
    };

    /**
     * Opens a document with an app of the system. Called from the bridge thread.
     */
    public void openFile(String url) {
        // The intent is built here and started on the UI thread, and a URL no app can open shows a
        // toast instead of throwing.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.show(H5Activity.this, "没有可以打开该文件的应用");
                }
            }
        });
    }

    /**
     * Below Android 6 permissions are granted at install, so this returns true there. Otherwise
     * every listed permission must be granted, and an empty array also gives true.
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
     * Asks only for the permissions still missing, under request code 1004. When none are missing,
     * or below Android 6, it does nothing.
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
                requestPermissions(requestPerList.toArray(new String[requestPerList.size()]), 1004);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseResult gives null for a cancelled choice, which the WebView takes as no file. The
        // callback is cleared after this one answer.
        if (requestCode == REQUEST_FILE_CHOOSER) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                filePathCallback = null;
            }
        } else if (requestCode == REQUEST_VIDEO) {
            // A cancelled or empty video capture sends nothing to the page.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                callPage("onPhotoWatermark", data.getData().toString());
            }
        } else if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            // The path is read on the UI thread before the worker starts.
            final String path = captureManager.getCurrentPhotoPath();
            // The dialog covers the decode, stamping and encoding on the worker thread. It is
            // closed, and the page called back, on the UI thread.
            onRequestStart(true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String dataUrl = watermarkPhoto(path);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onRequestEnd();
                            if (dataUrl != null) {
                                callPage("onPhotoWatermark", dataUrl);
                            } else {
                                ToastUtil.show(H5Activity.this, "拍照失败");
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Stamps the lines in red on the photo's top left, writes it back over the file and gives it
     * as a JPEG data URL; null when the photo cannot be read or written. The photo is scaled so
     * its long side is at most 1600 px. Runs off the main thread.
     */
    private String watermarkPhoto(String path) {
        // A first decode reads only the size, so the sample factor can be chosen without loading
        // the full image.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // sample doubles until the long side divided by it is at most 1600. Example: 4000x3000
        // gives 4000, then 2000, then 1000, so sample is 4 and the bitmap about 1000x750. For an
        // unreadable file outWidth and outHeight are -1, the loop is skipped, and the full decode
        // below returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > 1600) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // watermarkLines is read here on the worker thread. Line i is drawn at (10, 10 + i*22) in
        // red at size 16, so the third line sits at y 54.
        for (int i = 0; i < watermarkLines.size(); i++) {
            bitmap = ImageUtil.drawTextToLeftTop(this, bitmap, watermarkLines.get(i), 16, Color.RED, 10, 10 + i * 22);
        }
        // The JPEG is encoded once at quality 85, and the same bytes both overwrite the file and
        // become the data URL.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, bytes);
        try (FileOutputStream fos = new FileOutputStream(path)) {
            fos.write(bytes.toByteArray());
        } catch (IOException e) {
            // A failed write makes the whole result null, even though the bytes were encoded.
            return null;
        }
        // NO_WRAP keeps the base64 text on one line, as a data URL needs.
        return "data:image/jpeg;base64," + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        // A dialog shows only when asked for, while onRequestEnd always cancels.
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    /**
     * Answers a pending file choice of the page with nothing, so the page can choose again.
     */
    @Override
    public void cancelFilePathCallback() {
        if (filePathCallback != null) {
            // A null value tells the WebView that the choice was cancelled.
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The capture manager's state is saved with the activity, so a photo taken while the
        // activity was being recreated can still be processed.
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
}
