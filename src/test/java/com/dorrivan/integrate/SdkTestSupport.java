package com.dorrivan.integrate;

import static org.junit.Assert.fail;

import android.os.AsyncTask;

import com.dorrivan.standin.StandInServer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.shadows.ShadowLooper;

/**
 * Shared by the tests: the stand-in server on the config's port, a reset of the SDK's static
 * singletons (Robolectric keeps app statics between tests), and a wait for background requests.
 */
public final class SdkTestSupport {

    private static StandInServer server;
    private static Map<String, String> defaults;

    private SdkTestSupport() {
    }

    /** The stand-in server on 127.0.0.1:18080, started once per test JVM, settings back to defaults. */
    public static synchronized StandInServer server() throws Exception {
        if (server == null) {
            // An empty map leaves the server's own settings, which are copied once as the
            // defaults.
            server = StandInServer.start(Collections.<String, String>emptyMap());
            defaults = new HashMap<String, String>(server.settings);
        }
        // Clearing first drops keys that an earlier test added, not only changed ones.
        server.settings.clear();
        server.settings.putAll(defaults);
        return server;
    }

    /** Stops the stand-in server, as a server that is down; the next server() starts it again. */
    public static synchronized void stopServer() {
        if (server != null) {
            server.stop();
            // Cleared so the next server() call starts a new server.
            server = null;
        }
    }

    /** Forgets every SDK singleton, record and throttle, as a fresh process would have them. */
    public static void resetSdk() throws Exception {
        // Requests of the last test finish first, so their answers reach the state they belong to.
        final ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Both the running count and the queue must be empty, since a request can be queued while
        // another runs.
        waitFor("the last test's requests", () -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
        // These read the SDK's config when their class loads, which they can only have done once
        // the SDK held it: they are reset first, and only then.
        if (com.dorrivan.integrate.api.SDKDYB.getInstance().getSDKParams() != null) {
            // This check reads SDKDYB.getInstance(), so SDKDYB is only reset below. Resetting it
            // first would give null params and skip these.
            reset(new String[][]{
                    {"com.dorrivan.integrate.api.UserManager", "instance"},
                    {"com.dorrivan.integrate.helper.PyManager", "payManager"},
                    {"com.dorrivan.integrate.helper.UploadServer", "result"},
                    {"com.dorrivan.achive.SimulateUtils", "mInstance"}});
        }
        reset(new String[][]{
                {"com.dorrivan.integrate.api.SDKDYB", "instance"},
                {"com.dorrivan.integrate.ComponentFactory", "instance"},
                {"com.dorrivan.integrate.manager.DYBUserComponent", "instance"},
                {"com.dorrivan.integrate.manager.DYBPyComponent", "instance"},
                {"com.dorrivan.integrate.manager.DYBShareComponent", "instance"},
                {"com.dorrivan.integrate.DYBSDK", "mLastPayTime", "mLastLoginTime"},
                {"com.dorrivan.integrate.util.PermissionUtils", "mUnnoticedPermissions"},
                {"com.dorrivan.integrate.util.LogUtil", "logNum"},
                {"com.dorrivan.integrate.umeng.UmengSdk", "instance", "hasInit"},
                {"com.dorrivan.integrate.sdk.DYBGWSDK", "instance"},
                {"com.dorrivan.gamecenter.sdk.bean.SdkSession", "instance"},
                {"com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix", "mUserInfo"}});
        Field cache = Class.forName("com.dorrivan.integrate.util.LogUtil").getDeclaredField("logCache");
        cache.setAccessible(true);
        // Emptied to "", not null.
        cache.set(null, "");
        Field records = Class.forName("com.dorrivan.integrate.manager.InterfaceRecordManager").getDeclaredField("mRecord");
        records.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<Integer, Boolean> map = (Map<Integer, Boolean>) records.get(null);
        // Only keys 0-3 and 5-8 remain, each set back to false. Changing values of existing keys
        // while iterating is not a structural change.
        map.keySet().retainAll(Arrays.asList(0, 1, 2, 3, 5, 6, 7, 8));
        for (Integer key : map.keySet()) {
            map.put(key, false);
        }
    }

    private static void reset(String[][] fields) throws Exception {
        for (String[] row : fields) {
            Class<?> c = Class.forName(row[0]);
            for (int i = 1; i < row.length; i++) {
                Field f = c.getDeclaredField(row[i]);
                f.setAccessible(true);
                Class<?> t = f.getType();
                // Long, int and boolean fields get zero or false, and reference fields null. A
                // field of any other primitive type would make set throw.
                f.set(null, t == long.class ? (Object) 0L : t == int.class ? (Object) 0 : t == boolean.class ? (Object) false : null);
            }
        }
    }

    /** Idles the main looper until the condition holds, letting background requests finish; fails after 10 s. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The deadline uses nanoTime, so wall-clock changes don't shorten or stretch the 10 s.
        long end = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < end) {
            // Idling before each check runs the callbacks that background results posted to the
            // main thread.
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            // The pause gives background threads time to progress between checks.
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

}
