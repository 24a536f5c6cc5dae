/*
 * Runs the app's activities inside one Robolectric test and turns each typed line into an action
 * on them. main runs the session test through JUnitCore, and session starts the first activity and
 * passes each input line to command. command acts on the top window and then calls report, which
 * lets background work settle, finishes and starts activities, and prints new log lines, toasts,
 * dialogs and screen text. Counters and the last screen are kept in fields so each item prints
 * once. The activities list works as a stack whose last entry is the current activity, and a
 * showing dialog stands above it.
 */
package com.dorrivan.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The demo app under Robolectric, from its manifest launcher, driven by commands typed on standard
 * input, one a line (run.sh starts it; the README lists the commands). After each command it prints
 * what appeared: log lines, toasts, dialogs, activities and intents started, the current screen.
 */
@RunWith(ChannelRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoSession {

    /**
     * Printed at start and whenever the first word of a line matches no case in command.
     */
    static final String HELP = "commands: start [Activity] | tap <id> | click <text> | back | js <method> [arg]"
            + " | wait <ms> | shot <file.png> | example <Name> [args] | quit";
    /**
     * Tags whose lines printLogs drops even at INFO and above, so only the app's own lines show.
     */
    static final List<String> FRAMEWORK_TAGS = Arrays.asList("SystemFonts", "OverlayConfig", "WindowOnBackDispatcher", "Activity");

    /**
     * Live activities in start order: launch appends, report removes finishing ones, and current()
     * reads the last.
     */
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private Application app;
    /**
     * Counts of ShadowLog items, toasts and dialogs already handled; each is an index into
     * Robolectric's cumulative list, so report prints only the entries past it.
     */
    private int logs, toasts, dialogs;
    /**
     * The top window and its text at the last report; the screen is printed again only when either
     * differs.
     */
    private Object lastTop;
    private String lastScreen;

    public static void main(String[] args) {
        // A one-element array lets the shutdown hook see the flag set after the run; if the app
        // calls System.exit mid-session, the hook runs while it is still false and prints why the
        // output stopped.
        boolean[] quit = {false};
        Runtime.getRuntime().addShutdownHook(new Thread(() -> System.out.print(quit[0] ? "" : "the process ended (System.exit in the app?)\n")));
        Result result = new JUnitCore().run(DemoSession.class);
        quit[0] = true;
        // Each failure prints its trace, and the exit status is 1 if the test failed, else 0.
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.out.println(HELP);
        // An empty dyb.launch property gives "start " with an empty argument, which command turns
        // into the launcher intent.
        command("start " + System.getProperty("dyb.launch", ""));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Reading stops at end of input or at a line that is just quit; blank lines are skipped,
        // and every other line is echoed so the output reads as a transcript.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (!line.trim().isEmpty()) {
                System.out.println("> " + line.trim());
                command(line.trim());
            }
        }
    }

    private void command(String line) {
        // The limit of 2 keeps spaces inside the argument, so "click Log in" looks for the text
        // "Log in".
        String[] w = line.split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        try {
            switch (w[0]) {
                case "start":
                    launch(arg.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                            : new Intent().setClassName(app, activityName(arg)));
                    break;
                case "tap":
                    // getIdentifier gives 0 for an unknown name; the id != 0 test then matches
                    // nothing, so find reports the name instead of clicking some view.
                    int id = app.getResources().getIdentifier(arg, "id", app.getPackageName());
                    click(find(top(), v -> id != 0 && v.getId() == id, "id " + arg));
                    break;
                case "click":
                    // Matching is on the whole trimmed text, exact and case-sensitive; the first
                    // shown match in tree order wins.
                    click(find(top(), v -> v instanceof TextView && arg.equals(String.valueOf(((TextView) v).getText()).trim()), "text " + arg));
                    break;
                case "back":
                    // Dialog and Activity are both Window.Callbacks; with neither present this is
                    // null, the dispatch throws, and the catch below prints it.
                    Window.Callback window = topDialog() != null ? topDialog() : current();
                    // A down followed by an up, as a real press, since Activity handles back on
                    // the up that follows a tracked down.
                    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    break;
                case "js":
                    js(arg);
                    break;
                case "wait":
                    // Advances the main looper's clock by the given milliseconds and runs whatever
                    // falls due; a non-number throws and is printed.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg)));
                    break;
                case "shot":
                    shot(arg);
                    break;
                case "example":
                    String[] e = arg.split("\\s+");
                    // Looks up the example's static run(Activity, String[]) and calls it with a
                    // null target, passing the current activity.
                    Class.forName("com.dorrivan.run.examples." + e[0]).getMethod("run", Activity.class, String[].class)
                            .invoke(null, current(), Arrays.copyOfRange(e, 1, e.length));
                    break;
                default:
                    System.out.println(HELP);
            }
            // Reached only when the command succeeded; a failed command prints its error and no
            // report.
            report();
        } catch (Throwable t) {
            // Reflection wraps anything thrown inside an example's run, so the real cause is
            // unwrapped first.
            Throwable cause = t instanceof InvocationTargetException ? t.getCause() : t;
            System.out.println("error: " + cause);
            for (StackTraceElement s : cause.getStackTrace()) {
                // Only frames from the app's own code print, leaving out this harness, the
                // framework and the test runner.
                if (s.getClassName().startsWith("com.dorrivan") && !s.getClassName().startsWith("com.dorrivan.run")) {
                    System.out.println("    at " + s);
                }
            }
        }
    }

    /** Lets background work (AsyncTask requests, downloads) finish, then runs what it posted. */
    private void settle() throws InterruptedException {
        // The pool's active count shows whether any AsyncTask is still running on it.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 10_000;
        // Ends after 5 quiet checks in a row, about 50 ms apart, or after 10 seconds; counting a
        // streak instead of one idle check catches a task that finishes and then posts to the main
        // thread.
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            // Any running task or pending main-thread message resets the streak to 0.
            quiet = pool.getActiveCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
        }
    }

    /** Prints what appeared since the last command, starting the app's activities that were asked for. */
    private void report() throws Exception {
        // Repeats until a pass starts no activity, because a newly launched activity can finish at
        // once or start another.
        for (boolean changed = true; changed; ) {
            settle();
            changed = false;
            // Iterates over a copy because finished controllers are removed from the list inside
            // the loop.
            for (ActivityController<? extends Activity> c : new ArrayList<>(activities)) {
                if (c.get().isFinishing()) {
                    // Logs are flushed first so that lines written before this event print above
                    // it.
                    printLogs();
                    // Drives the finishing activity through onPause, onStop and onDestroy before
                    // it leaves the stack.
                    c.pause().stop().destroy();
                    activities.remove(c);
                    System.out.println("finished: " + c.get().getClass().getSimpleName());
                }
            }
            // Drains every intent the app started; changed is set after each one, which forces
            // another pass.
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; changed = true) {
                ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
                printLogs();
                System.out.println(("intent: " + (intent.getAction() != null ? intent.getAction() + " " : "")
                        + (intent.getComponent() != null ? intent.getComponent().getShortClassName() + " " : "")
                        + (intent.getData() != null ? intent.getData() + " " : "")
                        + (intent.getType() != null ? intent.getType() : "")).trim());
                // Only intents resolving to an activity in this app's package are launched;
                // others, such as a browser intent, are only printed.
                if (target != null && app.getPackageName().equals(target.activityInfo.packageName)) {
                    launch(intent);
                }
            }
        }
        printLogs();
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            // The toast's text is read by reflection from its shadow's text field.
            System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text"));
        }
        List<Dialog> shownDialogs = ShadowDialog.getShownDialogs();
        // Dialogs still showing are left for the screen line below, so only those shown and
        // dismissed within this command are described here; the counter moves past both kinds.
        for (; dialogs < shownDialogs.size(); dialogs++) {
            if (!shownDialogs.get(dialogs).isShowing()) {
                System.out.println("dialog, closed again:" + describe(shownDialogs.get(dialogs).getWindow().getDecorView()));
            }
        }
        // A showing dialog counts as the top window over the activity.
        Object top = topDialog() != null ? topDialog() : current();
        // top() is called only when a window exists, because it throws when there is no activity.
        String screen = top == null ? "" : describe(top());
        // Compared by identity: the same window with unchanged text prints nothing, while a new
        // window or changed text prints the whole description.
        if (top != null && (top != lastTop || !screen.equals(lastScreen))) {
            System.out.println((top instanceof Dialog ? "dialog:" : "screen:") + (screen.isEmpty() ? " (no text)" : screen));
        }
        lastTop = top;
        lastScreen = screen;
        // Always printed, naming the current activity and whether a dialog covers it.
        System.out.println("now: " + (current() == null ? "no activity" : current().getClass().getSimpleName())
                + (top instanceof Dialog ? ", a dialog on top" : ""));
    }

    /** The app's log lines of level INFO and up, without the framework's. */
    private void printLogs() {
        List<ShadowLog.LogItem> items = ShadowLog.getLogs();
        for (; logs < items.size(); logs++) {
            ShadowLog.LogItem item = items.get(logs);
            // item.type is the log priority, so the INFO threshold keeps INFO, WARN, ERROR and
            // ASSERT and drops VERBOSE and DEBUG.
            if (item.type >= Log.INFO && !FRAMEWORK_TAGS.contains(item.tag)) {
                System.out.println("log " + item.tag + ": " + item.msg);
            }
        }
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        // Flushes logs so lines from before the launch print above "started"; an intent without a
        // component must resolve, or resolveActivity gives null and the command prints an error.
        printLogs();
        // A named class outside the manifest (a host's own activity) starts as it is.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // setup runs create, start, post-create and resume and makes the window visible, so the
        // new activity is on screen and current before the next report.
        activities.add(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup());
        // For example, a.b.LoginActivity prints as "started: LoginActivity".
        System.out.println("started: " + name.substring(name.lastIndexOf('.') + 1));
    }

    /** The manifest's activity whose class name is, or ends with, the given name. */
    private String activityName(String name) throws PackageManager.NameNotFoundException {
        for (ActivityInfo a : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // The dot before the name stops partial matches: Login matches com.x.Login and
            // com.x.ui.Login but not com.x.MyLogin, and the first in manifest order wins.
            if (a.name.equals(name) || a.name.endsWith("." + name)) {
                return a.name;
            }
        }
        // An unmatched name passes through unchanged, and launch loads it as a class name.
        return name;
    }

    private Activity current() {
        // The most recently launched activity not yet finished, or null when none is left.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    private Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks back from the most recently shown dialog; dismissed dialogs stay in the list and
        // are skipped.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The top window's view tree: the showing dialog, else the current activity. */
    private View top() {
        if (topDialog() != null) {
            return topDialog().getWindow().getDecorView();
        }
        if (current() == null) {
            // command's catch prints this message, for example on tap or click before any activity
            // has started.
            throw new IllegalStateException("no activity");
        }
        return current().getWindow().getDecorView();
    }

    /**
     * Turns a missing view into an error that names what was sought.
     */
    private static View find(View v, Predicate<View> test, String what) {
        View found = search(v, test);
        if (found == null) {
            throw new IllegalArgumentException("no view with " + what + " in the top window");
        }
        return found;
    }

    private static View search(View v, Predicate<View> test) {
        // Depth-first, parent before children; only shown views, meaning visible along with all
        // their ancestors, can match, and the first match ends the search.
        if (v.isShown() && test.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = search(((ViewGroup) v).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the view, its nearest clickable parent, or the list item it belongs to. */
    private static void click(View v) {
        // Climbs through parents until the root, whose parent is not a View.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            // Checked before clickability, so a row sitting directly in a list goes through the
            // list's item click with that row's position and id.
            if (p.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p.getParent();
                int position = list.getPositionForView(p);
                list.performItemClick(p, position, list.getItemIdAtPosition(position));
                return;
            }
            // Otherwise the nearest clickable ancestor takes the click, for example a layout
            // wrapping a plain label.
            if (p.isClickable()) {
                p.performClick();
                return;
            }
        }
        // With no clickable ancestor, the view itself gets performClick, which does nothing unless
        // it has a listener.
        v.performClick();
    }

    /** The texts a person sees: buttons in brackets with their id names, web pages as text. */
    private String describe(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof WebView) {
            ShadowWebView web = shadowOf((WebView) v);
            // Prefers HTML given with loadDataWithBaseURL, else the last loaded URL; with neither,
            // String.valueOf gives the text "null".
            String page = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data : web.getLastLoadedUrl();
            // Tags become spaces and whitespace collapses, so "<p>Hi</p><b>there</b>" reads "Hi
            // there".
            sb.append("\n    web page: ").append(String.valueOf(page).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim())
                    .append("\n    its JavaScript interfaces: ")
                    .append(((Map<?, ?>) ReflectionHelpers.getField(web, "javascriptInterfaces")).keySet());
        } else if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            String text = ((TextView) v).getText().toString().trim().replaceAll("\n+", "\n    ");
            // Only ids from the app's own resource package (top byte 0x7f) get a name; a clickable
            // text OK with id ok_button prints as [OK #ok_button].
            String id = v.getId() != View.NO_ID && v.getId() >>> 24 == 0x7f ? " #" + app.getResources().getResourceEntryName(v.getId()) : "";
            sb.append("\n    ").append(v.isClickable() ? "[" + text + id + "]" : text);
        }
        // Children follow their parent, so the lines come out in tree order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(describe(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Calls a method of the JavaScript interface registered on the top window's WebView, as its page would. */
    private void js(String arg) throws Exception {
        // "js login abc def" gives the method login and the argument "abc def".
        String[] w = arg.split("\\s+", 2);
        View web = find(top(), v -> v instanceof WebView, "a WebView");
        Map<String, Object> interfaces = ReflectionHelpers.getField(Shadow.extract(web), "javascriptInterfaces");
        for (Map.Entry<String, Object> e : interfaces.entrySet()) {
            // getMethods lists every public method, including those inherited from Object, whether
            // or not it is annotated for JavaScript.
            for (Method m : e.getValue().getClass().getMethods()) {
                // Only methods with no parameter or one are tried, and the first name match across
                // the interfaces wins.
                if (m.getName().equals(w[0]) && m.getParameterCount() <= 1) {
                    // A one-parameter method gets the rest as a String, empty if none was given; a
                    // parameter type that cannot take a String makes invoke throw, and the error
                    // is printed.
                    Object[] args = m.getParameterCount() == 0 ? new Object[0] : new Object[]{w.length > 1 ? w[1] : ""};
                    Object result = m.invoke(e.getValue(), args);
                    System.out.println("js: " + e.getKey() + "." + w[0] + "(" + (args.length > 0 ? "'" + args[0] + "'" : "") + ")"
                            + (m.getReturnType() == void.class ? "" : " returned " + result));
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no method " + w[0] + " in the page's interfaces " + interfaces.keySet());
    }

    /** Draws the current activity, and a showing dialog over it, into a PNG. */
    private void shot(String file) throws Exception {
        // Needs a current activity; the bitmap takes the size of the activity's laid-out window.
        View decor = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (topDialog() != null) {
            View d = topDialog().getWindow().getDecorView();
            // Lays a translucent black layer over the activity before the dialog is drawn on top.
            canvas.drawColor(0x99000000);
            // Centres the dialog: a 1080x1920 window with a 900x600 dialog translates by (90,
            // 660).
            canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect; a relative path is resolved
            // against the working directory.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
