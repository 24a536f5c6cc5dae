/*
 * These Robolectric tests drive the demo's MainActivity in simulate mode with the static
 * SimulateSupport helpers: startDemo, click by view name, clickText in a dialog, and read dialog
 * text and the server's request log. Each test taps a button or sends the back key, answers the
 * simulate dialog, and then checks the dialog text, the toasts, the number of shown dialogs and
 * what reached the server. SdkTestSupport.waitFor polls until a condition holds, so checks on work
 * that finishes later do not race it. Two tests also change shared static state
 * (SimulateUtils.advChannel, the running server, InterfaceRecordManager records).
 */
package com.dorrivan.integrate.sdk;

import static com.dorrivan.integrate.SimulateSupport.*;
import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.dorrivan.achive.SimulateUtils;
import com.dorrivan.integrate.DYBSDK;
import com.dorrivan.integrate.SdkTestSupport;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.callback.GameLoginCallBack;
import com.dorrivan.integrate.manager.InterfaceRecordManager;
import com.dorrivan.integrate.util.LifecycleCallbacks;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The demo's account buttons and back key in simulate mode. */
@RunWith(RobolectricTestRunner.class)
public class DemoAccountTest {

    @Test
    public void loginButtonLogsInThroughTheSimulateDialog() throws Exception {
        MainActivity activity = startDemo();
        click(activity, "login_btn");
        assertTrue(text(dialog()).startsWith("登录接口测试"));
        clickText(dialog(), "登录");
        // The toast is awaited rather than asserted at once, so the check does not depend on when
        // the login result is delivered.
        SdkTestSupport.waitFor("login toast", () -> ShadowToast.showedToast("账号登录成功！"));
        // The user id is read from SDKDYB after success, so the dialog text and the server request
        // can both be matched against the same id.
        String userId = SDKDYB.getInstance().getLoginResult().getUserId();
        assertTrue(text(dialog()).contains("登录成功！以下是登录信息\n\n{\"userId\":\"" + userId + "\""));
        // Waiting on the submitLogin line first means the next assertion reads a request log that
        // already holds it; it must carry the same userId.
        SdkTestSupport.waitFor("submitLogin", () -> requests().contains("/api/submitLogin {"));
        assertTrue(requests().contains("userId=" + userId));
    }

    @Test
    public void switchButtonLogsInTheSecondSampleUser() throws Exception {
        MainActivity activity = startDemo();
        click(activity, "login_view_btn");
        assertTrue(text(dialog()).startsWith("切换账号接口测试"));
        clickText(dialog(), "登录");
        SdkTestSupport.waitFor("switch toast", () -> ShadowToast.showedToast("切换账号成功！"));
        // The switch path logs in as sample_user_2, which the server sees in the JSON it receives.
        assertTrue(requests().contains("\"uid\":\"sample_user_2\""));
    }

    @Test
    public void loginCancelThrottleAndNoInit() throws Exception {
        MainActivity activity = startDemo();
        click(activity, "login_btn");
        clickText(dialog(), "取消");
        assertTrue(ShadowToast.showedToast("账号登录失败！"));
        // This baseline count of shown dialogs shows whether a tap opened a new dialog; a dropped
        // tap leaves it unchanged.
        int shown = ShadowDialog.getShownDialogs().size();
        click(activity, "login_btn");
        assertEquals("a second tap within 3 s is dropped", shown, ShadowDialog.getShownDialogs().size());
        Thread.sleep(3000);   // the throttle reads the wall clock, which Robolectric leaves alone in app classes
        click(activity, "login_btn");
        // After the wait, exactly one more dialog must open for the third tap.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());

        // Once the SDK is reset, the same button shows the not-initialised toast instead of any
        // dialog.
        SdkTestSupport.resetSdk();
        click(activity, "login_btn");
        assertEquals("SDK尚未初始化！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedOrUnreachableLoginShowsTheFailureTextAndFailsOnce() throws Exception {
        MainActivity activity = startDemo();
        // The count sits in a one-element array because the anonymous callback can only capture
        // effectively final locals.
        int[] fails = {0};
        GameLoginCallBack callback = new GameLoginCallBack() {
            // Any success call fails the test, because both logins below must end in failure.
            public void loginSuccess(LoginResult r) { fail(); }
            public void loginFail() { fails[0]++; }
        };
        DYBSDK.login(activity, "", callback);
        Field channel = SimulateUtils.class.getDeclaredField("advChannel");
        channel.setAccessible(true);
        // The old value is saved so that the finally block can put it back. The field is static,
        // so leaving it null would affect later tests in the same JVM.
        Object kept = channel.get(null);
        channel.set(null, null);   // signed with "null", sent empty: the server refuses the sign
        try {
            clickText(dialog(), "登录");
            SdkTestSupport.waitFor("failure text", () -> text(dialog()).contains("登录失败！以下是失败信息"));
        } finally {
            channel.set(null, kept);
        }
        assertTrue(text(dialog()).contains("sign error"));
        // A refused sign must reach loginFail exactly once.
        assertEquals(1, fails[0]);

        // With the server stopped, the switch login cannot connect. The dialog then shows the
        // network-error text, and the same callback counts a second failure.
        SdkTestSupport.stopServer();
        DYBSDK.switchAccount(activity, callback);
        clickText(dialog(), "登录");
        SdkTestSupport.waitFor("network failure text", () -> text(dialog()).contains("登录失败！以下是失败信息\n\n网络异常！"));
        assertEquals("the game's login callback hears it", 2, fails[0]);
    }

    @Test
    public void backKeyListsMissingCallsThenAsksToQuit() throws Exception {
        MainActivity activity = startDemo();
        // Only an ACTION_DOWN back key is sent, and that alone opens the check dialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        String listed = text(dialog());
        assertTrue(listed, listed.startsWith("接口调用检测") && listed.contains("登录接口") && listed.contains("支付接口"));
        // The init call, already made by startDemo, and exit are not in the list of missing calls.
        assertFalse(listed.contains("初始化SDK接口") || listed.contains("退出游戏"));
        clickText(dialog(), "知道了");
        assertTrue(text(dialog()).contains("是否退出游戏？"));
        clickText(dialog(), "再玩玩");
        // "再玩玩" only dismisses the prompt: the dialog closes and the activity keeps running.
        assertFalse(dialog().isShowing() || activity.isFinishing());
    }

    @Test
    public void backKeyAsksAtOnceWhenEveryCallIsMadeAndQuitClosesActivities() throws Exception {
        MainActivity activity = startDemo();
        // Recording these keys leaves no call missing, so the back key skips the check list and
        // goes straight to the quit prompt.
        for (int key : new int[]{0, 1, 2, 3, 5, 8}) {
            InterfaceRecordManager.addRecord(key);
        }
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(text(dialog()).startsWith("提示\n是否退出游戏？\n是的"));
        // "是的" closes every activity, then calls System.exit: the test stops before that.
        LifecycleCallbacks.getInstance().closeAllActivity();
        assertTrue(activity.isFinishing());
    }
}
