package com.dorrivan.integrate;

import static com.dorrivan.integrate.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.view.KeyEvent;

import com.dorrivan.gamecenter.sdk.bean.DybPayInfo;
import com.dorrivan.gamecenter.sdk.bean.SdkSession;
import com.dorrivan.gamecenter.sdk.bean.SubmitDataBean;
import com.dorrivan.gamecenter.sdk.report.ReportCallback;
import com.dorrivan.gamecenter.sdk.report.ReportUploader;
import com.dorrivan.gamecenter.sdk.util.AccountStore;
import com.dorrivan.gamecenter.sdk.bean.AccountInfo;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.callback.GameNewPayCallBack;
import com.dorrivan.integrate.callback.GameSetDataBack;
import com.dorrivan.integrate.sdk.MainActivity;
import com.dorrivan.run.ChannelRunner;
import com.dorrivan.standin.GamecenterEndpoints;
import com.dorrivan.standin.StandInServer;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Shadows;

/** The GW channel (DYBGWSDK on the gamecenter SDK), started from MainActivity with channels/gw. */
@RunWith(ChannelRunner.class)
@ChannelRunner.Channel("gw")
public class GwChannelTest {

    private StandInServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
        server = SdkTestSupport.server();
        // The report list is static, so without clearing it, reports from an earlier test would
        // answer report().
        GamecenterEndpoints.reports.clear();
    }

    private void start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every test starts this way, and the next step needs init to have finished.
        waitFor("init", () -> ShadowToast.showedToast("初始化成功！"));
    }

    /** DYBSDK's 3 s throttles run on the real clock (app classes aren't instrumented): let the next call pass. */
    private static void pastThrottles() throws Exception {
        for (String name : new String[]{"mLastLoginTime", "mLastPayTime"}) {
            Field f = DYBSDK.class.getDeclaredField(name);
            f.setAccessible(true);
            // The fields are static, hence the null target; a zero timestamp puts the last call
            // far in the past, so the next call is never throttled.
            f.setLong(null, 0);
        }
    }

    private void click(String id) throws Exception {
        pastThrottles();
        // Resolves the button's id by name in the app's package.
        activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
    }

    private void login() throws Exception {
        click("login_btn");
        // Waits for both, since the toast can appear before the LOGIN report reaches the server.
        waitFor("login", () -> ShadowToast.showedToast("账号登录成功！") && report("LOGIN") != null);
    }

    private static Map<String, String> report(String type) {
        Map<String, String> last = null;
        for (Map<String, String> r : GamecenterEndpoints.reports) {
            // Keeps the last match, so for REG, LOGIN, LOGIN the second LOGIN is returned; null if
            // none matches.
            last = type.equals(r.get("submit_type")) ? r : last;
        }
        return last;
    }

    private static boolean logged(String tag, String text) {
        // A substring match, so part of a log line is enough.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void initReportsActivateAndSucceeds() throws Exception {
        start();
        waitFor("ACTIVATE", () -> report("ACTIVATE") != null && logged("DYB_SDK", "api/submitInit"));
        assertEquals("demo", report("ACTIVATE").get("app_id"));
        // Gives any second init time to arrive before the count, which must be one.
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertEquals("the channel is initialised once", 1, GamecenterEndpoints.reports.stream()
                .filter(r -> "ACTIVATE".equals(r.get("submit_type"))).count());
        assertTrue(logged("ToutiaoTracker", "init appName=demo, channel=gw, aid=1001"));
    }

    @Test
    public void loginRegistersAGuestFirstThenUsesTheSavedAccount() throws Exception {
        start();
        login();
        String userId = report("LOGIN").get("user_id");
        // The first login registered a guest, and the REG report has the same user id as the LOGIN
        // report.
        assertEquals(userId, report("REG").get("user_id"));
        assertEquals(1, AccountStore.getAccountCount());
        GamecenterEndpoints.reports.clear();
        login();
        assertEquals(userId, report("LOGIN").get("user_id"));
        // The second login reuses the saved account: the same user, no REG, and still one stored
        // account.
        assertNull(report("REG"));
        assertEquals(1, AccountStore.getAccountCount());
    }

    @Test
    public void refusedLoginFails() throws Exception {
        start();
        AccountInfo unknown = new AccountInfo();
        unknown.setName("nobody");
        unknown.setPassword("wrong");
        // A saved account the server doesn't know leads the login click to the failure toast.
        AccountStore.saveAccount(unknown);
        click("login_btn");
        waitFor("login failure", () -> ShadowToast.showedToast("账号登录失败！"));
    }

    @Test
    public void setDataReportsEnterGameAndCreateRole() throws Exception {
        start();
        login();
        click("bind_zone");
        waitFor("ENTER_GAME", () -> report("ENTER_GAME") != null && logged("DYB_SDK", "api/submitEntergame"));
        // The ENTER_GAME report carries the demo's role level of 99.
        assertEquals("99", report("ENTER_GAME").get("role_level"));
        assertTrue(logged("ReYunGame", "register accountId="));
        assertTrue(logged("ReYunGame", "login accountId="));
        SubmitExtraDataParams role = new SubmitExtraDataParams();
        role.setSubmitType(2);
        role.setServerId("1002");
        role.setServerName("s1");
        role.setRoleId("r1");
        role.setRoleName("n1");
        role.setRoleLevel("1");
        // Holds null until a callback answers, then true or false.
        AtomicReference<Boolean> done = new AtomicReference<>();
        DYBSDK.setData(activity, role, new GameSetDataBack() {
            public void setDataSuccess() {
                done.set(true);
            }

            public void setDataFail() {
                done.set(false);
            }
        });
        waitFor("CREATE_ROLE", () -> report("CREATE_ROLE") != null && logged("DYB_SDK", "api/submitGameUserInfo"));
        assertEquals(Boolean.TRUE, done.get());
        assertEquals("1", report("CREATE_ROLE").get("role_level"));
    }

    private void pay(AtomicReference<String> result) throws Exception {
        pastThrottles();
        PayParams p = new PayParams();
        // nanoTime gives each pay call its own order id, since two pays run in one test.
        p.setOrderId("G" + System.nanoTime());
        p.setProductId("1350");
        p.setProductName("大礼包");
        p.setProductDesc("60 钻石");
        p.setMoney("6");
        p.setCount(1);
        p.setServerId("1002");
        p.setServerName("s1");
        p.setRoleId("3234");
        p.setRoleName("r");
        p.setRoleLevel("99");
        p.setRoleVIPLevel("3");
        p.setRoleParty("p");
        p.setRoleBalance("0");
        DYBSDK.startPay(activity, p, new GameNewPayCallBack() {
            public void paySuccess() {
                result.set("paid");
            }

            public void payFail() {
                result.set("failed");
            }

            public void payCancel() {
                result.set("cancelled");
            }

            public void payTransactionId(String transactionId) {
            }
        });
    }

    @Test
    public void payFailsUnpaidAndSucceedsOncePaid() throws Exception {
        start();
        login();
        AtomicReference<String> result = new AtomicReference<>();
        pay(result);
        waitFor("unpaid", () -> result.get() != null);
        // The first pay is unpaid on the server, so it ends in payFail and sends no PAY report.
        assertEquals("failed", result.get());
        assertNull(report("PAY"));
        // From here on the server treats orders as paid.
        server.settings.put("gamecenter-paid", "true");
        result.set(null);
        pay(result);
        waitFor("paid", () -> "paid".equals(result.get()) && report("PAY") != null && logged("DYB_SDK", "log/payment"));
        // Money "6" reaches the PAY report and the tracker as 600, a factor of 100.
        assertEquals("600", report("PAY").get("order_money"));
        assertTrue(logged("ToutiaoTracker", "purchase amount=600"));
    }

    @Test
    public void exitReportsThenFinishesAndKillsTheProcess() throws Exception {
        start();
        // Back on the game asks to exit: an EXIT report, then finishing, then the process killed,
        // which ShadowProcess records.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor("exit", () -> activity.isFinishing());
        assertTrue(report("EXIT") != null);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void logoutClearsTheLogin() throws Exception {
        start();
        login();
        AtomicReference<Boolean> out = new AtomicReference<>(false);
        DYBSDK.logout(activity, () -> out.set(true));
        // Lets the callback posted to the main thread run before the asserts.
        ShadowLooper.idleMainLooper();
        assertTrue(out.get());
        assertNull(SDKDYB.getInstance().getLoginResult());
    }

    @Test
    public void resumeAfterBackgroundRestartsTheHeartbeat() throws Exception {
        start();
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.pid = android.os.Process.myPid();
        // A cached importance makes the app look like it's in the background when it pauses and
        // stops.
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ShadowActivityManager am = Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class));
        am.setProcesses(Collections.singletonList(info));
        DYBSDK.onPause();
        DYBSDK.onStop();
        // No heartbeat starts on pause or stop; only the resume starts it.
        assertFalse(logged("ReYunGame", "startHeartBeat"));
        DYBSDK.onResume();
        assertTrue(logged("ReYunGame", "startHeartBeat"));
        assertTrue(logged("ToutiaoTracker", "onPause"));
        assertTrue(logged("ToutiaoTracker", "onResume"));
    }

    @Test
    public void accountStoreKeepsSixAccountsWithOneLoggingIn() throws Exception {
        start();
        // Seven saves into a store that keeps six: user1 is dropped, so user2 is first, and the
        // last one saved is the one logging in.
        for (int i = 1; i <= 7; i++) {
            AccountInfo r = new AccountInfo();
            r.setName("user" + i);
            r.setPassword("pwd" + i);
            AccountStore.saveAccount(r);
        }
        assertEquals(6, AccountStore.getAccountCount());
        assertEquals("user2", AccountStore.getAllAccounts().get(0).getName());
        assertEquals("user7", AccountStore.getLoginAccount().getName());
        String saved = activity.getSharedPreferences("DybAccount", 0).getString("DybAccount", "");
        // The saved JSON holds exactly one "isLogining":1, counted by splitting on it.
        assertEquals(1, saved.split("\"isLogining\":1").length - 1);
    }

    @Test
    public void adReportWithoutAdParamsAsksToConfirmThem() throws Exception {
        start();
        Field f = SdkSession.class.getDeclaredField("settings");
        f.setAccessible(true);
        ((Properties) f.get(SdkSession.getInstance())).remove("gameUid");
        ReportUploader.submitAdReport(new SubmitDataBean());
        assertEquals(activity.getString(activity.getResources().getIdentifier("confirm_ad_params", "string",
                activity.getPackageName())), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentAdJsonIsSigned() throws Exception {
        start();
        login();
        DybPayInfo info = new DybPayInfo();
        info.setOrderId("o1");
        info.setMoney(600);
        JSONObject json = new JSONObject(ReportUploader.buildPaymentAdJson(info));
        // The TreeMap sorts the keys, so {a=1, b=2} signs "a=1&b=2&key=demoServerCode".
        TreeMap<String, String> signed = new TreeMap<>();
        for (String k : new String[]{"game_id", "app_name", "conv_type", "app_type", "device1", "device2", "device3",
                "time", "user_id", "rmb", "currency_type", "order_number"}) {
            if (json.has(k)) { // null fields are neither sent nor signed
                signed.put(k, json.getString(k));
            }
        }
        StringBuilder sb = new StringBuilder();
        signed.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
        assertEquals(StandInServer.md5(sb + "key=demoServerCode"), json.getString("sign"));
        // The money of 600 reaches "rmb" unchanged.
        assertEquals("600", json.getString("rmb"));
    }

    @Test
    public void reportFailsOnAMissingFieldOrAWrongSign() throws Exception {
        start();
        SubmitDataBean login = new SubmitDataBean();
        login.setSubType("LOGIN");
        AtomicReference<Object> failure = new AtomicReference<>();
        ReportUploader.submitApi(login, new ReportCallback() {
            public void onSuccess(Object response) {
            }

            public void onFailure(Object errorMsg) {
                failure.set(errorMsg);
            }
        });
        waitFor("refusal", () -> failure.get() != null);
        // A LOGIN report without a user id is refused, and the server's reason reaches onFailure.
        assertEquals("missing user_id", failure.get());
        // Clears the toasts so the wait below only counts toasts from the second start.
        ShadowToast.reset();
        SdkTestSupport.resetSdk();
        // A wrong gamecenter key must make init fail.
        server.settings.put("gamecenter-key", "anotherKey");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            waitFor("init failure", () -> ShadowToast.showedToast("初始化失败！"));
        } finally {
            // Restored in finally, so later tests get the demo key even if the wait fails.
            server.settings.put("gamecenter-key", "demoGamecenterKey");
        }
    }
}
