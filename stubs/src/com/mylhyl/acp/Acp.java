// Stand-in for the mylhyl acp permission library: runtime permission requests with a callback.
package com.mylhyl.acp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Requests permissions and reports to an {@link AcpListener}. Permissions already granted
 * (checkSelfPermission) pass; those the manifest does not declare are denied at once; the rest are
 * asked of the system through a view-less fragment when the context is a FragmentActivity (and
 * denied otherwise), and the listener hears the system's answer.
 */
public class Acp {

    private static final String FRAGMENT_TAG = "com.mylhyl.acp.request";
    private static final int REQUEST_CODE = 0x5A;

    private final Context context;

    private Acp(Context context) {
        this.context = context;
    }

    /** An Acp for this context; pass the activity so that missing permissions can be asked for. */
    public static Acp getInstance(Context context) {
        return new Acp(context);
    }

    public void request(AcpOptions options, AcpListener listener) {
        List<String> denied = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        List<String> declared = declaredPermissions();
        for (String permission : options.getPermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            if (declared.contains(permission) && context instanceof FragmentActivity) {
                toAsk.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (toAsk.isEmpty()) {
            report(listener, denied);
            return;
        }
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        fragment.alreadyDenied = denied;
        Bundle args = new Bundle();
        args.putStringArray("permissions", toAsk.toArray(new String[0]));
        fragment.setArguments(args);
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private List<String> declaredPermissions() {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                return Arrays.asList(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // no package info: nothing is declared
        }
        return new ArrayList<>();
    }

    private static void report(AcpListener listener, List<String> denied) {
        if (listener == null) {
            return;
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }

    /** Asks the system once it is attached, reports the answer and removes itself. */
    public static class RequestFragment extends Fragment {
        AcpListener listener;
        List<String> alreadyDenied = new ArrayList<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                // Re-created after a process restart: the caller is gone.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(getArguments().getStringArray("permissions"), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> denied = new ArrayList<>(alreadyDenied);
            for (int i = 0; i < permissions.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            report(listener, denied);
        }
    }
}
