package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

/**
 * Plays an attached video: "filePath" is a server URL (a relative one is put under the base URL)
 * or a local file.
 */
public class VideoShowActivity extends VideoPlayerActivity {

    @Override
    public void initView() {
        // Same player as VideoPlayerActivity. Only the extra key and the title differ.
        play("查看视频", getIntent().getStringExtra("filePath"));
    }
}
