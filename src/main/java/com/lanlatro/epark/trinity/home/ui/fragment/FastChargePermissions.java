/*
 * Runs the camera permission flow for FastChargeFragment and calls back into its annotated
 * methods. requestCameraPermission calls toggleFlashLight at once when the permission is held.
 * Otherwise it either gives the fragment a request object for its rationale step or asks the
 * system directly with request code 17. The fragment must forward onRequestPermissionsResult to
 * onCameraPermissionResult, which matches that code and picks the grant, denied or never-ask path.
 */
package com.lanlatro.epark.trinity.home.ui.fragment;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FastChargePermissions {
    private static final int PERMISSION_REQUEST_CAMERA = 17;

    private static final String[] CAMERA_PERMISSIONS = new String[] {Manifest.permission.CAMERA
    };

    private FastChargePermissions() {
    }

    static void requestCameraPermission(FastChargeFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS)) {
            target.toggleFlashLight();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CAMERA_PERMISSIONS)) {
                target.showRationaleForCamera(new FragmentPermissionRequest(target));
            } else {
                target.requestPermissions(CAMERA_PERMISSIONS, PERMISSION_REQUEST_CAMERA);
            }
        }
    }

    static void onCameraPermissionResult(FastChargeFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
        case PERMISSION_REQUEST_CAMERA:
            // For apps that target below API 23, grantResults are not used; the permission is
            // checked directly, and if it is missing the denied handler runs.
            if ((target.getActivity().getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS))) {
                target.showDeniedForCamera();
            } else if (PermissionUtils.verifyPermissions(grantResults)) {
                target.toggleFlashLight();
            } else {
                // After a refusal, if no rationale is offered the user has chosen not to be asked
                // again, so the never-ask handler runs in place of the denied one.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CAMERA_PERMISSIONS)) {
                    target.showNeverAskForCamera();
                } else {
                    target.showDeniedForCamera();
                }
            }
            break;
        default:
            break;
        }
    }

    // Holds the fragment only weakly so a pending request does not leak it.
    private static final class FragmentPermissionRequest implements PermissionRequest {
        private final WeakReference<FastChargeFragment> weakTarget;

        private FragmentPermissionRequest(FastChargeFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            FastChargeFragment target = weakTarget.get();
            // If the fragment has been collected, proceed and cancel do nothing.
            if (target == null)
                return;
            target.requestPermissions(CAMERA_PERMISSIONS, PERMISSION_REQUEST_CAMERA);
        }

        @Override
        public void cancel() {
            FastChargeFragment target = weakTarget.get();
            if (target == null)
                return;
            target.showDeniedForCamera();
        }
    }
}
