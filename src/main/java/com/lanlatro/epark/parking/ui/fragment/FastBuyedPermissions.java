/*
 * Decides how FastBuyedFragment gets camera access before it turns on the flashlight. With the
 * permission already held, requestCameraPermission opens the flashlight at once; otherwise it asks
 * the fragment to show a rationale or issues a system request under code 15.
 * handlePermissionResult maps the system's answer to openFlashlight, onCameraDenied or
 * onCameraNeverAskAgain. The fragment must forward its permission-result arguments to
 * handlePermissionResult.
 */
package com.lanlatro.epark.parking.ui.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FastBuyedPermissions {
    private static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA"};

    /**
     * Differs from the scanner's code 14, so each handler reacts only to its own result and
     * ignores any other code.
     */
    private static final int CAMERA_REQUEST_CODE = 15;

    private FastBuyedPermissions() {
    }

    static void requestCameraPermission(FastBuyedFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS)) {
            target.openFlashlight();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CAMERA_PERMISSIONS)) {
            target.showCameraRationale(new FastBuyedPermissionRequest(target));
        } else {
            target.requestPermissions(CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
        }
    }

    static void handlePermissionResult(FastBuyedFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                // For apps targeting below API 23 the grant array is not trusted; the actual
                // permission state decides, and if it is missing the result is treated as a
                // denial.
                if (target.getActivity().getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS)) {
                    target.onCameraDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openFlashlight();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CAMERA_PERMISSIONS)) {
                    target.onCameraNeverAskAgain();
                } else {
                    target.onCameraDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class FastBuyedPermissionRequest implements PermissionRequest {
        /**
         * A weak reference lets the fragment be collected while a rationale is pending; after
         * that, proceed and cancel return without acting.
         */
        private final WeakReference<FastBuyedFragment> weakTarget;

        private FastBuyedPermissionRequest(FastBuyedFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            FastBuyedFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            FastBuyedFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.onCameraDenied();
        }
    }
}
