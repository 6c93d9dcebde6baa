/*
 * Shows a full-width popup with a seek bar over an anchor view and plays audio from a URL through
 * a VoicePlayHandle bound to that bar. Dismissing the popup, by an outside tap or when the bar
 * reports 100, stops the handle. Releasing the thumb seeks the handle's media player to the
 * matching time.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.valtalia.ZhiHuiMaintain.R;

public class VoicePlayPopwin extends PopupWindow {

    private Context context;
    private VoicePlayHandle playHandle;
    /**
     * Anchor for showAtLocation; the local view in init shadows this field and holds the inflated
     * content instead.
     */
    private View view;

    public VoicePlayPopwin(Context context, View view) {
        this.context = context;
        this.view = view;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_voice_player, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // PopupWindow needs a background set for outside touches to dismiss it on older platform
        // releases.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setTouchable(true);
        SeekBar seekBar1 = (SeekBar) view.findViewById(R.id.SoundSeekBar);
        seekBar1.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        playHandle = new VoicePlayHandle(seekBar1);
        setOnDismissListener(onDismissListener);
    }

    public void showPopwin(String url) {
        showAtLocation(view, Gravity.CENTER, 0, 0);
        playVoice(url);
    }

    public void playVoice(String url) {
        playHandle.playUrl(url);
    }

    private OnDismissListener onDismissListener = new OnDismissListener() {
        @Override
        public void onDismiss() {
            playHandle.stop();
        }
    };

    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        /**
         * Last progress seen from any source, user or playback, read when the user releases the
         * thumb.
         */
        int progress;

        @Override
        public void onProgressChanged(SeekBar bar, int progress1, boolean fromUser) {
            progress = progress1;
            if (progress1 == 100) {
                // playback reached the end
                VoicePlayPopwin.this.dismiss();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
        }

        /**
         * The long cast keeps the product from overflowing int, since progress 100 times a
         * 30,000,000 ms duration exceeds Integer.MAX_VALUE. With a max of 100, progress 50 over
         * 200,000 ms seeks to 100,000 ms.
         */
        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // Seeks to the last reported progress value, scaled from the bar range to the duration.
            playHandle.mediaPlayer.seekTo((int) ((long) progress
                    * playHandle.mediaPlayer.getDuration() / bar.getMax()));
        }
    }
}
