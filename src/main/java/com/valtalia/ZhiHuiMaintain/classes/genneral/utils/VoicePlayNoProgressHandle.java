/*
 * Plays one audio source at a time through a single MediaPlayer field. playUrl releases any
 * earlier player, builds a new one and prepares it asynchronously; the listeners then start
 * playback when ready and release the player through stop on completion or error.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays a voice recording (URL or local path) once, without a progress display.
 */
public class VoicePlayNoProgressHandle {

    private static final String TAG = "VoicePlayNoProgress";

    private MediaPlayer mediaPlayer;

    /**
     * Starts playing when the source is prepared and releases the player when it ends or fails.
     */
    public void playUrl(String url) {
        if (StringUtil.isEmpty(url)) {
            return;
        }
        // Releasing the previous player first stops any clip still playing, so two clips never
        // overlap.
        stop();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e(TAG, "play error " + what + "," + extra);
                    stop();
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            // prepareAsync returns at once; playback begins later in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + url, e);
            stop();
        }
    }

    /**
     * Releases and clears the player; a second call does nothing because the field is then null.
     */
    private void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }
    }
}
