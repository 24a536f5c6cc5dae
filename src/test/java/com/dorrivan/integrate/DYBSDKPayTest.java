/*
 * Robolectric tests of DYBSDK's pay flow and its other shop and social calls in simulate mode. The
 * shared callback appends one word per answer to heard, so a test reads the order of answers as a
 * single string. payOnPage walks startPay's parameter dialog, the pay button and the server's web
 * pay page shown in a SimulatePyDlg, then answers through the page's "dybJs" JavaScript interface.
 * Other tests cover cancel, the 3-second throttle, an order the server refuses, the checker's
 * field order, the argument and thread checks of qzonePay and expandablePay, and calls that have
 * no adapter.
 */
package com.dorrivan.integrate;

import static com.dorrivan.integrate.SimulateSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorrivan.achive.DybInterface;
import com.dorrivan.achive.SimulatePyDlg;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.callback.GameNewPayCallBack;
import com.dorrivan.integrate.sdk.MainActivity;
import com.dorrivan.integrate.util.ParamsCheckoutUtils;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Pay and the other shop and social calls through the DYBSDK facade in simulate mode. */
@RunWith(RobolectricTestRunner.class)
public class DYBSDKPayTest {

    /**
     * JUnit builds a new instance for each test, so heard starts empty every time.
     */
    final StringBuilder heard = new StringBuilder();
    final GameNewPayCallBack callback = new GameNewPayCallBack() {
        public void paySuccess() { heard.append("success "); }
        public void payFail() { heard.append("fail "); }
        public void payCancel() { heard.append("cancel "); }
        public void payTransactionId(String id) { heard.append("id "); }
    };

    /**
     * A fully valid order with an integer money string.
     */
    static PayParams order() {
        PayParams p = new PayParams();
        p.setOrderId("order-1"); p.setProductId("1350"); p.setProductName("大礼包"); p.setProductDesc("60 钻石");
        p.setMoney("6"); p.setServerId("1002"); p.setServerName("一区"); p.setRoleId("3234"); p.setRoleName("UC妹妹");
        p.setRoleLevel("99"); p.setRoleVIPLevel("3"); p.setRoleParty("蓝"); p.setRoleBalance("100");
        return p;
    }

    /**
     * Marks the user as logged in without going through the login flow.
     */
    static MainActivity loggedIn() throws Exception {
        MainActivity activity = startDemo();
        SDKDYB.getInstance().setLoginResult(DYBSDKAccountTest.user());
        return activity;
    }

    /** Pays through the simulate dialog up to the server's pay page, and answers as the page would. */
    void payOnPage(MainActivity activity, String pageResult) throws Exception {
        DYBSDK.startPay(activity, order(), callback);
        assertTrue(text(dialog()).startsWith("支付接口测试\n以下是传入的支付参数：\n\nPayParams{orderId=order-1"));
        clickText(dialog(), "支付");
        // The page dialog only appears after the server requests, so it is polled for.
        SdkTestSupport.waitFor("pay page", () -> dialog() instanceof SimulatePyDlg);
        Dialog page = dialog();
        // The page's WebView is the first child of the dialog's content view.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        ((DybInterface) shadowOf(web).getJavascriptInterface("dybJs")).onResult(pageResult);
        // The page's answer must close the dialog.
        assertFalse(page.isShowing());
    }

    @Test
    public void startPayGoesThroughOrderPaywayAndTheWebPayPage() throws Exception {
        payOnPage(loggedIn(), "");
        assertEquals("id success ", heard.toString());
        // Both the order and the payway request reached the server before the page was shown.
        assertTrue(requests().contains("/api/order {") && requests().contains("/api/payway {"));
    }

    @Test
    public void payCancelThrottlePageFailureAndNoInit() throws Exception {
        MainActivity activity = loggedIn();
        DYBSDK.startPay(activity, order(), callback);
        // Cancelling the parameter dialog answers payCancel and sends no request.
        clickText(dialog(), "取消");
        DYBSDK.startPay(activity, order(), callback);
        // An immediate second call is throttled with a toast and no callback.
        assertEquals("请求频繁，请稍后重试~", ShadowToast.getTextOfLatestToast());
        Thread.sleep(3000);   // the throttle reads the wall clock
        payOnPage(activity, "cancel");
        // "cancel " comes from the dialog; "id fail " comes from the page's "cancel" answer.
        assertEquals("cancel id fail ", heard.toString());

        SdkTestSupport.resetSdk();
        // After a reset, startPay stops at the not-initialised toast.
        DYBSDK.startPay(activity, order(), callback);
        assertEquals("SDK尚未初始化！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderRefusedByTheServerIsToldInAToast() throws Exception {
        MainActivity activity = loggedIn();
        // A different secret makes the order's sign wrong, so the server refuses it and its code
        // and message appear in the toast.
        SdkTestSupport.server().settings.put("app-secret", "anotherSecret");
        DYBSDK.startPay(activity, order(), callback);
        clickText(dialog(), "支付");
        SdkTestSupport.waitFor("toast", () -> ShadowToast.showedToast("支付失败:[ 1001_sign error ]"));
        // Restored before the asserts so later requests are signed with the demo secret again.
        SdkTestSupport.server().settings.put("app-secret", "demoAppSecret");
        // No payway request follows a refused order.
        assertFalse(requests().contains("/api/payway"));
    }

    @Test
    public void payCheckTakesTheFieldsInOrder() throws Exception {
        MainActivity activity = startDemo();
        click(activity, "pay_btn");   // the demo leaves the description empty
        assertEquals("dyb_pay error: 商品描述不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(ParamsCheckoutUtils.checkoutPay(activity, null));
        assertEquals("dyb_pay error: 支付参数错误！", ShadowToast.getTextOfLatestToast());
        PayParams p = new PayParams();
        // "6.00" fails with the same message as empty money, so that message is expected twice
        // before "6" passes.
        checksInOrder(() -> ParamsCheckoutUtils.checkoutPay(activity, p), "dyb_pay error: ",
                new String[]{"订单号不能为空！", "商品ID不能为空！", "商品名称不能为空！", "商品描述不能为空！", "订单金额请传入整数字符串！",
                        "订单金额请传入整数字符串！", "服务器ID不能为空！", "服务器名称不能为空！", "角色ID不能为空！", "角色名不能为空！",
                        "角色等级不能为空！", "角色VIP等级不能为空！", "角色阵营不能为空！", "角色游戏币余额不能为空！"},
                () -> p.setOrderId("o"), () -> p.setProductId("p"), () -> p.setProductName("n"), () -> p.setProductDesc("d"),
                () -> p.setMoney("6.00"), () -> p.setMoney("6"), () -> p.setServerId("s"), () -> p.setServerName("n"),
                () -> p.setRoleId("r"), () -> p.setRoleName("n"), () -> p.setRoleLevel("1"), () -> p.setRoleVIPLevel("0"),
                () -> p.setRoleParty("x"), () -> p.setRoleBalance("0"));
    }

    @Test
    public void qzonePayAndExpandablePayCheckThenSimulate() throws Exception {
        MainActivity activity = startDemo();
        int toasts = ShadowToast.shownToastCount();
        // Both calls come from another thread, and each must show the main-thread toast.
        Thread other = new Thread(() -> {
            DYBSDK.qzonePay(activity, "s1", "r1");
            DYBSDK.expandablePay(activity, new HashMap<String, String>());
        });
        other.start();
        other.join();
        // Runs the toasts posted to the main looper so they can be counted.
        ShadowLooper.idleMainLooper();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("请在主线程调用！", ShadowToast.getTextOfLatestToast());
        // Empty and null ids get their own messages; the success toast lists both ids.
        DYBSDK.qzonePay(activity, "", "r1");
        assertEquals("请传入大区ID！", ShadowToast.getTextOfLatestToast());
        DYBSDK.qzonePay(activity, "s1", null);
        assertEquals("请传入角色ID！", ShadowToast.getTextOfLatestToast());
        DYBSDK.qzonePay(activity, "s1", "r1");
        assertEquals("购买黄钻礼包调用成功: [serviceId=s1, roleId=r1]", ShadowToast.getTextOfLatestToast());
        DYBSDK.expandablePay(activity, null);
        assertEquals("参数不能为空！", ShadowToast.getTextOfLatestToast());
        HashMap<String, String> map = new HashMap<>();
        map.put("giftId", "7");
        DYBSDK.expandablePay(activity, map);
        // The dialog's text includes the map's toString and the button label.
        assertEquals("拓展支付\n以下是传入的参数：\n\n{giftId=7}\n知道了\n", text(dialog()));
    }

    @Test
    public void shareLikeInviteAndTheRestReachTheirComponents() throws Exception {
        MainActivity activity = startDemo();
        int toasts = ShadowToast.shownToastCount();
        // None of these calls may show a toast, because no adapter answers them.
        click(activity, "share");
        click(activity, "parise");
        click(activity, "invite");
        DYBSDK.launchMarket(activity);
        DYBSDK.antiAddiction(activity, null);
        DYBSDK.setFloatVisible(false);
        ShadowLooper.idleMainLooper();
        assertTrue(DYBSDK.isLoginByQQ());
        assertEquals("no adapter, no answer", toasts, ShadowToast.shownToastCount());
    }
}
