package com.dorrivan.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.dorrivan.integrate.sdk.MainActivity;
import com.dorrivan.integrate.sdk.MyApplication;
import com.dorrivan.integrate.util.DYBApplication;
import com.dorrivan.integrate.util.DeviceUtil;
import com.dorrivan.integrate.util.LifecycleCallbacks;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
        // The returned server isn't kept here; the call makes sure the server the app's requests
        // reach is there before any activity starts.
        SdkTestSupport.server();
    }

    /** The next test's application registers its own callbacks. */
    @After
    public void tearDown() {
        LifecycleCallbacks.mInstance = null;
    }

    @Test
    public void mainActivityInitialisesInSimulateModeAndStartsPlugins() throws Exception {
        // The application attached each plugin application of dyb_plugin.xml to its own context, then created it.
        List<String> log = ShadowLog.getLogsForTag("DYB_SDK").stream().map(l -> l.msg).collect(Collectors.toList());
        // The plugin's context line must come before the config line in the DYB_SDK log, so the
        // plugin was attached before it logged its config.
        assertTrue(log.indexOf("TestPluginApplication context=" + RuntimeEnvironment.getApplication())
                < log.indexOf("cofig=demoBuglyConfig"));
        assertTrue(log.contains("buglyAppId=demoBuglyAppId"));

        // setup() drives create, start and resume, so the lifecycle callbacks have seen this
        // activity as the latest one on top.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(activity, LifecycleCallbacks.getInstance().getTopActivity());
        // Init finishes asynchronously, so the toast is polled for rather than asserted at once.
        SdkTestSupport.waitFor("init toast", () -> ShadowToast.showedToast("初始化成功！"));
        assertTrue(ShadowLog.getLogsForTag("DYB_SDK").stream().anyMatch(l -> l.msg.equals("TestPlugin init")));

        // The version check is the app's first request; the server has no newer version, so init goes on.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // AsyncTask.THREAD_POOL_EXECUTOR is a ThreadPoolExecutor, and a completed count above zero
        // means at least one background request ran to its end.
        SdkTestSupport.waitFor("version check", () -> requests.getCompletedTaskCount() > 0);
        // Runs what the request posted back to the main thread, so a newer-version dialog or a
        // failure toast would already exist when the asserts run.
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(ShadowToast.showedToast("初始化失败！"));
    }

    @Test
    public void aCrashIsHandedOnToTheHandlerSetBefore() {
        // A one-element array lets the lambda store the throwable it receives.
        Throwable[] heard = {null};
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> heard[0] = e);
        DYBApplication app = new MyApplication();   // as Android makes it: attached, then created
        // Attached before onCreate, the same order the inline comment gives for Android.
        app.attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
        app.onCreate();
        RuntimeException crash = new RuntimeException("crash");
        // Calls whatever handler is the default now; assertSame passes only if that handler handed
        // the very same throwable to the lambda set before it.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, heard[0]);
    }

    @Test
    public void metaDataSetAtRunTimeIsReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        DeviceUtil.setMetaData("DYB_APPLICATION_PROXY_NAME", "com.example.Proxy", context);
        assertEquals("com.example.Proxy", DeviceUtil.getMetaData(context, "DYB_APPLICATION_PROXY_NAME"));
    }
}
