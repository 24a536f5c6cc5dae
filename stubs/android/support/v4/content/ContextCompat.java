/*
 * Stand-in for the support library's ContextCompat (com.android.support:support-compat is not
 * served here): hands on to the platform call.
 */
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
