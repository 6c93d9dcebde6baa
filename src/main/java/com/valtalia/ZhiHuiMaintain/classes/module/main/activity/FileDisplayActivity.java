/*
 * Opens a file whose URL arrives in the "filePath" extra. initView resolves the URL with
 * PicassoHelper.imgPath and maps it to a cache file through FileTools.getCacheFile. A non-empty
 * cached file is shown at once. Otherwise download fetches it with OkHttp, off the main thread,
 * and done hands the outcome back to the main thread. show picks the viewer from the file
 * extension.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.FileTools;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows the file at "filePath" (a URL): it is downloaded into the file cache once, then shown by
 * its type: a picture in an ImageView, plain text in a TextView, anything else in a WebView.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_file_display)
public class FileDisplayActivity extends BaseActivity {

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.iv_file)
    private ImageView iv_file;
    @Id(R.id.tv_file)
    private TextView tv_file;
    @Id(R.id.web_file)
    private WebView web_file;

    @Override
    public void initPresenterComple() {
    }

    @Override
    public void initView() {
        String url = getIntent().getStringExtra("filePath");
        // Without a URL the screen stays open and empty, showing only the toast.
        if (StringUtil.isEmpty(url)) {
            ToastUtil.show(this, "文件地址错误");
            return;
        }
        url = PicassoHelper.imgPath(url);
        File file = FileTools.getCacheFile(url);
        id_title.setText(file.getName());
        // A zero-length file counts as missing, so an empty leftover is downloaded again.
        if (file.exists() && file.length() > 0) {
            show(file);
        } else {
            // The dialog stays up until done runs, whether the download succeeds or fails.
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "下载中...", true);
            download(url, file);
        }
    }

    private void download(String url, final File file) {
        Request request = new Request.Builder().get().url(url).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File result = null;
                // A response that is not successful writes nothing and is reported as a failure
                // through done(null).
                if (response.isSuccessful()) {
                    // Creates the cache file's parent folders before writing to it.
                    file.getParentFile().mkdirs();
                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        in = response.body().byteStream();
                        out = new FileOutputStream(file);
                        // Copies in 4 KB chunks until read returns -1; result is set only after
                        // the whole body has been written.
                        byte[] buf = new byte[4096];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                        result = file;
                    } catch (IOException e) {
                        // A partly written file is deleted, so the size check in initView cannot
                        // show it next time.
                        file.delete();
                    } finally {
                        close(in);
                        close(out);
                    }
                }
                // The response is closed on every path, so the connection is released.
                response.close();
                done(result);
            }
        });
    }

    /**
     * Close errors are only printed, so a failure closing one stream never skips closing the
     * other.
     */
    private void close(Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Back on the main thread once the download ends; a null file means it failed.
     */
    private void done(final File file) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialogUtil.cancelDlg(FileDisplayActivity.this);
                if (file == null) {
                    ToastUtil.show(FileDisplayActivity.this, "文件下载失败");
                } else {
                    show(file);
                }
            }
        });
    }

    private void show(File file) {
        String name = file.getName().toLowerCase(Locale.US);
        // Takes the extension after the last dot, lower-cased with Locale.US. For example,
        // "Plan.PDF" gives "pdf", and a name with no dot gives "", which falls through to the
        // WebView.
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        // matches must cover the whole extension, so "jpgx" is not treated as an image.
        if (ext.matches("jpg|jpeg|png|gif|bmp|webp")) {
            iv_file.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            iv_file.setVisibility(View.VISIBLE);
        } else if (ext.matches("txt|log|csv|json|xml|md")) {
            tv_file.setText(readText(file));
            tv_file.setVisibility(View.VISIBLE);
        } else {
            web_file.getSettings().setAllowFileAccess(true);
            web_file.getSettings().setBuiltInZoomControls(true);
            web_file.loadUrl(Uri.fromFile(file).toString());
            web_file.setVisibility(View.VISIBLE);
        }
    }

    private String readText(File file) {
        // The buffer is sized from file.length(). The loop keeps reading because a single read may
        // return fewer bytes than asked.
        byte[] data = new byte[(int) file.length()];
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Decodes as UTF-8 only the bytes actually read; a read error shows empty text
            // instead.
            return new String(data, 0, read, "UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            close(in);
        }
    }

    @Override
    public void onLick(View v) {
        if (v.getId() == R.id.id_title_menu) {
            finish();
        }
    }
}
