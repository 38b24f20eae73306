package com.lanlatro.epark.login.ui.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Dispatches the storage permission of GuideActivity to its annotated methods.
 */
final class GuideActivityPermissionsDispatcher {
    private static final int REQUEST_STORAGEPERMISSIONGRANTED = 0;

    private static final String[] PERMISSION_STORAGEPERMISSIONGRANTED = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private GuideActivityPermissionsDispatcher() {
    }

    static void storagePermissionGrantedWithCheck(GuideActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STORAGEPERMISSIONGRANTED)) {
            target.storagePermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STORAGEPERMISSIONGRANTED)) {
            target.showStorageRationale(new StoragePermissionGrantedPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STORAGEPERMISSIONGRANTED, REQUEST_STORAGEPERMISSIONGRANTED);
        }
    }

    static void onRequestPermissionsResult(GuideActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGEPERMISSIONGRANTED:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.storagePermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STORAGEPERMISSIONGRANTED)) {
                    target.storagePermissionNeverAskAgain();
                } else {
                    target.storagePermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class StoragePermissionGrantedPermissionRequest implements PermissionRequest {
        private final WeakReference<GuideActivity> weakTarget;

        private StoragePermissionGrantedPermissionRequest(GuideActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            GuideActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_STORAGEPERMISSIONGRANTED, REQUEST_STORAGEPERMISSIONGRANTED);
        }

        @Override
        public void cancel() {
            GuideActivity target = weakTarget.get();
            if (target == null) return;
            target.storagePermissionDenied();
        }
    }
}
