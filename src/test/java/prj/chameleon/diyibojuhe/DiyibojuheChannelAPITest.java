/*
 * These tests drive the channel plug-in through ChameleonHost.run, which prints answers as lines
 * starting "chameleon <command> -> code N". System.out is copied into a buffer so that answer()
 * can wait for a line, return it and clear the buffer. The SDK's simulate dialogs are searched
 * view by view, newest dialog first, and clicked; the web pay page's part is played by calling its
 * "dybJs" JavaScript interface directly. setUp resets the SDK, sets the server's pay-sign and runs
 * config and then init. tearDown waits until the AsyncTask pool and the main looper are idle.
 */
package prj.chameleon.diyibojuhe;

import static com.dorrivan.integrate.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorrivan.achive.DybInterface;
import com.dorrivan.integrate.SdkTestSupport;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.run.examples.ChameleonHost;
import com.dorrivan.standin.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The plug-in driven through the host example, on the SDK in simulate mode. */
@RunWith(RobolectricTestRunner.class)
public class DiyibojuheChannelAPITest {

    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Activity activity;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
        server = SdkTestSupport.server();
        // The setting is set again on each run because one test changes it to "another", and the
        // server object is shared.
        server.settings.put("pay-sign", "demoPaySign");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The tee writes each byte to the buffer and to the real stdout. It is autoflushing and
        // uses UTF-8, so line() can decode the Chinese output with toString("UTF-8").
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                out.write(b);
                stdout.write(b);
            }
        }, true, "UTF-8"));
        // The config command runs before init, and every test relies on both having run.
        host("config");
        host("init");
    }

    @After
    public void tearDown() throws Exception {
        // the SDK's uploads end before the next test resets it
        waitFor("background requests", () -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
        // Stdout is put back only after the wait, so late SDK output still reaches the buffer of
        // this test.
        System.setOut(stdout);
        // The property is cleared again in case a test failed before clearing it itself.
        System.clearProperty("chameleon.extraInfoUrl");
    }

    @Test
    public void initAnswersZeroAndFourWhenTheSdkFails() throws Exception {
        answer("init -> code 0");
        // After initFail the same host prints a second init answer, this time code 4.
        SDKHelper.initFail();
        answer("init -> code 4");
    }

    @Test
    public void loginAnswersUserAndTokenFourOnCancelAndSwitchIsALogout() throws Exception {
        JSONObject json = login();
        // The login answer's uid and session_id are the SDK's userId and token.
        assertEquals(SDKDYB.getInstance().getLoginResult().getUserId(), json.getString("uid"));
        assertEquals(SDKDYB.getInstance().getLoginResult().getToken(), json.getString("session_id"));
        // The SDK's account switch reaches the host as onAccountLogout.
        SDKHelper.doSwitch();
        answer("onAccountLogout");
        Thread.sleep(3000); // DYBSDK drops a login or pay within 3 s of the last (real clock)
        host("login");
        click(text("取消"));
        // Cancelling the login dialog answers code 4.
        answer("login -> code 4");
    }

    @Test
    public void uploadPassesActionTypes1To3AndSendsOthersAs0() throws Exception {
        login();
        host("upload", "2");
        waitFor("create-role dialog", () -> find(text("提交信息接口测试(创建角色)")) != null);
        // Type 2 opens the create-role dialog, while type 4 ends in the SDK's data-type error
        // toast.
        host("upload", "4");
        waitFor("type error", () -> ShadowToast.showedToast("dyb_setData error: 上传数据类型错误，请查看文档！"));
    }

    @Test
    public void buyPaysYuanForTheServersProductWithTheUploadedRole() throws Exception {
        login();
        host("upload", "1");
        host("buy", "650");
        waitFor("pay dialog", () -> find(text("支付接口测试")) != null);
        String params = ((TextView) find(v -> v instanceof TextView
                && ((TextView) v).getText().toString().contains("PayParams{"))).getText().toString();
        // productId 1001650 follows the server's good_id rule: the game id followed by
        // real_pay_money, here 650. The pay params carry money=6.
        for (String field : new String[]{"productId=1001650,", "money=6,", "serverName=S1,", "roleLevel=12,", "roleParty=guild,"}) {
            assertTrue(params, params.contains(field));
        }
        click(text("支付"));
        // An empty result from the web page completes the purchase with code 0.
        payPage("");
        answer("buy -> code 0");
    }

    @Test
    public void buyAnswers11WhenRefusedOrFailedAnd12WhenCancelled() throws Exception {
        login();
        host("upload", "1");
        // With a different pay secret on the server, the sign check answers ret 0, which the
        // plug-in reports as 11.
        server.settings.put("pay-sign", "another");
        host("buy");
        answer("buy -> code 11");
        server.settings.put("pay-sign", "demoPaySign");
        // The property sends the extra-info request to a path with no route, which also ends in
        // 11.
        System.setProperty("chameleon.extraInfoUrl", "http://127.0.0.1:" + server.port() + "/no/such/path");
        host("buy");
        answer("buy -> code 11");
        System.clearProperty("chameleon.extraInfoUrl");
        host("buy");
        click(text("取消"));
        // Cancelling in the SDK's pay dialog gives 12. Cancelling on the web page, below, gives
        // 11.
        answer("buy -> code 12");
        Thread.sleep(3000); // DYBSDK drops a login or pay within 3 s of the last (real clock)
        host("buy");
        click(text("支付"));
        payPage("cancel");
        answer("buy -> code 11");
    }

    @Test
    public void exitAnswers25With32Or33() throws Exception {
        host("exit");
        waitFor("exit dialog", () -> find(text("接口调用检测")) != null);
        SDKHelper.exitFail();
        // substring(26) skips "chameleon exit -> code 25 ", which is 10 plus 16 characters,
        // leaving the JSON whose content is 33 after exitFail and 32 after exitSuccess.
        assertEquals(33, new JSONObject(answer("exit -> code 25 ").substring(26)).getInt("content"));
        SDKHelper.exitSuccess();
        assertEquals(32, new JSONObject(answer("exit -> code 25 ").substring(26)).getInt("content"));
    }

    @Test
    public void logoutAnswers22() throws Exception {
        host("logout");
        answer("logout -> code 22");
    }

    private void host(String... args) {
        // Clearing the buffer before the command means answer() matches only this command's
        // output.
        out.reset();
        ChameleonHost.run(activity, args);
    }

    /** The example's printed line that starts with "chameleon " + start, once it comes. */
    private String answer(String start) throws Exception {
        waitFor(start, () -> line(start) != null);
        String line = line(start);
        // Clearing after the read keeps the same line from satisfying a later answer() call.
        out.reset();
        return line;
    }

    private String line(String start) throws Exception {
        for (String line : out.toString("UTF-8").split("\n")) {
            if (line.startsWith("chameleon " + start)) {
                return line;
            }
        }
        return null;
    }

    private JSONObject login() throws Exception {
        host("login");
        click(text("登录"));
        String line = answer("login -> code 0 ");
        // The JSON starts at the first '{' after "login -> code 0 ".
        return new JSONObject(line.substring(line.indexOf('{')));
    }

    /** Plays the web pay page's part: its script calls dybJs.onResult. */
    private static void payPage(String result) throws Exception {
        // The WebView appears inside a dialog after the pay click, so it is awaited before its
        // interface is read.
        waitFor("web pay page", () -> find(v -> v instanceof WebView) != null);
        ((DybInterface) shadowOf((WebView) find(v -> v instanceof WebView)).getJavascriptInterface("dybJs")).onResult(result);
    }

    private static Predicate<View> text(String text) {
        // Only a shown TextView whose text equals the given string exactly will match.
        return v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText());
    }

    private static void click(Predicate<View> what) throws Exception {
        waitFor("view to click", () -> find(what) != null);
        find(what).performClick();
        // Idling the main looper runs what the click posted, so the next step sees its effects.
        ShadowLooper.idleMainLooper();
    }

    /** A view of the topmost showing dialog that has one. */
    private static View find(Predicate<View> what) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Dialogs are walked from the end of the shown list, so the most recently shown one is
        // searched first.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            // Dismissed dialogs stay in getShownDialogs, so isShowing keeps them out of the
            // search.
            View v = dialogs.get(i).isShowing() ? find(dialogs.get(i).getWindow().getDecorView(), what) : null;
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View find(View view, Predicate<View> what) {
        if (what.test(view)) {
            return view;
        }
        // The search is depth-first and checks the view itself before its children. The first
        // match in child order wins, and a non-group view ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View v = find(((ViewGroup) view).getChildAt(i), what);
            if (v != null) {
                return v;
            }
        }
        return null;
    }
}
