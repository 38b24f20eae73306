// Stand-in for the zxing Android client: what a scanning screen offers its BarCodeScannerHandler.
package com.google.zxing.client.android.qcode;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;

public interface IBarCode {

    /** The screen's scan handler. */
    Handler getHandler();

    CameraManager getCameraManager();

    /**
     * A code was decoded.
     *
     * @param barcode     the frame it was found in, or null when no frame came with it
     * @param scaleFactor scale from the decoded image to the frame
     */
    void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor);
}
