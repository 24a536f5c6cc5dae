package com.dorrivan.integrate;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivan.integrate.sdk.MainActivity;
import com.dorrivan.integrate.util.LifecycleCallbacks;

import java.io.PrintStream;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps of the simulate-mode tests: start the demo, tap buttons and dialog texts, read what the server was asked. */
public final class SimulateSupport {

    /**
     * A StringBuffer, since the server prints from its own threads while tests read.
     */
    private static final StringBuffer requests = new StringBuffer();
    private static boolean listening;

    /** Starts the demo against the stand-in server and waits for init; forgets earlier requests. */
    public static MainActivity startDemo() throws Exception {
        SdkTestSupport.resetSdk();
        SdkTestSupport.server();
        LifecycleCallbacks.mInstance = null;   // register with this test's application, not an earlier one's
        LifecycleCallbacks.init(RuntimeEnvironment.getApplication());
        // System.out is wrapped once per JVM. Wrapping again would nest the streams and record
        // each line more than once.
        if (!listening) {
            listening = true;
            // Only println(String) is recorded; other print calls pass through unrecorded.
            System.setOut(new PrintStream(System.out, true) {
                @Override
                public void println(String x) {
                    super.println(x);
                    requests.append(x).append('\n');
                }
            });
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SdkTestSupport.waitFor("init", () -> ShadowToast.showedToast("初始化成功！"));
        // Cleared after init, so requests() holds only what the test itself caused.
        requests.setLength(0);
        return activity;
    }

    /** What the stand-in server printed since the demo started ("stand-in <- /api/login {...}"). */
    public static String requests() {
        return requests.toString();
    }

    public static void click(Activity activity, String idName) {
        activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName())).performClick();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The dialog's visible texts, each followed by a newline. */
    public static String text(Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        find(dialog.getWindow().getDecorView(), null, sb);
        return sb.toString();
    }

    public static void clickText(Dialog dialog, String text) {
        // With no matching text, find returns null and the click throws.
        find(dialog.getWindow().getDecorView(), text, new StringBuilder()).performClick();
    }

    private static View find(View v, String wanted, StringBuilder sb) {
        // Buttons are TextViews too, so their labels are collected and can be matched.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText()).append('\n');
            if (((TextView) v).getText().toString().equals(wanted)) {
                return v;
            }
        }
        View found = null;
        // Depth first, stopping at the first match, so with a wanted text sb holds only the texts
        // up to it.
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = find(((ViewGroup) v).getChildAt(i), wanted, sb);
        }
        return found;
    }

    /** A field check: fails with each toast in turn until its field is filled, then passes. */
    public static void checksInOrder(Callable<Boolean> check, String prefix, String[] toasts, Runnable... fills) throws Exception {
        // toasts needs at least as many entries as fills. The check must fail before each fill and
        // pass after the last.
        for (int i = 0; i < fills.length; i++) {
            assertFalse(check.call());
            assertEquals(prefix + toasts[i], ShadowToast.getTextOfLatestToast());
            fills[i].run();
        }
        assertTrue(check.call());
    }
}
