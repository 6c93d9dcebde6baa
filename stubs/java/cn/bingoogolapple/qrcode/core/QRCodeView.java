// Stand-in for BGAQRCode: QRCodeView, a camera view that spots QR codes. The camera is a
// stand-in: its frame is the image file named by the Java system property "stub.qrcode.frame",
// read each time spotting starts. A code found there goes to the Delegate's onScanQRCodeSuccess
// on the main thread; no frame file goes to onScanQRCodeOpenCameraError; a frame without a code
// gives nothing (the camera keeps looking).
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.io.File;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {

        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ScanBoxView scanBoxView;
    private Delegate delegate;
    private boolean cameraOn;
    // A found code waiting for delivery; stopping the camera drops it.
    private boolean pending;
    private boolean flashlight;

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        scanBoxView.setVisibility(GONE);
    }

    /** The text of the QR code in the image file, or null when there is none. */
    protected abstract String decode(File image);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    /**
     * Unlike the library, which opens the camera and starts its preview here, this only sets a
     * flag.
     */
    public void startCamera() {
        cameraOn = true;
    }

    public void stopCamera() {
        cameraOn = false;
        pending = false;
        flashlight = false;
        scanBoxView.setVisibility(GONE);
    }

    public void startSpotAndShowRect() {
        startCamera();
        scanBoxView.setVisibility(VISIBLE);
        if (pending) {
            return;
        }
        String frame = System.getProperty("stub.qrcode.frame");
        final File file = frame == null ? null : new File(frame);
        if (file == null || !file.isFile()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.onScanQRCodeOpenCameraError();
                    }
                }
            });
            return;
        }
        final String text = decode(file);
        if (text == null) {
            return;
        }
        pending = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (pending) {
                    pending = false;
                    if (delegate != null) {
                        delegate.onScanQRCodeSuccess(text);
                    }
                }
            }
        });
    }

    /** Decodes a picture file; the result, or null when it holds no code, goes to onScanQRCodeSuccess. */
    public void decodeQRCode(String picturePath) {
        final String text = picturePath == null ? null : decode(new File(picturePath));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onScanQRCodeSuccess(text);
                }
            }
        });
    }

    /**
     * Unlike the library, which turns on the camera's torch, this only sets a flag.
     */
    public void openFlashlight() {
        flashlight = true;
    }

    public void closeFlashlight() {
        flashlight = false;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }
}
