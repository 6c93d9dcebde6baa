/*
 * Records one video and hands its path back to the caller. The record button alternates between
 * startRecord and stopRecord, and a non-null recorder means a take is running. While recording,
 * tick runs once a second on the main thread: it advances the seconds counter, updates the time
 * label and ends the take itself at the limit. stopRecord discards takes under one second and
 * returns the path of a kept take before closing the screen. onPause cancels any running take
 * without returning anything.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.mabeijianxi.smallvideorecord2.VideoRecorder;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.Utility;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Records a short video (at most 10 s) with the small-video recorder into the small-video folder
 * (rootPath + "mabeijianxi"), and returns its path as "videoPath" with result code 1004, the
 * code AddRepairActivity waits for.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_recode)
public class RecodeActivity extends BaseActivity {

    /**
     * Passed to setResult in place of RESULT_OK, so the caller has to compare against this exact
     * value.
     */
    private static final int RESULT_VIDEO = 1004;
    /**
     * The take ends on the tick that reaches this count, about 10 s after it starts.
     */
    private static final int MAX_SECONDS = 10;

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.tv_time)
    private TextView tv_time;
    @Click
    @Id(R.id.tv_record)
    private TextView tv_record;

    /**
     * Non-null exactly while a take runs: startRecord sets it, and both stopRecord and onPause
     * clear it.
     */
    private VideoRecorder recorder;
    private String videoPath;
    /**
     * Counts whole seconds, advanced only by tick, so a take stopped after 2.7 s reads 2.
     */
    private int seconds;
    /**
     * Bound to the main looper so tick can change the TextViews directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            showTime();
            if (seconds >= MAX_SECONDS) {
                // stopRecord removes this runnable, so the chain of reposts ends here without
                // scheduling another.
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
        showTime();
    }

    private void showTime() {
        // For example, seconds 3 shows "00:03 / 00:10".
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

    private void startRecord() {
        File dir = new File(Utility.rootPath(this) + "mabeijianxi");
        // Named after the current time in milliseconds, so each take gets a new file.
        videoPath = new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath();
        recorder = new VideoRecorder();
        recorder.start(videoPath);
        seconds = 0;
        showTime();
        tv_record.setText("完成");
        // The first tick arrives one second after the start, when the label reads 00:01.
        handler.postDelayed(tick, 1000);
    }

    /** A take shorter than a second is dropped. */
    private void stopRecord() {
        // Removed first so a tick already queued cannot call stopRecord a second time.
        handler.removeCallbacks(tick);
        VideoRecorder take = recorder;
        // Cleared before stop so the screen is idle even if stop throws.
        recorder = null;
        tv_record.setText("开始录制");
        // For example, a take stopped after 0.6 s still has seconds 0, so it is cancelled and the
        // screen stays open for another try.
        if (seconds < 1) {
            take.cancel();
            ToastUtil.show(this, "录制时间太短");
            return;
        }
        try {
            take.stop();
        } catch (IOException e) {
            // After a failed stop the screen stays open and the button already reads 开始录制.
            ToastUtil.show(this, "录制失败");
            return;
        }
        Intent data = new Intent();
        data.putExtra("videoPath", videoPath);
        setResult(RESULT_VIDEO, data);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen drops an unfinished take.
        if (recorder != null) {
            handler.removeCallbacks(tick);
            // Cancelled regardless of its length, and no result is set.
            recorder.cancel();
            recorder = null;
            tv_record.setText("开始录制");
        }
    }
}
