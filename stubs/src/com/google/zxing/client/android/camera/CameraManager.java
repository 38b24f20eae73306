// Stand-in for the zxing Android client's camera manager: the camera is a device, so no preview and no frames.
package com.google.zxing.client.android.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens and closes the (absent) camera driver and keeps the torch setting. Opening fails as the
 * platform's would when the CAMERA permission is not granted; an open driver shows nothing on the
 * surface and delivers no preview frames, so nothing is ever decoded from it.
 */
public class CameraManager {

    private final Context context;
    private SurfaceHolder holder;
    private boolean open;
    private boolean torchOn;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    /**
     * @throws IOException      when there is no surface to show the preview on
     * @throws RuntimeException when the camera permission is not granted
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (holder == null) {
            throw new IOException("no surface for the camera preview");
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            throw new RuntimeException("Fail to connect to camera service");
        }
        this.holder = holder;
        open = true;
    }

    public synchronized void closeDriver() {
        setTorch(false);
        holder = null;
        open = false;
    }

    /** Turns the torch on or off; does nothing while the driver is closed. */
    public synchronized void setTorch(boolean newSetting) {
        if (open) {
            torchOn = newSetting;
        }
    }

    public synchronized boolean isTorchOn() {
        return torchOn;
    }
}
