/*
 * Scans a barcode or QR code from the camera, or recognizes one in a photo picked from the album.
 * The camera is opened once the preview surface exists, and decoded frames arrive in handleDecode
 * through CaptureActivityHandler. Album images are recognized by the presenter and delivered to
 * recognizePhoto. Both paths route the text the same way: types "1" and "2" return it to the
 * caller with result codes 100 and 101. Otherwise a "…=id&type=barCode" text opens the
 * release-pass detail, and any other text opens a web page. onResume opens the camera and prepares
 * beep feedback, and onPause stops decoding and closes the camera.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ICapture;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.CapturePresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.ICapturePresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.zxing.ViewfinderView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.zxing.camera.CameraManager;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.zxing.decoding.CaptureActivityHandler;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.zxing.decoding.InactivityTimer;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.WebViewActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.H5Activity;

import java.io.IOException;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_capture)
public class CaptureActivity extends BaseActivity implements ICapture, SurfaceHolder.Callback {
    @Id(R.id.id_head_bg)
    private LinearLayout id_head_bg;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_over)
    @Click
    private TextView id_over; // 相册

    private ICapturePresenter iCapturePresenter;
    /**
     * Null until initCamera succeeds; onPause quits and clears it, so the next initCamera builds a
     * fresh one.
     */
    private CaptureActivityHandler handler;
    @Id(R.id.viewfinder_view)
    private ViewfinderView viewfinderView;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onResume uses it to open the camera
     * at once or wait for the surface callback.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;
    /**
     * Vibration length in milliseconds, passed to Vibrator.vibrate.
     */
    private static final long VIBRATE_DURATION = 200L;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CameraManager must be initialized before onResume and onPause call CameraManager.get().
        CameraManager.init(getApplication());
    }

    private String type;
    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            // Chooses how a result is delivered: "1" and "2" return it to the caller, and any
            // other value, including a missing extra, navigates onward.
            type = bundle.getString("type");
        }
        iCapturePresenter = new CapturePresenter(this,this);
    }

    @Override
    public void initView() {
        id_head_bg.setBackgroundColor(Color.parseColor("#004B72"));
        id_title_menu.setVisibility(View.VISIBLE);
        id_title.setText("扫一扫");
        id_title.setTextColor(getResources().getColor(R.color.white));

        id_over.setVisibility(View.VISIBLE);
        id_over.setTextColor(Color.parseColor("#ffffff")); // 描述颜色
        id_over.setText("相册");

        this.context = this;
        hasSurface = false;
        // Shut down in onDestroy and notified of activity on each decode.
        inactivityTimer = new InactivityTimer(this);
    }

    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // When the surface survived a pause, the camera opens immediately; otherwise
        // surfaceCreated opens it once the surface appears.
        if (this.hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Push-buffer surfaces were required for camera preview on older Android versions;
            // newer versions ignore this setting.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep plays only in normal ringer mode; silent and vibrate modes suppress it, but
        // vibration below stays on.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 233 / 666: photo picker request codes
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            // Only the first selected photo is recognized; a null intent or an empty selection
            // leaves the screen unchanged.
            List<String> selectedPhotos = null;
            if (data != null) {
                selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            if (selectedPhotos!=null && selectedPhotos.size()>0){
                iCapturePresenter.recognizePhoto(selectedPhotos.get(0));
            }
        }
    }

    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // Decoding is stopped before the camera driver is closed, and the handler is dropped
            // so a stale one is never reused.
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    public void handleDecode(Result obj, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        // An empty result shows a failure toast, and any other text is routed by PostIntent;
        // either way the scanner then closes.
        String resultString = obj.getText().toString();
        if (resultString.equals("")) {
            Toast.makeText(CaptureActivity.this, "扫描失败!", Toast.LENGTH_SHORT).show();
        }else {
            PostIntent(resultString);
        }
        finish();
    }

    /**
     * If opening the camera throws, the method returns with no handler, so no frames are decoded
     * and the preview stays idle.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (this.handler == null) {
            this.handler = new CaptureActivityHandler(this, this.decodeFormats, this.characterSet);
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // The guard makes sure the camera is opened only once per surface lifetime.
        if (!this.hasSurface) {
            this.hasSurface = true;
            this.initCamera(holder);
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        this.hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
    }

    public ViewfinderView getViewfinderView() {
        return this.viewfinderView;
    }

    public Handler getHandler() {
        return this.handler;
    }

    public void drawViewfinder() {
        this.viewfinderView.drawViewfinder();
    }

    private void initBeepSound() {
        // Builds the player only when beeping is allowed and none exists yet, so repeated resumes
        // reuse it.
        if (this.playBeep && this.mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mediaPlayer.setOnCompletionListener(this.beepListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                this.mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // MediaPlayer allows the descriptor to be closed as soon as setDataSource returns.
                file.close();
                this.mediaPlayer.setVolume(0.1F, 0.1F);
                this.mediaPlayer.prepare();
            } catch (IOException e) {
                // On a load failure the player is dropped, and playBeepSoundAndVibrate then skips
                // the sound.
                this.mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        if (this.playBeep && this.mediaPlayer != null) {
            this.mediaPlayer.start();
        }
        if (this.vibrate) {
            // "vibrator" is the value of Context.VIBRATOR_SERVICE.
            Vibrator vibrator = (Vibrator) getSystemService("vibrator");
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds after each play so the next start begins from the start of the sound.
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * For other types, a text such as "id=42&type=barCode" splits on '&' into "id=42" and
     * "type=barCode". Because the second part matches exactly, "42" is taken from the first part
     * and the release-pass detail opens. "type=barCode&id=42" does not match.
     */
    private void PostIntent(String strx) {
        if("1".equals(type)){
            Intent intent = new Intent();
            intent.putExtra("result", strx);
            // Result code 100 for type "1" and 101 for type "2", with the scanned text under
            // "result".
            setResult(100, intent);
            finish();
        }else if("2".equals(type)){
            Intent intent = new Intent();
            intent.putExtra("result", strx);
            setResult(101, intent);
            finish();
        }else {
            String []xzx = strx.split("&");
            String id = "";
            boolean isRelease = false;
            if(xzx.length>=2){
                if("type=barCode".equals(xzx[1])){ // 扫描的是放行条
                    String []x = xzx[0].split("=");
                    if(x.length>=2){
                        id = x[1];
                        isRelease = true;
                    }
                }
            }
            if(isRelease){ // 放行条
                Bundle bundle = new Bundle();
                bundle.putString("id",id);
                bundle.putString("tag","scan");
                getToActivity(ReleaseBarDetailActivity.class,bundle);
                finish();

            }else { // 不是放行条
                Bundle bundle = new Bundle();
                // Text without "http" anywhere is shown as plain content in the web view with type
                // "1".
                if(!strx.contains("http")){
                    //非url
                    bundle.putString("title","扫一扫");
                    bundle.putString("content",strx);
                    bundle.putString("type","1");
                    getToActivity(WebViewActivity.class,bundle);
                }else {
                    // Everything from the first '?' onward is dropped, so query parameters are not
                    // passed to the H5 page; the full text is still toasted.
                    String x_url = strx.split("\\?")[0];
                    bundle.putString("titleName","扫一扫");
                    bundle.putString("url",x_url);
                    Toast.makeText(CaptureActivity.this,strx,Toast.LENGTH_LONG).show();
                    getToActivity(H5Activity.class,bundle);
                }
                finish();
            }
        }

    }

    /**
     * Removes tabs, carriage returns, newlines and all other whitespace; for example, "a b\n"
     * becomes "ab", and null yields an empty string.
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        // Clicks are forwarded to the presenter, which decides what each view does.
        iCapturePresenter.onClick(v);
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void recognizePhoto(String somewhere) {
        if("1".equals(type)){
            Intent intent = new Intent();
            intent.putExtra("result", somewhere);
            setResult(100, intent);
            finish();
        }else if("2".equals(type)){
            Intent intent = new Intent();
            intent.putExtra("result", somewhere);
            setResult(101, intent);
            finish();
        }else {
            String []strx = somewhere.split("&");
            String id = "";
            boolean isRelease = false;
            if(strx.length>=2){
                if("type=barCode".equals(strx[1])){ // 扫描的是放行条
                    String []x = strx[0].split("=");
                    if(x.length>=2){
                        id = x[1];
                        isRelease = true;
                    }
                }
            }
            if(isRelease){ // 判断是否为放行条
                Bundle bundle = new Bundle();
                bundle.putString("id",id);
                bundle.putString("tag","scan");
                getToActivity(ReleaseBarDetailActivity.class,bundle);
                finish();
            }else {// 不是放行条
                Bundle bundle = new Bundle();
                bundle.putString("title","扫一扫");
                if(!somewhere.startsWith("http")){
                    //非url
                    bundle.putString("content",somewhere);
                    bundle.putString("type","1");
                }else{
                    bundle.putString("url",somewhere);
                }
                getToActivity(WebViewActivity.class,bundle);
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the presenter claims the key, the screen closes and the event is consumed; otherwise
        // normal handling applies.
        if (iCapturePresenter.isKeyDown(keyCode, event)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
