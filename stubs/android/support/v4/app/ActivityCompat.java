/*
 * Stand-in for the support library's ActivityCompat (com.android.support:support-compat is not
 * served here): hands on to the platform call.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    /**
     * This calls the API 23 platform method on every level, while the support library checks the
     * level first.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
