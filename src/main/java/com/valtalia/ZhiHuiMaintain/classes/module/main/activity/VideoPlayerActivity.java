/*
 * Plays one video through a VideoView. initView hands the "path" extra to play, and
 * VideoShowActivity overrides initView to call play with its own title and extra. play sets the
 * title and stops with a toast when the path is empty. Otherwise it attaches playback controls,
 * starts the video once it is prepared, and shows a toast on any playback error. A path that names
 * an existing file is played directly, and any other path goes through PicassoHelper.imgPath as a
 * URI. onDestroy stops playback.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;

import java.io.File;

/**
 * Plays a recorded video: "path" is a local file path or a full URL.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_video_player)
public class VideoPlayerActivity extends BaseActivity {

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.video_view)
    private VideoView video_view;

    @Override
    public void initPresenterComple() {
    }

    @Override
    public void initView() {
        play("视频播放", getIntent().getStringExtra("path"));
    }

    /** Plays a local file, or a URL (a relative one under the base URL). */
    protected void play(String title, String path) {
        id_title.setText(title);
        if (StringUtil.isEmpty(path)) {
            ToastUtil.show(this, "暂无视频");
            return;
        }
        // Gives the user pause and seek controls over the video.
        video_view.setMediaController(new MediaController(this));
        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starting only here means playback begins only after the source has loaded.
                video_view.start();
            }
        });
        video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtil.show(VideoPlayerActivity.this, "视频无法播放");
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own.
                return true;
            }
        });
        // A deleted local file fails this check and is tried as a URL, which the error listener
        // then reports.
        if (new File(path).exists()) {
            video_view.setVideoPath(path);
        } else {
            video_view.setVideoURI(Uri.parse(PicassoHelper.imgPath(path)));
        }
    }

    @Override
    public void onLick(View v) {
        if (v.getId() == R.id.id_title_menu) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopped before super so the media player is released while the view still exists.
        video_view.stopPlayback();
        super.onDestroy();
    }
}
