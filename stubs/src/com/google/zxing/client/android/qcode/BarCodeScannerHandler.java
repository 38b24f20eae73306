// Stand-in for the zxing Android client's scan handler: passes decoded results to the screen (the camera decodes none).
package com.google.zxing.client.android.qcode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.Result;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;

/**
 * Runs on the main thread between the screen and the camera. A {@link #DECODE_SUCCEEDED} message
 * with a Result hands it to {@link IBarCode#handleDecode} (with no frame); {@link #RESTART_PREVIEW}
 * redraws the viewfinder for the next code. The camera stand-in delivers no frames, so results
 * come only from messages the screen sends.
 */
public class BarCodeScannerHandler extends Handler {

    public static final int DECODE_SUCCEEDED = 2;
    public static final int RESTART_PREVIEW = 5;

    private final IBarCode barCode;
    private final CameraManager cameraManager;
    private final ViewfinderView viewfinderView;
    private boolean quit;

    public BarCodeScannerHandler(IBarCode barCode, CameraManager cameraManager, ViewfinderView viewfinderView) {
        super(Looper.getMainLooper());
        this.barCode = barCode;
        this.cameraManager = cameraManager;
        this.viewfinderView = viewfinderView;
        restartPreview();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DECODE_SUCCEEDED:
                if (!quit && message.obj instanceof Result) {
                    barCode.handleDecode((Result) message.obj, null, 1.0f);
                }
                break;
            case RESTART_PREVIEW:
                restartPreview();
                break;
            default:
                break;
        }
    }

    private void restartPreview() {
        if (!quit && cameraManager.isOpen()) {
            if (viewfinderView != null) {
                viewfinderView.drawViewfinder();
            }
        }
    }

    /** Stops handling: pending messages are dropped and later ones ignored. */
    public void quitSynchronously() {
        quit = true;
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(RESTART_PREVIEW);
    }
}
