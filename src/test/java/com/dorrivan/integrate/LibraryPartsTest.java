/*
 * Exercises library parts a game can use outside the SDK's start-up flow, each in a plain Activity
 * after an SDK reset: the H5GameWebView's settings and bridge, ChooseView's list and taps, the
 * login JSON's key filter, the device JSON, and helpers from other packages. The ChooseView tests
 * share showChooseView, which fills the dialog from an item array and records tapped positions,
 * and tap, which sends a touch down and up to a row.
 */
package com.dorrivan.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.a.b.c_2;
import com.dorrivan.integrate.choose.ChooseListener;
import com.dorrivan.integrate.choose.ChooseView;
import com.dorrivan.integrate.sdk.MainActivity;
import com.dorrivan.integrate.util.JsonUtil;
import com.dorrivan.integrate.util.ResourceUtil;
import com.velvonex.h5shellsdk.H5GameJsImpl;
import com.velvonex.h5shellsdk.H5GameWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The library parts a game calls on its own: H5GameWebView, ChooseView, JsonUtil, the bytedance helpers. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
        // A bare Activity hosts the views; only the device JSON test starts MainActivity, as it
        // needs a started SDK.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void h5GameWebViewIsBuiltWithItsSettingsAndBridge() throws Exception {
        H5GameWebView webView = new H5GameWebView(activity);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        Object bridge = shadowOf((android.webkit.WebView) webView.getView()).getJavascriptInterface("H5GameAndroid");
        // Reading the private mWebView by reflection checks that the bridge holds this very
        // H5GameWebView, not another view.
        Field kept = H5GameJsImpl.class.getDeclaredField("mWebView");
        kept.setAccessible(true);
        assertSame(webView, kept.get(bridge));
    }

    /** Shows a ChooseView of the items in the demo's one-TextView layout; clicks collects the taps. */
    private ListView showChooseView(ChooseView dialog, final String[] items, final List<Integer> clicks) {
        dialog.setChooseListener(new ChooseListener() {
            public String onCreateItem(Context context) {
                // ChooseView is given the layout by name; the cast in onModifyItem needs that
                // layout's root to be a TextView.
                return "choose_item";
            }

            public int onItemCount() {
                return items.length;
            }

            public void onModifyItem(Context context, View view, int position) {
                ((TextView) view).setText(items[position]);
            }

            public void onItemClick(Context context, int position) {
                clicks.add(position);
            }
        });
        dialog.show();
        // Idling the main looper lets the shown dialog lay out its list, so the rows exist as
        // children before the caller reads them.
        ShadowLooper.idleMainLooper();
        return (ListView) dialog.findViewById(ResourceUtil.getId(activity, "login_way_list"));
    }

    private static void tap(View view) {
        // A down and an up at the same point (1, 1) make one tap; each event gets the current
        // uptime as both its down time and event time.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
        }
    }

    @Test
    public void chooseViewListsItemsAndATapCallsBackAndCloses() {
        List<Integer> clicks = new ArrayList<Integer>();
        ChooseView dialog = ChooseView.create(activity);
        ListView list = showChooseView(dialog, new String[]{"账号登录", "游客登录"}, clicks);
        // Two items give two rows, and row 1 shows the second item, as written by onModifyItem.
        assertEquals(2, list.getChildCount());
        assertEquals("游客登录", ((TextView) list.getChildAt(1)).getText().toString());
        tap(list.getChildAt(1));
        assertEquals(1, clicks.size());
        assertEquals(1, (int) clicks.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void chooseViewWithItemClickOffIgnoresTaps() {
        List<Integer> clicks = new ArrayList<Integer>();
        ChooseView dialog = ChooseView.create(activity);
        ListView list = showChooseView(dialog, new String[]{"账号登录"}, clicks);
        // Click handling is switched off after showing, so the same tap must neither be recorded
        // nor close the dialog.
        dialog.setItemClickEnable(false);
        tap(list.getChildAt(0));
        assertTrue(clicks.isEmpty());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void loginJsonTakesOnlyItsAllowedKeys() {
        JsonUtil login = JsonUtil.getLoginJson();
        String[] allowed = {JsonUtil.ADVCHANNEL, JsonUtil.CHANNELNAME, JsonUtil.USERID, JsonUtil.THIRDAPPID,
                JsonUtil.TOKEN, JsonUtil.APPID, JsonUtil.SDKVERSION, JsonUtil.EXINFO, JsonUtil.DEVICEINFO};
        for (String key : allowed) {
            // Each allowed key gets its own name plus an exclamation mark, so the expected JSON
            // shows which value went where.
            login.setValue(key, key + "!");
        }
        // A key outside the list and a null key are also set; the exact expected string proves
        // none of them is written.
        login.setValue("password", "secret").setValue("model", "phone").setValue(null, "x");
        assertEquals("{\"advChannel\":\"advChannel!\",\"channelName\":\"channelName!\",\"userId\":\"userId!\","
                + "\"thirdAppId\":\"thirdAppId!\",\"token\":\"token!\",\"appId\":\"appId!\",\"sdkVersion\":\"sdkVersion!\","
                + "\"exInfo\":\"exInfo!\",\"deviceInfo\":\"deviceInfo!\"}", login.toString());
    }

    @Test
    public void deviceSimpleJsonReadsTheDeviceOfTheStartedSdk() throws Exception {
        // The server is started with default settings before MainActivity, so the SDK starts
        // against it.
        SdkTestSupport.server();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        Robolectric.buildActivity(MainActivity.class).setup();
        JSONObject device = JsonUtil.getDeviceSimpleJson();
        assertEquals(Build.MODEL, device.getString("model"));
        assertEquals("android" + Build.VERSION.RELEASE, device.getString("operatorOs"));
        assertEquals("a1b2c3", device.getString("androidId"));
        assertEquals("a1b2c3", device.getString("deviceNo"));
        assertEquals(5, device.length());
    }

    @Test
    public void simPhoneNumberIsKeptOnlyWhenItIsAMobileNumber() {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Each row is an input number and the result expected: a plain 11-digit number or one with
        // +86 is kept, while a wrong country code, ten digits, a first digit other than 1, empty
        // or null all give an empty string.
        String[][] cases = {{"13800138000", "13800138000"}, {"+8613800138000", "+8613800138000"},
                {"+8513800138000", ""}, {"1380013800", ""}, {"23800138000", ""}, {"", ""}, {null, ""}};
        for (String[] c : cases) {
            shadowOf(tm).setLine1Number(c[0]);
            // The input is the assertion message, so a failing row names itself; a null message is
            // allowed.
            assertEquals(c[0], c[1], com.bytedance.a.b.a.a.a(tm));
        }
    }

    @Test
    public void threadPlusRunsTasksOnTheCachedOrFixedPool() throws Exception {
        final BlockingQueue<String> ran = new LinkedBlockingQueue<String>();
        // The task records its thread name and whether that thread is a daemon, so each poll shows
        // which pool ran it.
        Runnable task = () -> ran.add(Thread.currentThread().getName() + (Thread.currentThread().isDaemon() ? " daemon" : ""));
        new com.bytedance.a.b.b.b(task, "cached", false).a();
        // poll waits up to five seconds; the names expected are ThreadPlus-cached-N and later
        // ThreadPlus-fixed-N, both on daemon threads.
        assertTrue(ran.poll(5, TimeUnit.SECONDS).matches("ThreadPlus-cached-\\d+ daemon"));
        c_2.a(true);
        try {
            new com.bytedance.a.b.b.b(task, "fixed", true).a();
        } finally {
            c_2.a(false);
        }
        assertTrue(ran.poll(5, TimeUnit.SECONDS).matches("ThreadPlus-fixed-\\d+ daemon"));
    }

    @Test
    public void preferenceEditIsApplied() {
        SharedPreferences sp = activity.getSharedPreferences("bytedance", Context.MODE_PRIVATE);
        // The edit is handed over uncommitted; reading the value back checks that it was applied.
        com.bytedance.a.b.c.a.a(sp.edit().putString("phone", "13800138000"));
        assertEquals("13800138000", sp.getString("phone", null));
    }
}
