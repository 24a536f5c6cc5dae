/*
 * Checks that a payment by a logged-in user, with the server stopped after login, ends in the
 * network-error toast and a failure on the pay callback.
 */
package com.dorrivan.integrate;

import static com.dorrivan.integrate.SimulateSupport.*;
import static org.junit.Assert.*;

import com.dorrivan.integrate.sdk.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** In a class of its own: it stops the stand-in server, which starts once per test JVM. */
@RunWith(RobolectricTestRunner.class)
public class PayNoServerTest {

    @Test
    public void payWithoutTheServerFailsWithANetworkToast() throws Exception {
        DYBSDKPayTest pay = new DYBSDKPayTest();
        MainActivity activity = DYBSDKPayTest.loggedIn();
        // Stopping after login means only the payment itself meets the stopped server.
        SdkTestSupport.server().stop();
        DYBSDK.startPay(activity, DYBSDKPayTest.order(), pay.callback);
        clickText(dialog(), "支付");
        SdkTestSupport.waitFor("network toast", () -> ShadowToast.showedToast("支付失败:[  网络异常！ ]"));
        assertEquals("fail ", pay.heard.toString());
    }
}
