package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.Utility;

import java.io.File;
import java.util.Locale;

/**
 * Records a short video (at most 10 s) with the camera into the small-video folder that
 * AddRepairActivity gives JianXiCamera (rootPath + "mabeijianxi"), and returns its path as
 * "videoPath" with result code 1004.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_recode)
public class RecodeActivity extends BaseActivity implements SurfaceHolder.Callback {

    /** Result code AddRepairActivity waits for. */
    private static final int RESULT_VIDEO = 1004;
    private static final int MAX_SECONDS = 10;

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.sv_video)
    private SurfaceView sv_video;
    @Id(R.id.tv_time)
    private TextView tv_time;
    @Click
    @Id(R.id.tv_record)
    private TextView tv_record;

    private Camera camera;
    private MediaRecorder recorder;
    private String videoPath;
    private int seconds;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            showTime();
            if (seconds >= MAX_SECONDS) {
                stopRecord();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void initPresenterComple() {
    }

    @Override
    public void initView() {
        id_title.setText("拍摄视频");
        sv_video.getHolder().addCallback(this);
        showTime();
    }

    private void showTime() {
        tv_time.setText(String.format(Locale.US, "00:%02d / 00:%02d", seconds, MAX_SECONDS));
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_record:
                if (recorder == null) {
                    startRecord();
                } else {
                    stopRecord();
                }
                break;
        }
    }

    private void openCamera() {
        if (camera == null) {
            camera = Camera.open();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            openCamera();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            ToastUtil.show(this, "无法打开相机");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    private void startRecord() {
        File dir = new File(Utility.rootPath(this) + "mabeijianxi");
        dir.mkdirs();
        videoPath = new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath();
        try {
            openCamera();
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncodingBitRate(1024 * 1024);
            recorder.setOutputFile(videoPath);
            recorder.setPreviewDisplay(sv_video.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            release();
            ToastUtil.show(this, "录制失败");
            return;
        }
        seconds = 0;
        showTime();
        tv_record.setText("完成");
        handler.postDelayed(tick, 1000);
    }

    private void stopRecord() {
        handler.removeCallbacks(tick);
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when nothing was recorded
            ok = false;
        }
        release();
        if (!ok) {
            new File(videoPath).delete();
            tv_record.setText("开始录制");
            ToastUtil.show(this, "录制时间太短");
            return;
        }
        Intent data = new Intent();
        data.putExtra("videoPath", videoPath);
        setResult(RESULT_VIDEO, data);
        finish();
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            camera.lock();
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen drops an unfinished recording.
        if (recorder != null) {
            handler.removeCallbacks(tick);
            release();
            tv_record.setText("开始录制");
        }
    }
}
