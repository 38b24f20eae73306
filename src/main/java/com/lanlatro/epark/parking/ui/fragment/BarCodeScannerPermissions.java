/*
 * Decides how BarCodeScannerFragment gets camera access. requestCameraPermission either starts the
 * camera at once, asks the fragment to show a rationale, or issues a system request under code 14.
 * handlePermissionResult turns the system's answer into a start, denied or never-ask call on the
 * same fragment. On the rationale path the fragment gets a request object whose proceed re-issues
 * the system request and whose cancel reports a denial. The fragment's permission-result callback
 * must pass its arguments to handlePermissionResult for the flow to finish.
 */
package com.lanlatro.epark.parking.ui.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BarCodeScannerPermissions {
    private static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA"};

    /**
     * Lets handlePermissionResult recognise its own request; results carrying any other code fall
     * to the default branch and are ignored.
     */
    private static final int CAMERA_REQUEST_CODE = 14;

    private BarCodeScannerPermissions() {
    }

    static void requestCameraPermission(BarCodeScannerFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS)) {
            target.startCameraWithPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CAMERA_PERMISSIONS)) {
            target.showCameraRationale(new BarCodeScannerPermissionRequest(target));
        } else {
            target.requestPermissions(CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
        }
    }

    static void handlePermissionResult(BarCodeScannerFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                // When the app targets below API 23 the grant array is not relied on: the real
                // permission state is read instead, and if the permission is missing it counts as
                // a plain denial.
                if (target.getActivity().getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS)) {
                    target.onCameraPermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startCameraWithPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CAMERA_PERMISSIONS)) {
                    target.onCameraPermissionNeverAsk();
                } else {
                    target.onCameraPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class BarCodeScannerPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a destroyed fragment alive; once the
         * fragment is collected, proceed and cancel do nothing.
         */
        private final WeakReference<BarCodeScannerFragment> weakTarget;

        private BarCodeScannerPermissionRequest(BarCodeScannerFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            BarCodeScannerFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            BarCodeScannerFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.onCameraPermissionDenied();
        }
    }
}
