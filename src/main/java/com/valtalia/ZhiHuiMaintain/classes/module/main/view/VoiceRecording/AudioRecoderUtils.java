package com.valtalia.ZhiHuiMaintain.classes.module.main.view.VoiceRecording;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.Untilty;

import java.io.File;
import java.io.IOException;

/**
 * 录音工具: records the microphone with MediaRecorder into an .amr file under the app's root
 * folder, reports the loudness and elapsed time every 100 ms while recording, and the file path
 * when a recording is stopped (a cancelled one is deleted and not reported).
 */
public class AudioRecoderUtils {

    private static final int UPDATE_INTERVAL = 100;

    private Context context;
    private MediaRecorder mediaRecorder;
    private String filePath;
    private long startTime;
    private OnAudioStatusUpdateListener audioStatusUpdateListener;
    /**
     * The main looper makes onUpdate always run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable updateStatus = new Runnable() {
        @Override
        public void run() {
            updateMicStatus();
        }
    };

    public AudioRecoderUtils(Context context) {
        this.context = context;
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener audioStatusUpdateListener) {
        this.audioStatusUpdateListener = audioStatusUpdateListener;
    }

    /**
     * Starts a new recording; a recording still running is cancelled first.
     */
    public void startRecord() throws IOException {
        // Releases an earlier recorder and deletes its file, so two recorders never run at once.
        cancelRecord();
        filePath = Untilty.getRootPath(context) + "voice_" + System.currentTimeMillis() + ".amr";
        mediaRecorder = newRecorder(filePath);
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException e) {
            // release() sets mediaRecorder to null, so a later stop or cancel returns at once.
            release();
            throw e;
        } catch (RuntimeException e) {
            // no microphone, or it is in use
            release();
            // Wrapped so callers catch IOException alone for every start failure.
            throw new IOException(e);
        }
        startTime = SystemClock.elapsedRealtime();
        // The first update comes after 100 ms; updateMicStatus then reposts itself until release()
        // removes it.
        handler.postDelayed(updateStatus, UPDATE_INTERVAL);
    }

    /**
     * Ends the recording and hands its file to the listener. Returns the length in ms, or 0 when
     * nothing was recording.
     */
    public long stopRecord() {
        if (mediaRecorder == null) {
            return 0;
        }
        // Taken before stop() so the time spent stopping is not counted.
        long length = SystemClock.elapsedRealtime() - startTime;
        boolean stopped = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop right after start fails and leaves no usable file
            stopped = false;
        }
        // The recorder is released before the file is deleted or handed on, so it is closed by
        // then.
        release();
        if (!stopped) {
            deleteFile();
            return 0;
        }
        // onStop comes only after a successful stop; filePath is left set for the listener.
        if (audioStatusUpdateListener != null) {
            audioStatusUpdateListener.onStop(filePath);
        }
        return length;
    }

    /**
     * Ends the recording, if any, and deletes its file.
     */
    public void cancelRecord() {
        if (mediaRecorder == null) {
            return;
        }
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // nothing recorded yet; the file is deleted anyway
        }
        release();
        deleteFile();
    }

    /**
     * Starts and ends a short test recording, which makes the system ask for the microphone
     * permission where needed. True when the microphone could be used.
     */
    public boolean isHasPermission() throws IOException {
        // A fixed name, deleted in finally, whether the test worked or not.
        String testPath = Untilty.getRootPath(context) + "voice_test.amr";
        MediaRecorder recorder = newRecorder(testPath);
        boolean ok = true;
        try {
            recorder.prepare();
            recorder.start();
            // An IOException from prepare() is not caught and reaches the caller, after finally
            // has released the recorder.
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        } finally {
            recorder.release();
            new File(testPath).delete();
        }
        return ok;
    }

    private MediaRecorder newRecorder(String path) {
        MediaRecorder recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // MediaRecorder needs this order: source, then format, then encoder, then output file.
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(path);
        return recorder;
    }

    private void release() {
        handler.removeCallbacks(updateStatus);
        if (mediaRecorder != null) {
            // reset() comes before release(), as MediaRecorder expects.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    private void deleteFile() {
        if (filePath != null) {
            new File(filePath).delete();
            filePath = null;
        }
    }

    /**
     * Loudness in dB from the peak amplitude since the last call, with the elapsed time.
     */
    private void updateMicStatus() {
        if (mediaRecorder == null) {
            return;
        }
        int amplitude = 0;
        try {
            amplitude = mediaRecorder.getMaxAmplitude();
        } catch (RuntimeException e) {
            // not recording any more
        }
        // Amplitude 0 or 1 gives 0 dB; 100 gives 40 dB, the 16-bit peak 32767 about 90.3 dB.
        double db = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
        if (audioStatusUpdateListener != null) {
            audioStatusUpdateListener.onUpdate(db, SystemClock.elapsedRealtime() - startTime);
        }
        handler.postDelayed(updateStatus, UPDATE_INTERVAL);
    }

    public interface OnAudioStatusUpdateListener {
        /**
         * db is the loudness, time the length recorded so far in ms.
         */
        void onUpdate(double db, long time);

        /**
         * filePath is the finished recording.
         */
        void onStop(String filePath);
    }
}
