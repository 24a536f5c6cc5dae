/*
 * A builder collects permission names, then request hands them and the callback to a new fragment,
 * which splits the system's answer into granted and denied lists and removes itself before calling
 * back.
 */
package com.dorrivan.gamecenter.sdk.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks the system for permissions on behalf of an activity:
 * {@code PermissionRequester.with(activity).permission(p).request(callback)}. The request goes
 * through a headless fragment of its own, which receives the system's answer, so the activity
 * needs no onRequestPermissionsResult.
 */
public class PermissionRequester {

    private static final int REQUEST_CODE = 0x44;
    private final Activity activity;
    /**
     * Accumulates across permission calls; duplicates are kept and passed on as given.
     */
    private final List<String> permissions = new ArrayList<>();

    private PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    public static PermissionRequester with(Activity activity) {
        return new PermissionRequester(activity);
    }

    public PermissionRequester permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /**
     * executePendingTransactions attaches the fragment at once; requestPermissions on a fragment
     * not yet attached throws, so the commit alone would not be enough.
     */
    public void request(PermissionCallback callback) {
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, "dyb_permission_request").commit();
        activity.getFragmentManager().executePendingTransactions();
        fragment.requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
    }

    /** Receives the system's answer and removes itself. */
    public static class RequestFragment extends Fragment {

        PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            // grantResults pairs with permissions by index. A cancelled request with empty arrays
            // leaves both lists empty, so no callback fires.
            for (int i = 0; i < permissions.length; i++) {
                (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
            }
            // commitAllowingStateLoss lets the removal go ahead even after the activity's state
            // was saved.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // Both callbacks can fire: two granted and one denied give onGranted with two items
            // and false, then onDenied with one item and false.
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied, granted.isEmpty());
            }
        }
    }
}
