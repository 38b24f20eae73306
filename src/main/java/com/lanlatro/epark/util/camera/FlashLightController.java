/*
 * Turns the device torch on or off, using camera2 torch mode on API 23 and later and a held legacy
 * Camera set to torch flash mode before that. switchFlashLight checks the flash feature only when
 * turning on, then dispatches by API level. On the camera2 path, failures surface as
 * IllegalStateException. On the legacy path, the instance holds the opened camera between the on
 * and off calls, so the same controller must handle both.
 */
package com.lanlatro.epark.util.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

/**
 * 手电筒开关：Android 6.0 起用系统的手电筒模式，更早的系统打开相机的闪光灯常亮模式
 */
public class FlashLightController {

    /** 旧系统上开灯时占用的相机，关灯时释放 */
    private Camera camera;

    /**
     * 打开或关闭闪光灯。设备没有闪光灯、相机被占用等失败时抛出 RuntimeException
     */
    public void switchFlashLight(Context context, boolean on) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The feature check applies only to turning on, so an off call never fails here.
        if (on && !appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            throw new IllegalStateException("no camera flash");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                setTorchMode(appContext, on);
            } catch (CameraAccessException e) {
                // The checked camera exception is wrapped so that callers only handle runtime
                // exceptions.
                throw new IllegalStateException("camera unavailable", e);
            }
        } else {
            switchLegacy(on);
        }
    }

    private void setTorchMode(Context context, boolean on) throws CameraAccessException {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            throw new IllegalStateException("no camera service");
        }
        // Only the first camera reporting a flash is switched, so on and off target the same id.
        for (String id : manager.getCameraIdList()) {
            Boolean hasFlash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            if (Boolean.TRUE.equals(hasFlash)) {
                manager.setTorchMode(id, on);
                return;
            }
        }
        // When no camera has a flash, an off call does nothing but an on call fails.
        if (on) {
            throw new IllegalStateException("no camera flash");
        }
    }

    @SuppressWarnings("deprecation")
    private void switchLegacy(boolean on) {
        if (on) {
            // Reuses the camera held from an earlier on call instead of opening it a second time.
            if (camera == null) {
                camera = Camera.open();
            }
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            camera.startPreview();
        } else if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            camera.stopPreview();
            // Releasing and clearing the field frees the camera for others and makes the next on
            // call open it again. An off call with no held camera does nothing.
            camera.release();
            camera = null;
        }
    }
}
