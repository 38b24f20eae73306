/*
 * Decides, each time the activity asks for the PDF download, whether to run it now, have the
 * activity explain the storage permissions first, or request them from the system. The system's
 * answer comes back only through onRequestPermissionsResult, so the activity must forward its
 * result there with the request code. A StoragePermissionRequest lets the activity's explanation
 * either continue to the system request or report a denial. Both request paths use code 23, and
 * results with any other code are ignored.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Storage permission flow of ElectronicInvoiceDetailActivity (writing and reading storage): granted ->
 * downloadPdfWithPermission, explanation due -> showRationaleForStorage, refused ->
 * onStorageDenied / onStorageNeverAskAgain.
 */
final class ElectronicInvoiceDetailActivityPermissionsDispatcher {
    /**
     * Both permissions are checked and requested as a set; the download runs only when all of them
     * are held.
     */
    private static final String[] STORAGE_PERMISSIONS = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Request code of this flow; differs from the other permission helpers' codes.
     */
    private static final int STORAGE_REQUEST_CODE = 23;

    private ElectronicInvoiceDetailActivityPermissionsDispatcher() {
    }

    static void downloadPdfWithPermissionWithCheck(ElectronicInvoiceDetailActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.downloadPdfWithPermission();
        } else if (shouldShowRationale(target, STORAGE_PERMISSIONS)) {
            // Nothing is requested yet at this point; the system dialog appears only if the
            // activity later calls proceed on this request object.
            target.showRationaleForStorage(new StoragePermissionRequest(target));
        } else {
            // First request, or an earlier refusal with no explanation due: the system is asked
            // directly and replies through onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }
    }

    static void onRequestPermissionsResult(ElectronicInvoiceDetailActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case STORAGE_REQUEST_CODE:
                // Below SDK 23 permissions come with the install, so only the current state counts.
                if (target.getApplicationInfo().targetSdkVersion < 23
                        && !PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
                    target.onStorageDenied();
                    return;
                }
                // verifyPermissions needs every grant result to be granted; an empty array, as
                // from an interrupted request, counts as refused.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.downloadPdfWithPermission();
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
     * Whether Android asks to explain any of the permissions before requesting them.
     */
    private static boolean shouldShowRationale(Activity target, String[] permissions) {
        // Returns true as soon as one permission needs an explanation, so a mix of states still
        // shows the rationale.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(target, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Given to showRationaleForStorage: proceed repeats the system request under the same code,
     * and cancel reports a plain denial.
     */
    private static final class StoragePermissionRequest implements PermissionRequest {
        /**
         * Held weakly: proceed and cancel do nothing once the activity is gone.
         */
        private final WeakReference<ElectronicInvoiceDetailActivity> weakTarget;

        private StoragePermissionRequest(ElectronicInvoiceDetailActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ElectronicInvoiceDetailActivity target = weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
            }
        }

        @Override
        public void cancel() {
            ElectronicInvoiceDetailActivity target = weakTarget.get();
            if (target != null) {
                target.onStorageDenied();
            }
        }
    }
}
