package com.lanlatro.epark.mine.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.lanlatro.epark.publics.helper.DialogHelper;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Permission helpers: the storage permission flow of AboutUsActivity (granted -> saveScreenshot,
 * explanation due -> showRationale, refused -> onStorageDenied / onStorageNeverAskAgain), and the
 * way to the app's system settings when a permission was refused for good.
 */
public final class PermissionHelper {
    private static final String[] STORAGE_PERMISSIONS = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Request code of the storage flow; differs from the other permission helpers' codes.
     */
    private static final int STORAGE_REQUEST_CODE = 21;

    private PermissionHelper() {
    }

    static void saveScreenshotWithCheck(AboutUsActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.saveScreenshot();
        } else if (shouldShowRationale(target, STORAGE_PERMISSIONS)) {
            target.showRationale(new StoragePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }
    }

    static void onRequestPermissionsResult(AboutUsActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case STORAGE_REQUEST_CODE:
                // Below SDK 23 permissions come with the install, so only the current state counts.
                if (target.getApplicationInfo().targetSdkVersion < 23
                        && !PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
                    target.onStorageDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.saveScreenshot();
                } else if (!shouldShowRationale(target, STORAGE_PERMISSIONS)) {
                    target.onStorageNeverAskAgain();
                } else {
                    target.onStorageDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the system settings page of this app (where the user can grant a refused permission).
     */
    public static void openAppSettings(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            // no settings screen on this device: nothing else to offer
            e.printStackTrace();
        }
    }

    /**
     * Tells the user a permission is missing and offers the app's settings page.
     */
    public static void showPermissionDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new DialogHelper(activity).showDialog("缺少必要的权限，请到设置中开启", new DialogHelper.DialogConfirmListener() {
            @Override
            public void onConfirm() {
                openAppSettings(activity);
            }
        }, null, true, "去设置", "取消", false, false, false);
    }

    /**
     * Whether Android asks to explain any of the permissions before requesting them.
     */
    private static boolean shouldShowRationale(Activity target, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(target, permission)) {
                return true;
            }
        }
        return false;
    }

    private static final class StoragePermissionRequest implements PermissionRequest {
        /**
         * Held weakly: proceed and cancel do nothing once the activity is gone.
         */
        private final WeakReference<AboutUsActivity> weakTarget;

        private StoragePermissionRequest(AboutUsActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            AboutUsActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            AboutUsActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.onStorageDenied();
        }
    }
}
