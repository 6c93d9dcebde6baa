package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.view;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import java.io.IOException;

/**
 * Plays a voice clip from a URL and moves a SeekBar along with it: the bar's progress is the
 * part played, scaled to the bar's max (100 by default), and reaches max when the clip ends.
 */
public class VoicePlayHandle {

    public MediaPlayer mediaPlayer;
    private final SeekBar seekBar;
    /**
     * Progress updates touch the SeekBar, so they run on the main thread whatever thread starts
     * playback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public VoicePlayHandle(SeekBar seekBar) {
        this.seekBar = seekBar;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                // Polling starts only once prepared, because the duration is not known before
                // then.
                handler.post(updateProgress);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(updateProgress);
                // The last poll may have run up to 500 ms before the end, so the bar is set to max
                // here.
                VoicePlayHandle.this.seekBar.setProgress(VoicePlayHandle.this.seekBar.getMax());
            }
        });
    }

    /**
     * Starts streaming url from the beginning, replacing any clip playing now.
     */
    public void playUrl(String url) {
        // Stops the old clip's loop; otherwise onPrepared posts a second loop and the bar is
        // updated twice as often.
        handler.removeCallbacks(updateProgress);
        seekBar.setProgress(0);
        try {
            // Back to the idle state, so setDataSource is allowed even while a clip plays.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // Failures are only logged; the bar stays at 0 and nothing plays.
            e.printStackTrace();
        }
    }

    public void stop() {
        handler.removeCallbacks(updateProgress);
        if (mediaPlayer != null) {
            // Reset, not released, so the same player takes the next playUrl.
            mediaPlayer.reset();
        }
    }

    /**
     * Moves the bar twice a second while the clip plays.
     */
    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer.isPlaying()) {
                int duration = mediaPlayer.getDuration();
                if (duration > 0) {
                    // The product is computed as a long: 3,000,000 ms × max 1000 would overflow an
                    // int. E.g. 12000 of 48000 ms with max 100 gives 25.
                    seekBar.setProgress((int) ((long) mediaPlayer.getCurrentPosition() * seekBar.getMax() / duration));
                }
            }
            // Reposts even while paused, so the loop runs until the callbacks are removed.
            handler.postDelayed(this, 500);
        }
    };
}
