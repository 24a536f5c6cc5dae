package com.dorrivan.run.examples;

import android.app.Activity;

import com.dorrivan.integrate.util.JsonUtil;

/**
 * example Json [key value ...]: a login JSON built from the SDK's login fields plus the given
 * pairs (keys it does not allow are dropped), and the device's simple JSON.
 */
public class Json {

    public static void run(Activity current, String[] args) {
        JsonUtil login = JsonUtil.getLoginJson()
                .setValue(JsonUtil.ADVCHANNEL, "100")
                .setValue(JsonUtil.USERID, "100001")
                .setValue(JsonUtil.TOKEN, "demo-token");
        // A single argument is not a pair, so the defaults are used then. A trailing key without a
        // value is skipped by the loop.
        String[] pairs = args.length > 1 ? args : new String[]{"password", "secret", "exInfo", "from example"};
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            login.setValue(pairs[i], pairs[i + 1]);
        }
        // The offered pairs are printed so that dropped keys can be seen against the JSON.
        System.out.println("offered too: " + java.util.Arrays.toString(pairs));
        System.out.println("login JSON:  " + login);
        System.out.println("device JSON: " + JsonUtil.getDeviceSimpleJson());
    }
}
