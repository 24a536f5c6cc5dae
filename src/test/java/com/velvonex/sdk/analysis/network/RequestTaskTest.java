/*
 * These tests cover the analysis client. A Requester sends a RequestContent (a URL plus JSON
 * params) through its dispatcher, and a test waits until the dispatcher has no running task. The
 * results are read from ShadowLog entries tagged "JHAnalysis" and from the unsent-params file
 * FileUtil.FILE_NAME in the app's files directory. Two further tests check DelayRetryPolicy's
 * timeout sequence and a JHADDevice round trip through JSON.
 */
package com.velvonex.sdk.analysis.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.dorrivan.integrate.SdkTestSupport;
import com.velvonex.sdk.analysis.model.JHADDevice;
import com.velvonex.sdk.analysis.util.FileUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {

    private Application app;
    private File unsent;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        unsent = new File(app.getFilesDir(), FileUtil.FILE_NAME);
        // Deleting first means each test starts without a file left by another.
        // assertFalse(exists) and the exact content comparisons depend on that.
        unsent.delete();
    }

    /** Sends the params to url through a requester and waits until its dispatcher is done. */
    private JSONObject send(String url) throws Exception {
        JSONObject params = new JSONObject().put("device_name", "robolectric").put("os_type", "Android");
        final Requester requester = new Requester(app);
        requester.request(new RequestContent(url, params));
        // A dispatcher with no running task is taken as the end of the request, including its
        // retries and the file write.
        SdkTestSupport.waitFor("request finished", () -> requester.getDispatcher().runningCount() == 0);
        return params;
    }

    private long logs(String prefix) {
        // This counts the JHAnalysis log messages that start with the prefix.
        return ShadowLog.getLogsForTag("JHAnalysis").stream().filter(l -> l.msg.startsWith(prefix)).count();
    }

    @Test
    public void postsParamsAsJsonAndGets200() throws Exception {
        send("http://127.0.0.1:18080/analysis/report");
        assertEquals(1, logs("RequestTask onPostExecute, status = 200"));
        assertFalse(unsent.exists());
    }

    @Test
    public void failingServerIsRetriedToTheBoundThenParamsGoToTheFile() throws Exception {
        JSONObject params = send("http://127.0.0.1:18080/analysis/fail");
        // Four attempts are one first try plus the three retries that DelayRetryPolicy allows
        // before RetryError.
        assertEquals(4, logs("开始执行网络请求"));
        assertEquals(1, logs("RequestTask onPostExecute, status = 500"));
        // The file holds the params' JSON followed by a newline.
        assertEquals(params.toString() + "\n", new String(Files.readAllBytes(unsent.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void malformedUrlIsNotRetriedButParamsStillGoToTheFile() throws Exception {
        JSONObject params = send("127.0.0.1:18080/analysis/report");
        // A URL without a scheme gets one attempt and status -1, yet its params are still written
        // to the file.
        assertEquals(1, logs("开始执行网络请求"));
        assertEquals(1, logs("RequestTask onPostExecute, status = -1"));
        assertEquals(params.toString() + "\n", new String(Files.readAllBytes(unsent.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void retryPolicyDoublesTheTimeoutAndGivesUpAfterThreeRetries() {
        DelayRetryPolicy policy = new DelayRetryPolicy();
        int[] timeouts = new int[5];
        int retries = 0;
        try {
            // Trace: the loop records 5000, 10000 and 20000, each followed by a retry that
            // succeeds. On the fourth pass it records 40000, and that retry() throws. So retries
            // stays 3 and timeouts[4] keeps its default 0.
            while (retries < 5) {
                timeouts[retries] = policy.getCurrentTimeout();
                policy.retry();
                retries++;
            }
        } catch (RetryError expected) {
        }
        assertEquals(3, retries);
        assertArrayEquals(new int[]{5000, 10000, 20000, 40000, 0}, timeouts);
    }

    @Test
    public void deviceToJsonAndBackKeepsEveryField() throws Exception {
        JSONObject json = new JSONObject();
        for (String key : new String[]{"screen_width", "screen_height", "device_id", "ios_idfa", "device_mac",
                "android_imei", "android_imsi", "android_id", "device_name", "os_ver", "sdk_ver", "package_name",
                "os_type", "net_type", "app_ver", "cpu_model", "cpu_amount", "rom_size", "ram_size"}) {
            json.put(key, key + "-value");
        }
        // The whole JSON text is compared, so every one of the nineteen keys and its value must
        // survive the trip through JHADDevice.
        assertEquals(json.toString(), new JHADDevice(json).toJsonObject().toString());
    }
}
